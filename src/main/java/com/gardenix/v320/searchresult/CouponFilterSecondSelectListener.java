/*
 * Handles a choice made with the coupon page's second filter button, even an empty one. The query
 * is rebuilt from three sources in order: the chosen options, the stored itemList, then
 * firstOption. JSONObject.put replaces an existing key, so a later source wins on a shared key.
 * The choice itself is not stored, so the next first-button choice, which builds a new query,
 * drops it.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.OptsView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CouponFilterSecondSelectListener implements OptsView.OnSelectListener {
	final CouponFilterClickListener filterListener;

	CouponFilterSecondSelectListener(CouponFilterClickListener listener) {
		filterListener = listener;
	}

	@Override
	public void onSelected(ArrayList infos) {
		filterListener.couponPage.screenQuery = new JSONObject();
		try {
			for (PageDataInfo.OptionInfo option1 : (ArrayList<PageDataInfo.OptionInfo>) infos) {
				// Entries with a null or empty key or a null value are skipped rather than put.
				if (option1.key == null || option1.key.length() <= 0 || option1.value == null)
					continue;
				filterListener.couponPage.screenQuery.put(option1.key, option1.value);
			}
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
		// Slot 1 gets a fixed label instead of an option title.
		filterListener.couponPage.filterBar.setText(1, "筛选");
		filterListener.couponPage.filterBar.setTextColor(1);
	}
}
