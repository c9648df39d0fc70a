package com.gardenix.v330.actlist;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.dn.DnImg;

/**
 * Puts a downloaded image into the row's view whose url in the current goods info matches; a
 * result for an info no longer shown is ignored.
 */
class ImageListener implements DnImg.OnDnImgListener {
	final ActListView.GoodsItem item;

	ImageListener(ActListView.GoodsItem item) {
		this.item = item;
	}

	@Override
	public void onProgress(String url, int current, int total) {
	}

	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		PageDataInfo.GoodsInfo info = item.itemInfo;
		if (bitmap == null || url == null || info == null) {
			return;
		}
		if (url.equals(info.image)) {
			item.goodsImage.setImageBitmap(bitmap);
		}
		if (url.equals(info.sellerIcon)) {
			item.sellerAvatar.setImageBitmap(bitmap);
		}
		if (url.equals(info.promotionIcon)) {
			item.promotionIconView.setImageBitmap(bitmap);
		}
		if (url.equals(info.sellerLevel)) {
			item.levelIconView.setImageBitmap(bitmap);
		}
		if (url.equals(info.typeIcon)) {
			item.typeIconView.setImageBitmap(bitmap);
		}
	}
}
