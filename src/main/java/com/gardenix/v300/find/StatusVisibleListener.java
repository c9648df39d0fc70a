package com.gardenix.v300.find;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * Hides the content while a status tip shows and brings it back when the tip hides.
 */
class StatusVisibleListener implements StatusTips.OnVisibleChangeListener {
    final FindPage page;

    StatusVisibleListener(FindPage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
