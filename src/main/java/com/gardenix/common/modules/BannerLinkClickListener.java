/*
 * Opens the link of the banner currently bound to the owning card when its content view is tapped;
 * clicks from other views are ignored.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class BannerLinkClickListener implements View.OnClickListener {
	final SellerCardView owner;
	
	BannerLinkClickListener(SellerCardView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.contentView) {
			if (owner.info != null) {
				if (owner.info.link != null) {
					Main.getInstance().openLink(owner.info.link);
				}
			}
		}
	}
}
