/*
 * Routes taps inside a ModuleThemeRecommendView: the cover, recognized by identity, opens the Link
 * in its tag, while any other view's tag is read as a BannerInfo whose link is opened; a null tag
 * or link does nothing.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;

class ThemeRecommendClickListener implements View.OnClickListener {
	final ModuleThemeRecommendView themeView;
	ThemeRecommendClickListener(	ModuleThemeRecommendView view) {
		themeView = view;
	}
	
	@Override
	public void onClick(View v) {
		Link link = null;
		if (v == themeView.coverImage) {
			link = (Link) v.getTag();
			if (link != null) {
				Main.getInstance().openLink(link);				
			}
			return;
		}
		
		BannerInfo info = (BannerInfo)v.getTag();
		
		if (info != null && info.link != null) {
			Main.getInstance().openLink(info.link);
		}		
	}
}
