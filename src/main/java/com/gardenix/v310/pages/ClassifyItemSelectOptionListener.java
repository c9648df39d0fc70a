package com.gardenix.v310.pages;

import android.view.View;

import org.json.JSONObject;

class ClassifyItemSelectOptionListener implements ClassifyPageItem.OnSelectOptionListener {
	final ClassifyPageItem item;
	ClassifyItemSelectOptionListener(ClassifyPageItem item) {
		this.item = item;
	}
	
	@Override
	public void onFiltered(JSONObject query) {
		item.progressBar.setVisibility(View.VISIBLE);
		// A new filter restarts from offset 0 before reloading, so results are not appended to the
		// old query.
		item.screenQuery = query;
		item.limitOffset = 0;
		item.loadRecommendData();
		item.listView.setSelection(item.stickyPosition);
	}

	@Override
	public void onSetTitle(int type, String title) {
		// listSeekBar may be absent, in which case titles are not updated.
		if(item.listSeekBar != null) {
			item.listSeekBar.setSeekBarText(type, title);
			item.listSeekBar.setSeekBarTextColor(type);
		}
	}

	@Override
	public void onSorted(JSONObject query) {
		item.progressBar.setVisibility(View.VISIBLE);
		item.screenQuery = query;
		item.limitOffset = 0;
		item.loadRecommendData();
		item.listView.setSelection(item.stickyPosition);
	}

}
