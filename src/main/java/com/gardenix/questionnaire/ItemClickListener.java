package com.gardenix.questionnaire;

import android.view.View;

/**
 * The publish button of a ServiceListPage row (its tag is the row's ServiceItemInfo) opens the
 * questionnaire of that service.
 */
class ItemClickListener implements View.OnClickListener {
	final ServiceListPage page;

	ItemClickListener(ServiceListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof ServiceItemInfo) {
			page.openQuestionPage((ServiceItemInfo) tag);
		}
	}
}
