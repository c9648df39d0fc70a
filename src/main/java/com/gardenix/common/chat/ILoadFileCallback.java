package com.gardenix.common.chat;

import android.graphics.Bitmap;

/**
 * Gets a loaded chat image: its url, the message it belongs to and the bitmap.
 */
public interface ILoadFileCallback {
	void getFileSuccess(String url, Object object, Bitmap result);
}
