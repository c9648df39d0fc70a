/*
 * Applies a pick from the sort list. The first picked option becomes screeningInfo and is merged
 * with the saved items into screenQuery, then the page reloads. The existing screenQuery is kept,
 * so keys from an earlier combined filter pick stay in force unless a later put overwrites them.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.ctrls.OptsView.OnSelectListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class SecondaryOptionSelectListener implements OnSelectListener {
	final FilterButtonClickListener buttonListener;

	SecondaryOptionSelectListener(FilterButtonClickListener filterButtonClickListener) {
		this.buttonListener = filterButtonClickListener;
	}

	public void onSelected(ArrayList items) {
		if (items.size() > 0) {
			// Only the first picked option is used; any others are ignored. An empty pick leaves
			// every field unchanged.
			this.buttonListener.page.screeningInfo = (OptionInfo) items.get(0);
			if (this.buttonListener.page.screenQuery == null) {
				// A new query object is created only when none exists yet, for example before any
				// filter has been picked.
				this.buttonListener.page.screenQuery = new JSONObject();
			}
			try {
				OptionInfo item;
				if (this.buttonListener.page.items != null) {
					Iterator it = this.buttonListener.page.items.iterator();
					while (it.hasNext()) {
						item = (OptionInfo) it.next();
						if (!(item.key == null || item.key.length() <= 0 || item.value == null)) {
							this.buttonListener.page.screenQuery.put(item.key, item.value);
						}
					}
				}
				if (!(this.buttonListener.page.screeningInfo == null || this.buttonListener.page.screeningInfo.key == null || this.buttonListener.page.screeningInfo.key.length() <= 0 || this.buttonListener.page.screeningInfo.value == null)) {
					this.buttonListener.page.screenQuery.put(this.buttonListener.page.screeningInfo.key, this.buttonListener.page.screeningInfo.value);
				}
			} catch (JSONException e) {
			}
			this.buttonListener.page.refreshData();
		}
	}
}
