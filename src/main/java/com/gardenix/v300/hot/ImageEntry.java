package com.gardenix.v300.hot;

import android.graphics.Bitmap;

/**
 * 图片的路径信息
 * 
 */
class ImageEntry {
	/** 图片下载到本地后的本地路径 */
	public String path;
	/** 图片的网络路径 */
	public String url;
	final ImgScroller scroller;
	/**
	 * Starts false on every new entry; set elsewhere once the image is available.
	 */
	public boolean loaded;
	/**
	 * A bitmap already at hand for this entry; the loader decodes from path or url only when it
	 * is null.
	 */
	Bitmap bitmap;
	
	ImageEntry(ImgScroller scroller) {
		this.scroller = scroller;
		loaded = false;
	}
}
