package com.gardenix.v391.findpage;

/**
 * Receives the new vertical scroll offset in pixels.
 */
public interface MyScrollView$OnScrollListener {
	public void onScroll(int scrollY);
}
