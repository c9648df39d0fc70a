/*
 * Sets a preloaded bitmap on a row's avatar when the adapter's handler runs it. The view must be a
 * SortItemView, as the cast in run requires.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.view.View;

class ViewImageUpdater implements Runnable {
	final PreloadImageListener listener;
	private final View view;
	private final Bitmap bmp;
	
	ViewImageUpdater(PreloadImageListener preloadImageListener, View view, Bitmap bmp) {
		this.listener = preloadImageListener;
		this.view = view;
		this.bmp = bmp;
	}

	@Override
	public void run() {
		SortItemView item = (SortItemView) view;
		item.avatar.setImageBitmap(bmp);
	}
}
