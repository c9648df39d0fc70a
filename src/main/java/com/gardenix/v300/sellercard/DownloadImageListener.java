/*
 * Swaps the product thumbnail in StandardChooseView for the downloaded bitmap once the image
 * loader finishes, and ignores progress reports.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo.ChooseStanderdInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class DownloadImageListener implements OnDnImgListener {
	final StandardChooseView parent;
	
	private final ChooseStanderdInfo info;

	 DownloadImageListener(StandardChooseView standardchooseview, ChooseStanderdInfo choosestanderdinfo) {
		super();
		parent =  standardchooseview;
		info = choosestanderdinfo;
	}
	
	public void onFinish(String s, String s1, Bitmap bitmap) {
		// The bitmap is applied only when the finished key matches the image string bindData
		// requested. Clearing the resource first drops the placeholder drawable.
		if (bitmap != null && s != null && s.equals(info.imageStr)) {
			parent.goodsImage.setImageResource(0);
			parent.goodsImage.setImageBitmap(bitmap);
		}
	}
	
	public void onProgress(String s, int i, int j) {
	}
}
