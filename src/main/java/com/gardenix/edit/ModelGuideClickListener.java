package com.gardenix.edit;

import android.view.View;

/**
 * The back button steps back to the previous step.
 */
class ModelGuideClickListener implements View.OnClickListener {
	final ModelGuidePage page;

	ModelGuideClickListener(ModelGuidePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.back && page.curPage > 0) {
			page.changePage(page.curPage - 1);
		}
	}
}
