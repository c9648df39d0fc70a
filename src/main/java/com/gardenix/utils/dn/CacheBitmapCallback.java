package com.gardenix.utils.dn;

import android.graphics.Bitmap;

/**
 * Runs on the main thread: hands the bitmap decoded from the cached file to the listener.
 */
class CacheBitmapCallback implements Runnable {
	final DnImgCacheTask task;
	private final String file;
	private final Bitmap bitmap;

	CacheBitmapCallback(DnImgCacheTask task, String file, Bitmap bitmap) {
		this.task = task;
		this.file = file;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		task.listener.onCache(task.url, file, bitmap);
	}
}
