/*
 * Click handler for a part list's link label: it opens the section's current moreLink through the
 * app's Main instance and does nothing while moreLink is null.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class GoodsShowPartMoreClickListener implements View.OnClickListener {
	final GoodsShowPartListView owner;
	GoodsShowPartMoreClickListener(GoodsShowPartListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.moreLink != null) {
			Main.getInstance().openLink(owner.moreLink);
		}
	}
}
