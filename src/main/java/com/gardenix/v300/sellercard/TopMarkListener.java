/*
 * Top mark badge callback for GoodsItemView2. It sets the bitmap only if the item's topMark is
 * non-empty and still equals the finished URL, so downloads for an earlier item are ignored.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class TopMarkListener implements OnDnImgListener {
	final GoodsItemView2 owner;
	
	TopMarkListener(GoodsItemView2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onProgress(String url, int progress, int max) {
	}
	
	@Override
	public void onFinish(String url, String local, Bitmap bitmap) {
		if(!TextUtils.isEmpty(owner.goodsInfo.topMark) && owner.goodsInfo.topMark.equals(url))
			owner.topMarkView.setImageBitmap(bitmap);
	}
}
