package com.gardenix.common.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * Turns a grid tap into a selection callback that carries the tapped image from the page's list.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final GridImagePage page;

	GridItemClickListener(GridImagePage p) {
		page = p;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Without an imageSelectListener a tap does nothing; position indexes page.images
		// directly.
		if (page.imageSelectListener != null) {
			page.imageSelectListener.onSelected(page.images.get(position));
		}
	}
}
