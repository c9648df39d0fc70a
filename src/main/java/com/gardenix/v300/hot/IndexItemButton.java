/*
 * A corner button that shows an index item's normal and pressed icons. Each icon comes from the
 * page's memory cache or is downloaded at a fixed size. Each download listener caches its bitmap
 * and sets both images again, so the button ends up with whichever pair is available.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo.IndexPageItem;
import com.gardenix.utils.Utils;

class IndexItemButton extends CornerButton {
	final IndexSearchSelectPage page;
	
	/**
	 * Pixel size passed to every icon download.
	 */
	private int iconSize = Utils.getRealPixel2(240);
	String icon;
	String pressIcon;

	public IndexItemButton(IndexSearchSelectPage page, Context context) {
		super(context);
		this.page = page;
	}
	
	public void setItem(IndexPageItem itemData) {
		bindItem(itemData);
	}

	public void bindItem(IndexPageItem item) {
		icon = item.mIcon;
		pressIcon = item.mPressIcon;
		// Without both icon URLs, no lookup or download happens and no image is set.
		if (icon == null || pressIcon == null)
			return;
		
		Bitmap tmpIcon = page.memoryCache.get(icon);
		if (tmpIcon == null) {
			page.imgLoader.dnImg(icon, iconSize, new NormalIconDownloadListener(this));
		} else {
			// The pressed image may still be null here, and the second lookup below sets the pair
			// again once it is available.
			setButtonImage(tmpIcon, page.memoryCache.get(pressIcon));
		}
		// The two icons are checked separately, so when both are cached setButtonImage runs twice
		// with the same pair.
		tmpIcon =  page.memoryCache.get(pressIcon);

		if (tmpIcon == null) {
			page.imgLoader.dnImg(pressIcon, iconSize, new PressIconDownloadListener(this));
		} else {
			setButtonImage(page.memoryCache.get(icon), tmpIcon);
		}
	}
}
