package com.gardenix.v310.pages;

import org.json.JSONObject;

/**
 * Results chosen in the sort/filter option panels.
 */
public interface ClassifyPageItem$OnSelectOptionListener {
	void onSorted(JSONObject data);
	void onFiltered(JSONObject data);
	void onSetTitle(int pos, String text);

}
