/*
 * Starts payment for the item view on click, and ignores the click while the view has no order
 * info.
 */
package com.gardenix.v340.deal;

import android.view.View;

class PayClickListener implements View.OnClickListener {
    final OrderItemView3 page;

    PayClickListener(OrderItemView3 orderItemView) {
        super();
        page = orderItemView;
    }

    @Override
    public void onClick(View view) {
        if (page.orderInfo != null)
            page.startPayment();
    }
}
