/*
 * Click handler for the scroll module's link: it opens the adapter's moreLink through the app's
 * Main instance and does nothing while it is null. The field is read at click time, so a later
 * change on the adapter takes effect without a new listener.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class GoodsShowScrollMoreClickListener implements View.OnClickListener {
	final ModuleYueGoodsShowScrollAdapter adapter;
	GoodsShowScrollMoreClickListener(ModuleYueGoodsShowScrollAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.moreLink != null) {
			Main.getInstance().openLink(adapter.moreLink);
		}
	}
}
