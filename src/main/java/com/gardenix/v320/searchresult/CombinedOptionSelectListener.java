/*
 * Rebuilds the goods page's filter query when options are picked from the combined filter list,
 * then reloads the page. The query starts as a fresh JSONObject. It is filled first from the
 * picked options, then from the page's saved items, then from screeningInfo. When two sources
 * share a key, the later one wins.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.ctrls.OptsView.OnSelectListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class CombinedOptionSelectListener implements OnSelectListener {
	final FilterButtonClickListener buttonListener;

	CombinedOptionSelectListener(FilterButtonClickListener filterButtonClickListener) {
		this.buttonListener = filterButtonClickListener;
	}

	public void onSelected(ArrayList items) {
		this.buttonListener.page.screenQuery = new JSONObject();
		try {
			OptionInfo item;
			Iterator it = items.iterator();
			while (it.hasNext()) {
				item = (OptionInfo) it.next();
				// Options with a null or empty key, or with a null value, are skipped rather than
				// sent as empty filters.
				if (!(item.key == null || item.key.length() <= 0 || item.value == null)) {
					this.buttonListener.page.screenQuery.put(item.key, item.value);
				}
			}
			if (this.buttonListener.page.items != null) {
				it = this.buttonListener.page.items.iterator();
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
		// refreshData runs even if a put threw. The page then reloads with whatever keys were
		// added before the failure.
		this.buttonListener.page.refreshData();
	}
}
