/*
 * Handles a choice made with the coupon page's first filter button. It stores the chosen options
 * as itemList and rebuilds the query from them and the option kept by the third button. It then
 * reloads and shows the first chosen title in bar slot 0. An empty choice changes nothing.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.OptsView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CouponFilterFirstSelectListener implements OptsView.OnSelectListener {
	final CouponFilterClickListener filterListener;

	CouponFilterFirstSelectListener(CouponFilterClickListener listener) {
		filterListener = listener;
	}

	@Override
	public void onSelected(ArrayList list) {
		if (list.size() > 0) {
			// Clears the second button's info, so that button opens nothing until the page sets it
			// again.
			filterListener.couponPage.filterInfo = null;
			filterListener.couponPage.itemList = list;
			// A new object drops keys left by earlier second-button choices. JSONObject.put
			// replaces an existing key, so firstOption wins over an item with the same key.
			filterListener.couponPage.screenQuery = new JSONObject();
			try {
				if (filterListener.couponPage.itemList != null) {
					for (PageDataInfo.OptionInfo option1 : (ArrayList<PageDataInfo.OptionInfo>)filterListener.couponPage.itemList) {
						if (option1.key == null || option1.key.length() <= 0 || option1.value == null) {
							continue;
						}
						filterListener.couponPage.screenQuery.put(option1.key, option1.value);
					}
				}
				if (filterListener.couponPage.firstOption != null && filterListener.couponPage.firstOption.key != null && filterListener.couponPage.firstOption.key.length() > 0 && filterListener.couponPage.firstOption.value != null) {
					filterListener.couponPage.screenQuery.put(filterListener.couponPage.firstOption.key, filterListener.couponPage.firstOption.value);
				}
			} catch (JSONException json_e) {
				// empty catch block
			}
			filterListener.couponPage.refreshData();
			PageDataInfo.OptionInfo option2 = (PageDataInfo.OptionInfo) list.get(0);
			filterListener.couponPage.filterBar.setText(0, option2.title);
			filterListener.couponPage.filterBar.setTextColor(0);
		}
	}
}
