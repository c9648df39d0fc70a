/*
 * Stand-in for the Pili player SDK (com.pili.pldroid.player), which no public registry serves.
 * Only the members this app calls. A device stand-in: it plays no picture and no sound, but it
 * reads the clip's length (and frame size) from the MP4 header at the given path or URL and
 * reports prepared, progress, seek and completion on that clock, or the error the source gives.
 */
package com.pili.pldroid.player;

import java.util.HashMap;

/**
 * Player options by name, e.g. "mediacodec", "start-on-prepared", "timeout" (ms).
 */
public class AVOptions {
	private final HashMap<String, Integer> integers = new HashMap<String, Integer>();

	public void setInteger(String name, int value) {
		integers.put(name, value);
	}

	public int getInteger(String name, int defaultValue) {
		Integer value = integers.get(name);
		return value != null ? value : defaultValue;
	}
}
