/*
 * Switches GoodsListPage3 between its list and the container of its status tips, so that only one
 * of them is shown at a time.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class GoodsListPage3VisibilityListener implements StatusTips.OnVisibleChangeListener {
    final GoodsListPage3 page;

    GoodsListPage3VisibilityListener(GoodsListPage3 page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Here 8 is View.GONE and 0 is View.VISIBLE. The status tips' parent view is toggled the
        // opposite way.
        this.page.listView.setVisibility(isVisible ? 8 : 0);
        ((View)this.page.statusTips.getParent()).setVisibility(isVisible ? 0 : 8);
    }
}
