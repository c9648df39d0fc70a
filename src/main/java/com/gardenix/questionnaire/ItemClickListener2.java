package com.gardenix.questionnaire;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a ServiceListPage row opens the questionnaire of its service, unless the service can
 * not take a demand directly.
 */
class ItemClickListener2 implements AdapterView.OnItemClickListener {
	final ServiceListPage page;

	ItemClickListener2(ServiceListPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= 0 && position < page.items.size()) {
			ServiceItemInfo info = (ServiceItemInfo) page.items.get(position);
			if (!info.cannotPublish) {
				page.openQuestionPage(info);
			}
		}
	}
}
