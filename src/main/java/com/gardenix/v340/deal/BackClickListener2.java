/*
 * Back button handler that calls onBackPressed on the page's context, which must be an Activity
 * for the cast to succeed.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.view.View;

class BackClickListener2 implements View.OnClickListener
{
    final OrderDetailPage page;

    BackClickListener2(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ((Activity) (page.getContext())).onBackPressed();
    }
}
