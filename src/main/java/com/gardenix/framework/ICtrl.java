package com.gardenix.framework;

import android.content.Intent;

/**
 * A control built by CtrlBuilder from a server-driven module list: a View or a BaseAdapter.
 * The callbacks default to doing nothing.
 */
public interface ICtrl {
	default void onStart() {
	}

	default void onStop() {
	}

	default void onClose() {
	}

	default boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
