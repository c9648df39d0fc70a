package com.gardenix.v300.pai;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Each button opens the link of the item that setPageInfo bound to it: featured 0, indoor 1,
 * outdoor 2, travel 3, boutique 4, official 5, fan 6. Taps are ignored until page info is set.
 */
class CameraIndexClickListener implements View.OnClickListener {
	final CameraIndex page;

	CameraIndexClickListener(CameraIndex page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		int index = -1;
		if (v == page.featuredButton) {
			index = 0;
		} else if (v == page.indoorButton) {
			index = 1;
		} else if (v == page.outdoorButton) {
			index = 2;
		} else if (v == page.travelButton) {
			index = 3;
		} else if (v == page.boutiqueButton) {
			index = 4;
		} else if (v == page.officialButton) {
			index = 5;
		} else if (v == page.fanButton) {
			index = 6;
		}
		if (index >= 0 && page.pageInfo != null && page.pageInfo.mItems != null && index < page.pageInfo.mItems.size()) {
			PageDataInfo.IndexPageItem item = page.pageInfo.mItems.get(index);
			if (item != null && item.mLink != null) {
				Main.getInstance().openLink(item.mLink);
			}
		}
	}
}
