/*
 * Download callback that shows the refund tip icon on the refund page once its image arrives;
 * progress is ignored.
 */
package com.gardenix.v340.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * 退款图标下载回调
 */
class RefundIconListener implements OnDnImgListener {
	final ApplyRefundPage page;
	
	/**
	 * 构造器
	 * @param page 申请退款
	 */
	RefundIconListener(final ApplyRefundPage page) {
		this.page = page;
	}

	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		// Applied only for a non-null bitmap whose url equals the page's current refundIcon, so a
		// download for another address is dropped.
		if(bitmap != null && url != null && page.pageInfo.refundIcon.equals(url)) {
			page.refundTipIcon.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String url, int completed, int total) {

	}

}
