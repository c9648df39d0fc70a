/*
 * Opens the user profile link of the order the row shows when the click happens. It does nothing
 * when the row has no order or the order has no user info.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;

class UserLinkClickListener2 implements View.OnClickListener {
	final OrderItemView3 owner;

	UserLinkClickListener2(OrderItemView3 pOwner) {
		owner = pOwner;
	}

	@Override
	public void onClick(View v) {
		if(owner.orderInfo != null && owner.orderInfo.mUserInfo != null){
			Main.getInstance().openLink(owner.orderInfo.mUserInfo.mLink);
		}
	}
}
