/*
 * Resets both seek bar buttons to inactive whenever the options view hides, so neither filter
 * stays highlighted after a choice or a dismissal; showing needs no action.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.OptsView.OnHideShowListener;
import com.gardenix.ctrls.SeekBar;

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
        serviceList.seekBar.setStatus(0, SeekBar.STATUS_INACTIVE);
        serviceList.seekBar.setStatus(1, SeekBar.STATUS_INACTIVE);
    }
}
