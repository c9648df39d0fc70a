/*
 * A download listener that puts a finished image into the about-me page's avatar, but only when
 * its key equals the URL this task was created for; progress is ignored.
 */
package com.gardenix.v300.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ConfirmRequestTask implements OnDnImgListener {
	final AboutMePage page;
	private final String url;

	ConfirmRequestTask(AboutMePage page, String url) {
		this.page = page;
		this.url = url;
	}

	@Override
	public void onProgress(String key, int current, int count) {
		
		
	}

	@Override
	public void onFinish(String key, String imgPath, Bitmap bm) {
		if (url.equals(key)) {
			page.avatarImage.setImageBitmap(bm);
		}
	}

}
