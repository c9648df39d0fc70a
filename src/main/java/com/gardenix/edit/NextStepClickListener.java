package com.gardenix.edit;

import android.view.View;

/**
 * Moves on to the next of the three steps.
 */
class NextStepClickListener implements View.OnClickListener {
	final ModelGuidePage page;

	NextStepClickListener(ModelGuidePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.curPage < 2) {
			page.changePage(page.curPage + 1);
		}
	}
}
