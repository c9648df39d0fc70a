/*
 * Promotion badge callback for GoodsItemView2. It draws the bitmap only while the item still has a
 * non-empty promotionIcon equal to the finished URL, so an empty or changed icon leaves the
 * cleared view untouched.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class PromotionIconListener2 implements OnDnImgListener {
	final GoodsItemView2 owner;

	PromotionIconListener2(GoodsItemView2 owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(String url, int progress, int max) {
	}

	@Override
	public void onFinish(String url, String local, Bitmap bitmap) {
		if(!TextUtils.isEmpty(owner.goodsInfo.promotionIcon) && owner.goodsInfo.promotionIcon.equals(url))
			owner.promotionIconView.setImageBitmap(bitmap);
	}
}
