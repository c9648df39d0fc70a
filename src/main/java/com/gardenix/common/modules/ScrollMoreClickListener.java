/*
 * Opens the scroll row's moreLink through the Main singleton when the trailing "more" tile is
 * tapped; while that link is null the tap does nothing.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class ScrollMoreClickListener implements View.OnClickListener {
	final ScrollSmallImgView owner;
	ScrollMoreClickListener(ScrollSmallImgView owner) { 
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.moreLink != null) {
			Main main = Main.getInstance();
			main.openLink(owner.moreLink);
		}
	}
}
