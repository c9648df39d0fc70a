/*
 * Worker-thread step of SellerListPage1's load-more: fetches the next page of sellers and posts
 * SellerListResultTask to the page's handler.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo;

class SellerListLoadTask implements Runnable {
	final SellerListPage1 page;
	
	SellerListLoadTask(final SellerListPage1 page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		final PageDataInfo.StoreListInfo info = page.requestSellerList();
		// requestSellerList has just cleared loading; setting it again stops onScroll from
		// starting another load until SellerListResetTask clears it.
		page.loading = true;
		page.handler.post(new SellerListResultTask(this, info));
	}
}
