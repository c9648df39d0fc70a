package com.gardenix.v300.sellercard;

import android.app.Activity;
import android.view.View;

class GoodsListPage4BackListener implements View.OnClickListener {
    final GoodsListPage4 page;

    GoodsListPage4BackListener(GoodsListPage4 page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Assumes the page's context is an Activity; any other context makes this cast throw.
        Activity activity = (Activity)this.page.getContext();
        activity.onBackPressed();
    }
}
