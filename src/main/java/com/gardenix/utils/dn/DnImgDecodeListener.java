package com.gardenix.utils.dn;

import android.graphics.Bitmap;

/**
 * Receives the downloaded file on the download thread, decodes it to the requested size there,
 * and posts progress and the result to the image listener on the main thread. A failed download
 * gives a null file and a null bitmap.
 */
class DnImgDecodeListener implements DnReq.OnDnListener {
	final DnImg owner;
	private final DnImg.OnDnImgListener listener;
	private final int size;
	private final Bitmap.Config config;

	DnImgDecodeListener(DnImg owner, DnImg.OnDnImgListener listener, int size, Bitmap.Config config) {
		this.owner = owner;
		this.listener = listener;
		this.size = size;
		this.config = config;
	}

	@Override
	public void onFinish(final String url, final String file) {
		Bitmap bitmap = null;
		if (file != null) {
			try {
				bitmap = owner.decodeSampled(file, size, config);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (listener == null)
			return;
		final Bitmap bmp = bitmap;
		owner.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFinish(url, file, bmp);
			}
		});
	}

	@Override
	public void onProgress(final String url, final int cur, final int all) {
		if (listener == null)
			return;
		owner.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onProgress(url, cur, all);
			}
		});
	}
}
