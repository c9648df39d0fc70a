/*
 * Shows the float button when the goods layout settles on child page 1 and hides it on page -1;
 * any other page value leaves its visibility unchanged.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.ctrls.GoodsLayout.ChildPageChangedListener;

class ServiceChildPageListener implements ChildPageChangedListener {
	final ServiceDetailPage owner;

	ServiceChildPageListener(ServiceDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void onChangedCompleted(int page) {
		if(page == -1) {
			owner.floatButton.setVisibility(View.GONE);
		}else if(page == 1){
			owner.floatButton.setVisibility(View.VISIBLE);
		}
	
	}
}
