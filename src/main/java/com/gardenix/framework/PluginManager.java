package com.gardenix.framework;

import android.content.Context;

import java.io.File;

/**
 * Where a downloaded main plugin (an APK holding a newer Main) is kept. The app runs the
 * built-in Main, so a plugin is available only when such a file has been placed there.
 */
public class PluginManager {
	private static final String PLUGIN_DIR = "plugin";
	private static final String PLUGIN_FILE = "main.apk";

	public static boolean isPluginAvailable(Context context) {
		return new File(getPluginFile(context)).isFile();
	}

	public static String getPluginFile(Context context) {
		File dir = context.getDir(PLUGIN_DIR, Context.MODE_PRIVATE);
		return new File(dir, PLUGIN_FILE).getAbsolutePath();
	}
}
