/*
 * Opens the scroll row's moreLink through the Main singleton when its title group is tapped; while
 * that link is null the tap does nothing.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class ScrollTitleClickListener implements View.OnClickListener {
	final ScrollSmallImgView owner;
	ScrollTitleClickListener(ScrollSmallImgView owner) { 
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
