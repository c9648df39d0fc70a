package com.gardenix.v391.findpage;

/**
 * Callback for share and beautify actions, each given a string.
 */
public interface ImageBrowserPage$BtnEventListener {
	public void onShare(String s);

	public void onBeautify(String s);
}
