/*
 * Receives a downloaded goods thumbnail and caches it under its URL. It shows the bitmap only if
 * the layout's current message still has that thumb URL, so a late download does not replace the
 * image of a newer item.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GoodsImageListener implements OnDnImgListener {
	final ChatGoodsLayout layout;
	private final MemoryCache cache;
	
	GoodsImageListener(ChatGoodsLayout layout, MemoryCache cache) {
		this.layout = layout;
		this.cache = cache;
	}
	
	@Override
	public void onFinish(String imgUrl, String imagePath, Bitmap bmp) {
		cache.put(imgUrl, bmp);
		if (layout.msg != null && layout.msg.thumb != null && layout.msg.thumb.equals(imgUrl))
			layout.thumbView.setImageBitmap(bmp);
	}
		
	@Override
	public void onProgress(String imgUrl, int progress, int maxProgress) {

	}
}
