/*
 * Opens the link of the tapped banner by casting the page's item at the tapped position to
 * BannerInfo; a position at or past the end of that list is ignored.
 */
package com.gardenix.v310.indexpage;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;

class BannerItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryListPage page;
	
	BannerItemClickListener(CategoryListPage page) {
		this.page = page;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (position < page.items.size()) {
			BannerInfo info = (BannerInfo)page.items.get(position);
			Main.getInstance().openLink(info.link);
		}
	}
}
