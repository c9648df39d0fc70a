/*
 * Sets a finished cover download on a GoodsListItemView when the URL matches the row's current
 * imageUrl. A null URL also applies the bitmap, without that check.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GoodsItemImageListener2 implements OnDnImgListener {
	final GoodsListItemView item;
	
	GoodsItemImageListener2(GoodsListItemView item){
		this.item = item;
	}
	
	@Override
	public void onFinish(String url, String localUrl, Bitmap bm) {
		if (url == null || url.equals(item.data.imageUrl))
			item.coverImage.setImageBitmap(bm);
	}
	
	@Override
	public void onProgress(String url, int current, int total) {
		
	}
}
