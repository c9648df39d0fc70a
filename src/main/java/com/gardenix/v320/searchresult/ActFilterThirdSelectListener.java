/*
 * Handles a choice made with the third filter button. It keeps the first chosen entry as the
 * page's extra option and adds the first-button items and that option onto the current query. It
 * then reloads and shows the entry's title in bar slot 2. An empty choice changes nothing.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.OptsView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ActFilterThirdSelectListener implements OptsView.OnSelectListener {
	final ActFilterClickListener filterListener;

	ActFilterThirdSelectListener(ActFilterClickListener listener) {
		filterListener = listener;
	}

	@Override
	public void onSelected(ArrayList list) {
		if (list.size() > 0) {
			// Only the first entry is kept. The first and second listeners read it back when they
			// rebuild the query.
			filterListener.actPage.extraOption = (PageDataInfo.OptionInfo) list.get(0);
			// The query is reused, not replaced, so keys from an earlier second-button choice
			// survive. A new one is made only when none exists yet.
			if (filterListener.actPage.screenQuery == null) {
				filterListener.actPage.screenQuery = new JSONObject();
			}
			try {
				if (filterListener.actPage.items != null) {
					for (PageDataInfo.OptionInfo info : (ArrayList<PageDataInfo.OptionInfo>) filterListener.actPage.items) {
						if (info.key == null || info.key.length() <= 0 || info.value == null)
							continue;
						filterListener.actPage.screenQuery.put(info.key, info.value);
					}
				}
				if (filterListener.actPage.extraOption != null && filterListener.actPage.extraOption.key != null && filterListener.actPage.extraOption.key.length() > 0 && filterListener.actPage.extraOption.value != null)
					filterListener.actPage.screenQuery.put(filterListener.actPage.extraOption.key, filterListener.actPage.extraOption.value);
			} catch (JSONException e) {
				// empty catch block
			}
			filterListener.actPage.refreshData();
			PageDataInfo.OptionInfo info2 = (PageDataInfo.OptionInfo) list.get(0);
			filterListener.actPage.filterBar.setText(2, info2.title);
			filterListener.actPage.filterBar.setTextColor(2);
		}
	}
}
