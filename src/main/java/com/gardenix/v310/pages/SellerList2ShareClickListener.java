/*
 * Opens the share-card page for SellerListPage2's store list. It loads the page, passes the
 * logged-in user id and six share fields, then pops the page up over the current one.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class SellerList2ShareClickListener implements View.OnClickListener {
	final SellerListPage2 page;
	SellerList2ShareClickListener(SellerListPage2 page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		// Acts only on the page's own share button, and does nothing until a store list with share
		// info has loaded.
		if(v == page.shareButton) {
			if(page.storeListInfo != null && page.storeListInfo.mShareInfo != null) {
				IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
				sharePage.callMethod("setUserId", Configure.getLoginUid());
				// Fields go in this order: title, content, sinaContent, imgurl, linkurl,
				// qrcodeUrl.
				sharePage.callMethod("setShareParams", page.storeListInfo.mShareInfo.title, page.storeListInfo.mShareInfo.content,
						page.storeListInfo.mShareInfo.sinaContent, page.storeListInfo.mShareInfo.imgurl, 
						page.storeListInfo.mShareInfo.linkurl, page.storeListInfo.mShareInfo.qrcodeUrl);
				Main.getInstance().popupPage(sharePage);
			}
		}
	}

}
