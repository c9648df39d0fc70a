package com.gardenix.common.modules;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Sets the cover only for the URL this listener was created for and shows the play marker with it.
 */
class ThemeImageListener implements OnDnImgListener {	
	final ModuleThemeRecommendView themeView;
	private final String imageUrl;
	ThemeImageListener(ModuleThemeRecommendView view, String url) {
		themeView = view;
		imageUrl = url;
	}
	
	@Override
	public void onProgress(String url, int downloadedBytes,	int totalByte) {
	}

	@Override
	public void onFinish(String url, String imgPathString, Bitmap bitmap) {
		// Compared with the URL captured at request time, not the view's current item, so a late
		// download can still replace a newer cover.
		if (url.equals(imageUrl)){			
			if (bitmap != null) {
				themeView.coverImage.setImageBitmap(bitmap);
				// The play marker appears only after a real image loads and is not hidden again
				// here.
				themeView.playIcon.setVisibility(View.VISIBLE);
			}
		}
	}

};
