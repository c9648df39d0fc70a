package com.gardenix.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * An Activity that shows one plugin view and forwards its lifecycle, keys, back, results, new
 * intents and options menu to it.
 */
public abstract class PluginActivity extends Activity {
	private IPlugin plugin;

	/**
	 * Creates the plugin; called once, from onCreate. The plugin must be a View.
	 */
	public abstract IPlugin getMain();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plugin = getMain();
		setContentView((View) plugin);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (plugin != null) {
			plugin.onStart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (plugin != null) {
			plugin.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (plugin != null) {
			plugin.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (plugin != null) {
			plugin.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (plugin != null) {
			plugin.onRelease();
			plugin.onClose();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (plugin != null) {
			plugin.onNewIntent(intent);
		}
	}

	/**
	 * The system default runs only when the plugin did not handle back.
	 */
	@Override
	public void onBackPressed() {
		if (plugin == null || !plugin.onBack()) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (plugin != null && plugin.onActivityKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (plugin != null && plugin.onActivityKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (plugin == null || !plugin.onActivityResult_2(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (plugin != null) {
			plugin.onCreateOptionsMenu(menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (plugin != null) {
			plugin.onOptionsItemSelected(item);
		}
		return true;
	}
}
