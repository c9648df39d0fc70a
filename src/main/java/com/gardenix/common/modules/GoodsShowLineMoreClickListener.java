/*
 * Click handler for a line row's link label: it opens the row's current moreLink through the app's
 * Main instance and does nothing while moreLink is null.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class GoodsShowLineMoreClickListener implements View.OnClickListener {
	final GoodsShowLineItemView owner;
	GoodsShowLineMoreClickListener(GoodsShowLineItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.moreLink != null) {
			Main.getInstance().openLink(owner.moreLink);
		}
	}
}
