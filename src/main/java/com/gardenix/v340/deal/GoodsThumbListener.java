/*
 * Image download callback that puts the finished goods thumbnail into the refund page's thumbnail
 * view; progress updates are ignored.
 */
package com.gardenix.v340.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * 商品图标下载回调
 */
class GoodsThumbListener implements OnDnImgListener {
	final ApplyRefundPage page;
	
	/**
	 * 构造器
	 * @param page 申请退款
	 */
	GoodsThumbListener(final ApplyRefundPage page) {
		this.page = page;
	}

	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		// A null url is accepted; otherwise the url must equal the page's current thumbnail
		// address, so a download for another address is dropped.
		if(url == null || url.equals(page.pageInfo.mGoodsThumb)) {
			page.goodsThumbView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String url, int completed, int total) {
		
	}

}
