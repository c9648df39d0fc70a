/*
 * Applies a pick from the type list. The picked options replace the page's saved items, filterInfo
 * is cleared, and screenQuery is rebuilt from those items plus screeningInfo before refreshData
 * reloads. An empty pick changes nothing and triggers no reload.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.ctrls.OptsView.OnSelectListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class PrimaryOptionSelectListener implements OnSelectListener {
	final FilterButtonClickListener buttonListener;

	PrimaryOptionSelectListener(FilterButtonClickListener filterButtonClickListener) {
		this.buttonListener = filterButtonClickListener;
	}

	public void onSelected(ArrayList items) {
		if (items.size() > 0) {
			// While filterInfo is null, button 1 in FilterButtonClickListener opens no panel,
			// until filterInfo is set again.
			this.buttonListener.page.filterInfo = null;
			this.buttonListener.page.items = items;
			this.buttonListener.page.screenQuery = new JSONObject();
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
				// screeningInfo is put after the items, so its value overrides an item that has
				// the same key.
				if (!(this.buttonListener.page.screeningInfo == null || this.buttonListener.page.screeningInfo.key == null || this.buttonListener.page.screeningInfo.key.length() <= 0 || this.buttonListener.page.screeningInfo.value == null)) {
					this.buttonListener.page.screenQuery.put(this.buttonListener.page.screeningInfo.key, this.buttonListener.page.screeningInfo.value);
				}
			} catch (JSONException e) {
			}
			this.buttonListener.page.refreshData();
		}
	}
}
