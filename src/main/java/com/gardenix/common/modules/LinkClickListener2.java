/*
 * Opens a HotServiceLayout's moreLink when the view is clicked; the field is read at click time,
 * and the click does nothing when it is null.
 */
package com.gardenix.common.modules;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Main;

class LinkClickListener2 implements OnClickListener {

	final HotServiceLayout item;

	LinkClickListener2(HotServiceLayout item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if(item.moreLink != null)
			Main.getInstance().openLink(item.moreLink);
	}
}
