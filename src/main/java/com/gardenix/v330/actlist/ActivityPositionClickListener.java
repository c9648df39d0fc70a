/*
 * On a tap, opens a SearchPositionPage as a popup, centred on the latitude, longitude and text of
 * the given GoodsDetailTextCtro.
 */
package com.gardenix.v330.actlist;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.getposition.SearchPositionPage;
import com.gardenix.common.serverapi.PageDataInfo.GoodsDetailTextCtro;
import com.gardenix.common.serverapi.PageDataInfo;

class ActivityPositionClickListener implements View.OnClickListener {
	final ActivityDetailPage page;
	private final PageDataInfo.GoodsDetailTextCtro detailText;

	ActivityPositionClickListener(ActivityDetailPage activityDetailPage, PageDataInfo.GoodsDetailTextCtro locationInfo) {
		page = activityDetailPage;
		detailText = locationInfo;
	}

	@Override
	public void onClick(View v) {
		SearchPositionPage getPositionPage = new SearchPositionPage(page.getContext());
		// The location is applied only when page.goodsPageInfo is non-null; otherwise the position
		// page opens without one.
		if (page.goodsPageInfo != null) {
			getPositionPage.locationTo(detailText.lat, detailText.lon, detailText.value);
		}
		Main.getInstance().popupPage(getPositionPage, true);
	}	
}
