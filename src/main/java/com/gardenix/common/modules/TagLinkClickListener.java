/*
 * Click handler for one tag button that opens the link captured at creation through the app's main
 * instance, whatever view was clicked.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;

class TagLinkClickListener implements View.OnClickListener {
	final ContentTagsView owner;
	private final Link link;
	TagLinkClickListener(ContentTagsView owner, Link link) {
		this.owner = owner;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().openLink(link);
	}
}
