/*
 * Handles a choice made with the second filter button, even an empty one. The query is rebuilt
 * from three sources in order: the chosen options, the first-button items stored on the page, then
 * the third button's option. JSONObject.put replaces an existing key, so a later source wins on a
 * shared key. The choice itself is not stored on the page, so the next first-button choice, which
 * builds a new query, drops it.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.OptsView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ActFilterSecondSelectListener implements OptsView.OnSelectListener {
	final ActFilterClickListener filterListener;

	ActFilterSecondSelectListener(ActFilterClickListener listener) {
		filterListener = listener;
	}

	@Override
	public void onSelected(ArrayList infos) {
		filterListener.actPage.screenQuery = new JSONObject();
		try {
			for (PageDataInfo.OptionInfo info : (ArrayList<PageDataInfo.OptionInfo>) infos) {
				// Entries with a null or empty key or a null value are skipped rather than put.
				if (info.key == null || info.key.length() <= 0 || info.value == null)
					continue;
				filterListener.actPage.screenQuery.put(info.key, info.value);
			}
			if (filterListener.actPage.items != null) {
				for (PageDataInfo.OptionInfo info : (ArrayList<PageDataInfo.OptionInfo>)filterListener.actPage.items) {
					if (info.key == null || info.key.length() <= 0 || info.value == null)
						continue;
					filterListener.actPage.screenQuery.put(info.key, info.value);
				}
			}
			if (filterListener.actPage.extraOption != null && filterListener.actPage.extraOption.key != null && filterListener.actPage.extraOption.key.length() > 0 && filterListener.actPage.extraOption.value != null) {
				filterListener.actPage.screenQuery.put(filterListener.actPage.extraOption.key, filterListener.actPage.extraOption.value);
			}
		} catch (JSONException e) {
			// empty catch block
		}
		filterListener.actPage.refreshData();
		// Slot 1 gets a fixed label instead of an option title.
		filterListener.actPage.filterBar.setText(1, "筛选");
		filterListener.actPage.filterBar.setTextColor(1);
	}
}
