/*
 * Applies fetched classification data on the page's handler. It hides the status tips, then
 * rebuilds the item views from new data, or shows loading again if the fetch failed and nothing
 * was loaded before.
 */
package com.gardenix.v300.hot;

import com.gardenix.common.serverapi.PageDataInfo.SearchClassifyPage;

class SearchClassifyUpdater implements Runnable {
	final SearchClassifyLoader loader;
	private final SearchClassifyPage info;
	
	SearchClassifyUpdater(SearchClassifyLoader loader, SearchClassifyPage info) {
		this.loader = loader;
		this.info = info;
	}

	@Override
	public void run() {
		loader.page.statusTips.hide();
		if (info != null) {
			loader.page.classifyPage = info;
			// Old item views are removed before addItem so that repeated loads do not stack
			// duplicate items.
			loader.page.itemContainer.removeAllViews();
			loader.page.addItem(loader.page.getContext());
		} else if (loader.page.classifyPage == null) {
			loader.page.statusTips.showLoading();
		}
	}
}
