/*
 * Keeps the refresh view and the status tips mutually exclusive. The list hides while a tip shows,
 * and hiding the tip redraws the page through refreshUi.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class MineTipsVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
    final MinePage page;

    MineTipsVisibleChangeListener(MinePage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        page.refreshView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        if (!isVisible) {
            page.refreshUi();
        }
    }
}
