package com.gardenix.v391.findpage;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Loads the next window off the main thread and appends it there. A failed load takes back the
 * offset step, so the next attempt asks for the same window again.
 */
class FindPageItemLoadMoreRunnable implements Runnable {
	final FindPageItem item;

	FindPageItemLoadMoreRunnable(FindPageItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		final PageDataInfo.IndexPageInfo311 info = item.getFindPage(false);
		item.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				item.loadingLayout.setVisibility(View.GONE);
				if (info == null) {
					Toast.makeText(item.getContext(), "加载失败", Toast.LENGTH_LONG).show();
					item.offset -= item.pageSize;
				} else {
					item.appendPage(info);
				}
			}
		});
	}
}
