/*
 * Handles a click on the order state page's back control by calling the hosting activity's back
 * handling.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.view.View;

class OrderStateBackListener implements View.OnClickListener {
    final OrderStatePage page;

    OrderStateBackListener(OrderStatePage orderStatePage) {
        page = orderStatePage;
    }

    @Override
    public void onClick(View view) {
        ((Activity) page.getContext()).onBackPressed();
    }
}
