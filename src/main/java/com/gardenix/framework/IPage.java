package com.gardenix.framework;

import android.content.Intent;
import android.view.KeyEvent;

import com.gardenix.framework.module.IModule;

/**
 * A page hosted by PluginBase. Implementations are Views; the host forwards the Activity
 * lifecycle, keys, back and results to the page on top.
 */
public interface IPage extends IModule {
	/**
	 * Calls the page's method of that name with the given arguments and returns its result.
	 */
	Object callMethod(String method, Object... params);

	boolean onActivityKeyDown(int keyCode, KeyEvent event);

	boolean onActivityKeyUp(int keyCode, KeyEvent event);

	boolean onActivityResult_2(int requestCode, int resultCode, Intent data);

	/**
	 * Returns true when the page handled back itself; false lets the host go back or close it.
	 */
	boolean onBack();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	/**
	 * Called once when the page leaves the host for good.
	 */
	void onClose();

	/**
	 * Called when the host brings the page back from its history.
	 */
	void onRestore();
}
