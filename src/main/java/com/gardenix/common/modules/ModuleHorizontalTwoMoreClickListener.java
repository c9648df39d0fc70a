/*
 * Opens the holder view's current moreLink through Main when the more label is tapped; a null link
 * makes the tap do nothing.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class ModuleHorizontalTwoMoreClickListener implements View.OnClickListener {
	final ModuleHorizontalTwoItemHolderView view;
	
	ModuleHorizontalTwoMoreClickListener(ModuleHorizontalTwoItemHolderView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if (view.moreLink != null) {
			Main.getInstance().openLink(view.moreLink);
		}
	}
}
