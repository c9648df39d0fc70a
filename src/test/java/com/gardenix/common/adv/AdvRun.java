package com.gardenix.common.adv;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A new run of the app for the ad store: Robolectric keeps the app's static fields from test to
 * test (one process), while each test has its own files. AdvConfigure keeps per run which keys
 * already gave an ad and where its files are; a test that starts the app as a new run clears that.
 */
public final class AdvRun {
	public static void newRun() throws Exception {
		Field loaded = AdvConfigure.class.getDeclaredField("loaded");
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
		Field clicked = AdvConfigure.class.getDeclaredField("clickedIds");
		clicked.setAccessible(true);
		((List<?>) clicked.get(null)).clear();
	}
}
