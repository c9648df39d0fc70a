package com.gardenix.Find;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.Yue.Main;

/**
 * A tap on a result row opens that user's page; the loading footer is no row of its own.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final StylePage page;

	ItemClickListener(StylePage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= page.items.size())
			return;
		StyleUserItem item = (StyleUserItem) page.items.get(position);
		if (item.userInfoUrl != null && item.userInfoUrl.length() > 0) {
			Main.getInstance().openLink(item.userInfoUrl);
		}
	}
}
