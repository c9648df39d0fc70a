/*
 * Opens the Link stored as the tapped view's tag through Main's openLink, and ignores taps on
 * views whose tag is null.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;

class TagClickListener implements View.OnClickListener {
	final ModuleTagsView tagsView;
	TagClickListener(ModuleTagsView view) {
		tagsView = view;
	}
	
	@Override
	public void onClick(View v) {
		Link link = (Link) v.getTag();
		if (link != null) {
			Main.getInstance().openLink(link);
		}
	}
}
