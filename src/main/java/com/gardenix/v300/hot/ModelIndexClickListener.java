package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Each card opens the link of the item that setPageInfo bound to it: top 0, photographer 1, model
 * 2, rank 3, guide 4, works 5. Taps are ignored until page info is set.
 */
class ModelIndexClickListener implements View.OnClickListener {
	final ModelIndex page;

	ModelIndexClickListener(ModelIndex page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		int index = -1;
		if (v == page.topButton) {
			index = 0;
		} else if (v == page.photographerButton) {
			index = 1;
		} else if (v == page.modelButton) {
			index = 2;
		} else if (v == page.rankButton) {
			index = 3;
		} else if (v == page.guideButton) {
			index = 4;
		} else if (v == page.worksButton) {
			index = 5;
		}
		if (index >= 0 && page.pageInfo != null && page.pageInfo.mItems != null && index < page.pageInfo.mItems.size()) {
			PageDataInfo.IndexPageItem item = page.pageInfo.mItems.get(index);
			if (item != null && item.mLink != null) {
				Main.getInstance().openLink(item.mLink);
			}
		}
	}
}
