/*
 * Handles a choice made with the coupon page's third filter button. It keeps the first chosen
 * entry as firstOption and adds itemList and that option onto the current query. It then reloads
 * and shows the entry's title in bar slot 2. An empty choice changes nothing.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.OptsView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CouponFilterThirdSelectListener implements OptsView.OnSelectListener {
	final CouponFilterClickListener filterListener;

	CouponFilterThirdSelectListener(CouponFilterClickListener listener) {
		filterListener = listener;
	}

	@Override
	public void onSelected(ArrayList list) {
		if (list.size() > 0) {
			// Only the first entry is kept. The first and second listeners read it back when they
			// rebuild the query.
			filterListener.couponPage.firstOption = (PageDataInfo.OptionInfo) list.get(0);
			// The query is reused, not replaced, so keys from an earlier second-button choice
			// survive. A new one is made only when none exists yet.
			if (filterListener.couponPage.screenQuery == null) {
				filterListener.couponPage.screenQuery = new JSONObject();
			}
			try {
				if (filterListener.couponPage.itemList != null) {
					for (PageDataInfo.OptionInfo options1 : (ArrayList<PageDataInfo.OptionInfo>)filterListener.couponPage.itemList) {
						if (options1.key == null || options1.key.length() <= 0 || options1.value == null)
							continue;
						filterListener.couponPage.screenQuery.put(options1.key, options1.value);
					}
				}
				if (filterListener.couponPage.firstOption != null && filterListener.couponPage.firstOption.key != null && filterListener.couponPage.firstOption.key.length() > 0 && filterListener.couponPage.firstOption.value != null)
					filterListener.couponPage.screenQuery.put(filterListener.couponPage.firstOption.key, filterListener.couponPage.firstOption.value);
			} catch (JSONException json_e) {
				// empty catch block
			}
			filterListener.couponPage.refreshData();
			PageDataInfo.OptionInfo option2 = (PageDataInfo.OptionInfo) list.get(0);
			filterListener.couponPage.filterBar.setText(2, option2.title);
			filterListener.couponPage.filterBar.setTextColor(2);
		}
	}
}
