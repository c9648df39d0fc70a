package com.gardenix.v391.findpage;

/**
 * Single callback for a send action.
 */
public interface ImageBrowserPage$OnSendClickListener {
	public void OnSendClick();
}
