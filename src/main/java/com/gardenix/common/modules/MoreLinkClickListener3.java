/*
 * Opens the module's current moreLink through Main when the title bar's more text is tapped;
 * nothing happens while the link is null.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class MoreLinkClickListener3 implements View.OnClickListener {
	final ModuleTwoImgsInOneRowView owner;

	MoreLinkClickListener3(ModuleTwoImgsInOneRowView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		if(owner.moreLink != null) {
			Main.getInstance().openLink(owner.moreLink);
		}
	}

}
