/*
 * Passes each downloaded work image to the page's cover item, keyed by the image key, so it
 * reaches the matching cell.
 */
package com.gardenix.v300.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class WorksImageListener implements OnDnImgListener {

	final EditPage page;

	WorksImageListener(EditPage page) {
		this.page = page;
	}

	@Override
	public void onFinish(String key, String localPath, Bitmap cachedBitmap) {
		// Calls without a bitmap or without a key are dropped, since the key is what picks the
		// target cell.
		if (cachedBitmap != null && !TextUtils.isEmpty(key))
			page.coverItem.setWorksBitmap(cachedBitmap, key);
	}

	@Override
	public void onProgress(String key, int pos, int fileLen) {
		
	}
}
