/*
 * Opens the bound order's user link when an OrderItemView head row is tapped, and does nothing
 * while no order or no user info is bound.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;

class UserLinkClickListener implements View.OnClickListener {
    final OrderItemView item;

    UserLinkClickListener(OrderItemView orderItemView) {
        this.item = orderItemView;
    }

    @Override
    public void onClick(View v) {
        if (this.item.order != null && this.item.order.mUserInfo != null) {
            Main.getInstance().openLink(this.item.order.mUserInfo.mLink);
        }
    }
}
