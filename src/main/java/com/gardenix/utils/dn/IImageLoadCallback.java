package com.gardenix.utils.dn;

import android.graphics.drawable.Drawable;

/**
 * Gets the loaded image as a drawable, or null when loading failed.
 */
public interface IImageLoadCallback {
	void loaded(Drawable drawable, String url);
}
