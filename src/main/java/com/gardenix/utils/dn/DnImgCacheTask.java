/*
 * Serves an OnDnImgCacheListener request on DnImg's image pool. A cached file is decoded and the
 * bitmap is posted to the main thread through CacheBitmapCallback; a decode error is printed and
 * does not stop the next step. Then, unless the thread was interrupted, the URL is fetched again
 * through dnFile with the cache disabled and decoded by DnImgDecodeListener.
 */
package com.gardenix.utils.dn;

import android.graphics.Bitmap;

import java.io.File;

class DnImgCacheTask implements Runnable {
	final DnImg owner;
	String url;
	private int size;
	DnImg.OnDnImgCacheListener listener;
	private Bitmap.Config config = null;
	
	public DnImgCacheTask(DnImg owner, String url, int size, Bitmap.Config config,
			DnImg.OnDnImgCacheListener listener) {
		this.owner = owner;
		this.config = null;
		this.config = config;
		this.url = url;
		this.size = size;
		this.listener = listener;
	}

	@Override
	public void run() {
		if(url != null && size > 0 && listener != null) {
			String file = owner.getCacheFile(url);
			if(file != null && (new File(file).exists())) {
				try {
					Bitmap bitmap = owner.decodeSampled(file, size, config);
					if(bitmap != null) {
						owner.mainHandler.post(new CacheBitmapCallback(this, file, bitmap));
					}
				} catch (Exception ex) {
					if(ex != null) {
						ex.printStackTrace();
					}
				}
			}
		}
		// interrupted() also clears the flag; a stopAll during the cache step skips the download.
		if(!Thread.interrupted()) {
			owner.dnFile(url, new DnImgDecodeListener(owner, listener, size, config), false);
		}
	}
}
