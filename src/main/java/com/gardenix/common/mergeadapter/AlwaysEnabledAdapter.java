package com.gardenix.common.mergeadapter;

import java.util.List;

/**
 * An adapter over a list of views whose items are always enabled.
 */
class AlwaysEnabledAdapter extends SackOfViewsAdapter {

	public AlwaysEnabledAdapter(List views) {
		super(views);
	}

	/**
	 * Overrides the base adapter so every view in this sack can be clicked and selected.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
