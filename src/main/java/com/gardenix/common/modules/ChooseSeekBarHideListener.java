/*
 * Pops the top popup page from Main when the seek bar's options view hides; showing needs no
 * action.
 */
package com.gardenix.common.modules;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.OptsView.OnHideShowListener;

class ChooseSeekBarHideListener implements OnHideShowListener {

    final ChooseSeekBar seekBar;

    ChooseSeekBarHideListener(ChooseSeekBar chooseSeekBar) {
        this.seekBar = chooseSeekBar;
    }

    @Override
    public void onHide() {
        Main.getInstance().popPopupPage();
    }

    @Override
    public void onShow() {
    }
}
