package com.gardenix.Find;

import android.view.View;

import java.util.ArrayList;

import cn.garmevio.ServiceUtils.ServiceUtils.SearchPageInfo;

/**
 * Applies a search result on the main thread. A first page goes to setPageData as it is. A further
 * page hides the loading footer; only a page with rows is applied, and the rows shown before are
 * kept above the new ones, so a failed or empty further page leaves the list as it was.
 */
class PageDataTask implements Runnable {
	final StylePage page;
	private final SearchPageInfo info;
	private final boolean more;

	PageDataTask(StylePage page, SearchPageInfo info, boolean more) {
		this.page = page;
		this.info = info;
		this.more = more;
	}

	@Override
	public void run() {
		// A refresh asked for while this search ran replaces its result.
		if (page.refreshPending) {
			page.refreshPending = false;
			page.footerLoading.setVisibility(View.GONE);
			page.refreshData();
			return;
		}
		if (!more) {
			page.setPageData(info);
			return;
		}
		page.footerLoading.setVisibility(View.GONE);
		if (info != null && info.items != null && info.items.size() > 0) {
			ArrayList shown = new ArrayList(page.items);
			page.setPageData(info);
			page.items.addAll(0, shown);
			page.adapter.notifyDataSetChanged();
		}
	}
}
