/*
 * Opens the tapped activity part's mLink through Main; when the link is null, the click does
 * nothing.
 */
package com.gardenix.v330.actlist;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ActivityPartItem;
import com.gardenix.common.serverapi.PageDataInfo;

class ActivityPartLinkClickListener implements View.OnClickListener {
	final ActivityDetailPage page;
	private final PageDataInfo.ActivityPartItem partItem;

	ActivityPartLinkClickListener(ActivityDetailPage activityDetailPage, PageDataInfo.ActivityPartItem activityPartItem) {
		this.page = activityDetailPage;
		this.partItem = activityPartItem;
	}

	@Override
	public void onClick(View v) {
		if (partItem.mLink != null) {
			Main.getInstance().openLink(partItem.mLink);
		}
	}
	
}
