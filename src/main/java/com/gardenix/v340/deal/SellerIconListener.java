/*
 * Download callback that sets the seller's avatar on the refund page; progress is ignored.
 */
package com.gardenix.v340.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * 卖家头像下载回调
 */
class SellerIconListener implements OnDnImgListener {
	final ApplyRefundPage page;
	
	/**
	 * 构造器
	 * @param page 申请退款页对象
	 */
	SellerIconListener(final ApplyRefundPage page) {
		this.page = page;
	}

	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		// Applied only for a non-null bitmap whose url equals the current seller icon address, so
		// images from other downloads are dropped.
		if(bitmap != null && url != null && page.pageInfo.mSelleriInfo.icon.equals(url)) {
			page.sellerIconView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String url, int completed, int total) {
		
	}

}
