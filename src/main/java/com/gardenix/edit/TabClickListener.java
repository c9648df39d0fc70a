package com.gardenix.edit;

import android.view.View;

/**
 * Selects the tab whose index the tapped button carries as its tag.
 */
class TabClickListener implements View.OnClickListener {
	final ModelBottomBar bar;

	TabClickListener(ModelBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.selectPage((Integer) v.getTag());
	}
}
