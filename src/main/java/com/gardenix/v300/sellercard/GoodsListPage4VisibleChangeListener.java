package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class GoodsListPage4VisibleChangeListener implements StatusTips.OnVisibleChangeListener {
    final GoodsListPage4 page;

    GoodsListPage4VisibleChangeListener(GoodsListPage4 page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Hides the list while the status tips show; 8 is View.GONE.
        this.page.listView.setVisibility(isVisible?8:View.VISIBLE);
    }
}
