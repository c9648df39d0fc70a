package com.gardenix.v310.pages;

/**
 * Callbacks from the sort and filter buttons of the seek bar.
 */
public interface ClassifyPageItem$OnSeekBarClickListener {
	void onClickSort();
	void onClickFilter();
}
