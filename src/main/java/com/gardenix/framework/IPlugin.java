package com.gardenix.framework;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The view a PluginActivity shows. Besides the page callbacks it receives the Activity's new
 * intents, options menu and release.
 */
public interface IPlugin extends IPage {
	void onNewIntent(Intent intent);

	void onCreateOptionsMenu(Menu menu);

	void onOptionsItemSelected(MenuItem item);

	/**
	 * Called when the Activity is destroyed, before onClose: the plugin lets go of its pages.
	 */
	void onRelease();
}
