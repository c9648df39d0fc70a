package com.gardenix.v300.hot;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.gardenix.common.serverapi.ServiceUtils;

import java.util.ArrayList;

/**
 * Fetches the next page of the category's users, then appends them to the list on the main
 * thread. A failed first load shows the error button.
 */
class HotSortLoadThread implements Runnable {
	final HotSortListPage page;

	HotSortLoadThread(HotSortListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.loading = true;
		page.lastQuery = page.query;
		final ArrayList infos = page.getHotPagemore(page.query);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				page.loading = false;
				page.footerLayout.setVisibility(View.GONE);
				if (infos != null && infos.size() > 0) {
					ServiceUtils.ClassifyItemInfo info = (ServiceUtils.ClassifyItemInfo) infos.get(0);
					if (info.items != null) {
						page.dataList.addAll(info.items);
					}
					page.listAdapter.notifyDataSetChanged();
					page.showContent();
				} else if (page.dataList.size() == 0) {
					page.showLoadError();
				}
			}
		});
	}
}
