/*
 * Receives the tips icon download started by TradeListResultRunnable and shows the bitmap in the
 * page's tipsIconImage; progress updates are ignored.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class TipsIconListener implements DnImg.OnDnImgListener {
	final TradeListResultRunnable parent;

	TipsIconListener(TradeListResultRunnable listResultRunnable) {
		parent=listResultRunnable;
	}

	@Override
	public void onFinish(String id, String url, Bitmap bm) {
		// A null bitmap leaves the current image unchanged.
		if (bm != null)
			parent.loader.page.tipsIconImage.setImageBitmap(bm);
	}

	@Override
	public void onProgress(String url, int progress, int max) {
		
	}
}
