/*
 * Sets a finished cover download on a GoodsItemView only if its URL still equals the view's
 * current goods image, so late results skip views that were bound again.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GoodsImageListener implements OnDnImgListener{
	final GoodsItemView owner;
	GoodsImageListener(GoodsItemView owner){
		this.owner = owner;
	}
	
	@Override
	public void onFinish(String url, String url2, Bitmap bm) {
		if(url.equals(owner.goods.image))
			owner.image.setImageBitmap(bm);
	}
	
	@Override
	public void onProgress(String url, int progress, int total) {
		
	}
}
