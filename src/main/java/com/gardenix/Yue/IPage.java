package com.gardenix.Yue;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * A page of the older host (PageActivity, PageLayout, Module.PageLoader). Implementations are
 * Views; the host forwards the Activity lifecycle, keys, back and results to the page on top.
 * The lifecycle calls return true when the page handled them.
 */
public interface IPage {
	/**
	 * Calls the page's method of that name with the given arguments and returns its result.
	 */
	Object callMethod(String method, Object... params);

	boolean onStart();

	boolean onResume();

	boolean onPause();

	boolean onStop();

	boolean onDestroy();

	/**
	 * Called once when the page leaves the host for good.
	 */
	void onClose();

	/**
	 * Called when the host brings the page back from its history.
	 */
	void onRestore();

	/**
	 * Returns true when the page handled back itself; false lets the host go back or close it.
	 */
	boolean onBack();

	boolean onActivityKeyDown(int keyCode, KeyEvent event);

	boolean onActivityKeyUp(int keyCode, KeyEvent event);

	boolean onActivityResult_2(int requestCode, int resultCode, Intent data);
}
