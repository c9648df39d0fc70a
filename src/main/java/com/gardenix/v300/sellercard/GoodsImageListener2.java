/*
 * Cover image callback for GoodsItemView2. It applies the bitmap only while the URL still equals
 * the item's current goodsInfo.image, so downloads that finish after a rebind are discarded.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GoodsImageListener2 implements OnDnImgListener {
	final GoodsItemView2 owner;

	GoodsImageListener2(GoodsItemView2 owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(String url, int progress, int max) {
	}

	@Override
	public void onFinish(String url, String local, Bitmap bitmap) {
		if(url.equals(owner.goodsInfo.image))
			owner.image.setImageBitmap(bitmap);
	}
}
