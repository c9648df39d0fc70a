/*
 * Handles a choice made with the first filter button. It stores the chosen options on the page and
 * rebuilds the page's query from them and the option kept by the third button. It then reloads and
 * shows the first chosen title in bar slot 0. An empty choice changes nothing.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.OptsView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ActFilterFirstSelectListener implements OptsView.OnSelectListener {
	final ActFilterClickListener filterListener;

	ActFilterFirstSelectListener(ActFilterClickListener listener) {
		filterListener = listener;
	}

	@Override
	public void onSelected(ArrayList list) {
		if (list.size() > 0) {
			// Clears the second button's options, so that button opens nothing until the page sets
			// them again.
			filterListener.actPage.filterOption = null;
			filterListener.actPage.items = list;
			// A new object drops keys left by earlier second-button choices. JSONObject.put
			// replaces an existing key, so the third button's option wins over an item with the
			// same key.
			filterListener.actPage.screenQuery = new JSONObject();
			try {
				if (filterListener.actPage.items != null) {
					for (PageDataInfo.OptionInfo info : (ArrayList<PageDataInfo.OptionInfo>) filterListener.actPage.items) {
						if (info.key == null || info.key.length() <= 0 || info.value == null)
							continue;
						filterListener.actPage.screenQuery.put(info.key, info.value);
					}
				}
				if (filterListener.actPage.extraOption != null && filterListener.actPage.extraOption.key != null && filterListener.actPage.extraOption.key.length() > 0 && filterListener.actPage.extraOption.value != null) {
					filterListener.actPage.screenQuery.put(filterListener.actPage.extraOption.key, filterListener.actPage.extraOption.value);
				}
			} catch (JSONException info) {
			}
			filterListener.actPage.refreshData();
			PageDataInfo.OptionInfo info2 = (PageDataInfo.OptionInfo) list.get(0);
			filterListener.actPage.filterBar.setText(0, info2.title);
			filterListener.actPage.filterBar.setTextColor(0);
		}
	}
}
