/*
 * Opens the row's current moreLink through Main when the header's more text is tapped; does
 * nothing if no link was bound.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class GoodsMoreClickListener implements View.OnClickListener {
	final GoodsShowGridRowView owner;

	GoodsMoreClickListener(GoodsShowGridRowView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.moreLink != null) {
			Main.getInstance().openLink(owner.moreLink);
		}

	}

}
