package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;

class ItemUserClickListener implements View.OnClickListener {
    final OrderItemView2 itemView;

    ItemUserClickListener(OrderItemView2 view) {
        itemView = view;
    }

    @Override
    public void onClick(View v) {
        // Only the view's current order is checked; its user info is dereferenced without a null
        // test.
        if (itemView.orderInfo != null) {
            Main.getInstance().openLink(itemView.orderInfo.mUserInfo.mLink);
        }
    }
}
