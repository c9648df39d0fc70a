/*
 * Opens the link of a base item through the Main singleton when the view is tapped; an item with a
 * null itemLink makes taps do nothing.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class BaseItemClickListener implements View.OnClickListener {
	final VideoCardView2 owner;
	private final PageDataInfo.BaseItemInfo itemInfo;

	BaseItemClickListener(VideoCardView2 owner, PageDataInfo.BaseItemInfo itemInfo) {
		this.owner = owner;
		this.itemInfo = itemInfo;
	}

	@Override
	public void onClick(View v) {
		if (itemInfo.itemLink != null) {
			if (itemInfo.itemLink != null) {
				Main.getInstance().openLink(itemInfo.itemLink);
			}
		}
	}

}
