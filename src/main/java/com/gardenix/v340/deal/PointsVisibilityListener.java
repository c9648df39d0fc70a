/*
 * Hides the points summary and the tab areas while the status tip is visible, and shows them again
 * when the tip goes away.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class PointsVisibilityListener implements StatusTips.OnVisibleChangeListener {
    final PointsDetail page;

    PointsVisibilityListener(PointsDetail detail) {
        page = detail;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        page.summaryLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        page.tabLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
