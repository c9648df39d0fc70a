package com.gardenix.v310.pages;

import com.gardenix.ctrls.StatusTips;

class PinLeiVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
    
    final PinLeiPage page;

    PinLeiVisibleChangeListener(PinLeiPage pinleipage) {
        page = pinleipage;
    }

    /**
     * 8 and 0 are View.GONE and View.VISIBLE: the list hides while a status tip shows, and
     * reappears when it hides.
     */
    public void onVisibleChanged(boolean flag) {
        page.refreshableView.setVisibility(flag ? 8 : 0);
    }
}
