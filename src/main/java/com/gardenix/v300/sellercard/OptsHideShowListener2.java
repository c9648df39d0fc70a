package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.OptsView.OnHideShowListener;

/**
 * Closing the option panel resets both seekBar buttons to the unselected state.
 */
class OptsHideShowListener2 implements OnHideShowListener {
    final FavoriteServiceList serviceList;

    OptsHideShowListener2(FavoriteServiceList list) {
        serviceList = list;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        serviceList.seekBar.setStatus(0, 0);
        serviceList.seekBar.setStatus(1, 0);
    }
}
