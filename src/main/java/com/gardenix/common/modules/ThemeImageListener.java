package com.gardenix.common.modules;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Sets the cover only for the URL this listener was created for while the view's current item
 * still has it as its cover, and shows the play marker with it.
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
		// Compared with the URL captured at request time and with the view's current item's first
		// ad, so a late download cannot replace a newer cover.
		BannerInfo cover = themeView.itemInfo.mADItems != null && themeView.itemInfo.mADItems.size() > 0 ? (BannerInfo) themeView.itemInfo.mADItems.get(0) : null;
		if (url.equals(imageUrl) && cover != null && url.equals(cover.imageUrl)){			
			if (bitmap != null) {
				themeView.coverImage.setImageBitmap(bitmap);
				// The play marker appears only after a real image loads and is not hidden again
				// here.
				themeView.playIcon.setVisibility(View.VISIBLE);
			}
		}
	}

};
