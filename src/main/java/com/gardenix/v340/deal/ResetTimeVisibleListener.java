/*
 * Switches the reset-time page between its status tips and its content. The scroll view and button
 * bar are GONE while the tips show and VISIBLE once they hide.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class ResetTimeVisibleListener implements StatusTips.OnVisibleChangeListener {
    final ResetTimePage page;

    ResetTimeVisibleListener(ResetTimePage page) {
        this.page = page;
    }

    public void onVisibleChanged(boolean statusTipsIsVisible) {
        this.page.scrollView.setVisibility(statusTipsIsVisible ? View.GONE : View.VISIBLE);
        this.page.buttonBar.setVisibility(statusTipsIsVisible ? View.GONE : View.VISIBLE);
    }
}
