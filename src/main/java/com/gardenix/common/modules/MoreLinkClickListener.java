/*
 * Opens the more-link of whatever item the theme view holds at the moment of the tap, through
 * Main's openLink.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class MoreLinkClickListener implements View.OnClickListener {
	final ModuleThemeRecommendView themeView;
	MoreLinkClickListener(ModuleThemeRecommendView view) {
		themeView = view;
	}
	
	@Override
	public void onClick(View v) {
		Main.getInstance().openLink(themeView.itemInfo.mMoreLink); 
	}
}
