/*
 * Keeps the page content and the status tips apart: the content is hidden while the tips are
 * visible and shown once they hide.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class EvaluateSuccessVisibilityListener implements StatusTips.OnVisibleChangeListener {
    final EvaluateSuccessPage page;

    EvaluateSuccessVisibilityListener(EvaluateSuccessPage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        page.contentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
