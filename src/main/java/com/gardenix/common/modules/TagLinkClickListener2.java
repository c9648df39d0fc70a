/*
 * Opens the Link stored as the tapped view's tag, as BannerItemView2 sets it on its image; a null
 * tag is ignored and any other tag type fails the cast.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;

class TagLinkClickListener2 implements View.OnClickListener {
	final ModuleTwoImgsInOneRowView owner;

	TagLinkClickListener2(ModuleTwoImgsInOneRowView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		Link link = (Link)view.getTag();
		if (link != null) {
			Main.getInstance().openLink(link);
		}
	}
}
