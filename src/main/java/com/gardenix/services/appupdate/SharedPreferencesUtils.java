package com.gardenix.services.appupdate;

import android.content.Context;

/**
 * The app update's own preferences: the download progress, the downloaded and the skipped version.
 */
class SharedPreferencesUtils {
	private static final String NAME = "appupdate";

	static String getPrefString(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	static void setPrefString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	static int getPrefInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	static void setPrefInt(Context context, String key, int value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
}
