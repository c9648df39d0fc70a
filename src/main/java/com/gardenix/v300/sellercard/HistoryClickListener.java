/*
 * Opens the link of a tapped history item: the tapped view is found among the history container's
 * children, and its HistoryInfo tag supplies the link.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.HistoryInfo;

class HistoryClickListener implements OnClickListener {

	final ConsumerHomePage page;

	HistoryClickListener(ConsumerHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		int count = page.historyContainer.getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = page.historyContainer.getChildAt(i);
			if (child == v) {
				// Items without a HistoryInfo tag or without a link do nothing.
				if (v.getTag() != null && child.getTag() instanceof HistoryInfo) {
					HistoryInfo info = (HistoryInfo) v.getTag();
					if (info != null && info.link != null) {
						Main.getInstance().openLink(info.link);
					}
				}
			}
		}
	}

}
