/*
 * Puts icon bitmaps into the matching image views on the detail page. It matches each bitmap's URL
 * against the icon URLs held in goodsPageInfo. Cache hits and finished downloads go through the
 * same matching, and progress callbacks are ignored.
 */
package com.gardenix.v330.actlist;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class IconCacheListener implements DnImg.OnDnImgCacheListener {
	final ActivityDetailPage page;

	IconCacheListener(ActivityDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void onProgress(String url, int current, int total) {
	}

	@Override
	public void onCache(String url, String path, Bitmap bitmap) {
		// Null bitmaps and null URLs are dropped, and so are bitmaps that arrive while
		// goodsPageInfo is still null.
		if (bitmap != null) {
			// Checks run in a fixed order (user, promotion, level, credit) and stop at the first
			// match. If two icon fields hold the same URL, only the earlier view is set.
			if (page.goodsPageInfo != null && url != null && url.equals(page.goodsPageInfo.userIcon)) {
				page.userAvatar.setImageBitmap(bitmap);
			} else if (page.goodsPageInfo != null && url != null && url.equals(page.goodsPageInfo.promotionIcon)) {
				page.promotionIcon.setImageBitmap(bitmap);
			} else if (page.goodsPageInfo != null && url != null && url.equals(page.goodsPageInfo.levelIcon)) {
				page.levelIconView.setImageBitmap(bitmap);
			} else if (page.goodsPageInfo != null && url != null && url.equals(page.goodsPageInfo.creditIcon)) {
				page.creditIcon.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		// Uses the same matching as onCache, for a bitmap that has just finished downloading.
		if (bitmap != null) {
			if (page.goodsPageInfo != null && url != null && url.equals(page.goodsPageInfo.userIcon)) {
				page.userAvatar.setImageBitmap(bitmap);
			} else if (page.goodsPageInfo != null && url != null && url.equals(page.goodsPageInfo.promotionIcon)) {
				page.promotionIcon.setImageBitmap(bitmap);
			} else if (page.goodsPageInfo != null && url != null && url.equals(page.goodsPageInfo.levelIcon)) {
				page.levelIconView.setImageBitmap(bitmap);
			} else if (page.goodsPageInfo != null && url != null && url.equals(page.goodsPageInfo.creditIcon)) {
				page.creditIcon.setImageBitmap(bitmap);
			}
		}
	}
}
