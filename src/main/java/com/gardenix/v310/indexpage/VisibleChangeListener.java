/*
 * Hides the index page's refreshable view while the status tips are visible and shows it again
 * when they hide, so only one of them is on screen.
 */
package com.gardenix.v310.indexpage;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class VisibleChangeListener implements StatusTips.OnVisibleChangeListener {

    final IndexPage310 page;

    VisibleChangeListener(IndexPage310 page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        page.refreshableView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
}
