/*
 * Opens the share page for the current seller list. It loads the share card page, gives it the
 * logged-in user id and the six share fields, and pops it up over the current page.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class SellerShareClickListener implements View.OnClickListener {
	final SellerListPage1 page;
	
	SellerShareClickListener(final SellerListPage1 page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing happens until an answer with share info has been applied, which is also the only
		// time setInfoInListview shows the button.
		if (v == page.shareButton && page.storeListInfo != null && page.storeListInfo.mShareInfo != null) {
			// 13 is the share page
			IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
			sharePage.callMethod("setUserId", Configure.getLoginUid());
			// The arguments follow the share info's fields in this order: title, content,
			// sinaContent, imgurl, linkurl, qrcodeUrl.
			sharePage.callMethod("setShareParams",
					page.storeListInfo.mShareInfo.title,
					page.storeListInfo.mShareInfo.content,
					page.storeListInfo.mShareInfo.sinaContent,
					page.storeListInfo.mShareInfo.imgurl,
					page.storeListInfo.mShareInfo.linkurl,
					page.storeListInfo.mShareInfo.qrcodeUrl);
			Main.getInstance().popupPage(sharePage);
		}
	}
}
