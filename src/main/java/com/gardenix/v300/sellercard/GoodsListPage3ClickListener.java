/*
 * Click handler for the GoodsListPage3 title bar. The back button runs the activity's back action.
 * The share button loads the share-card page, passes it the login user id and the share fields
 * from the loaded list info, and pops it up.
 */
package com.gardenix.v300.sellercard;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class GoodsListPage3ClickListener implements OnClickListener {
	final GoodsListPage3 page;
	
	GoodsListPage3ClickListener(GoodsListPage3 gp3) {
		page = gp3;
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by reference against the page's buttons; other views are ignored.
		if(v == page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		} else if(v == page.shareButton) {
			// Sharing does nothing until the list info and its share info have loaded.
			if(page.listInfo != null && page.listInfo.mShareInfo != null) {
				IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
				// The loader can return null, in which case nothing is shown.
				if (sharePage == null) {
					return;
				}
				// The user id and share parameters are set by method name before the page is
				// popped up, so it has its data when it appears.
				sharePage.callMethod("setUserId", Configure.getLoginUid());
				sharePage.callMethod("setShareParams", 
						page.listInfo.mShareInfo.title, 
						page.listInfo.mShareInfo.content, 
						page.listInfo.mShareInfo.sinaContent, 
						page.listInfo.mShareInfo.imgurl, 
						page.listInfo.mShareInfo.linkurl, 
						page.listInfo.mShareInfo.qrcodeUrl);
				Main.getInstance().popupPage(sharePage);
			}
		}
	}
}
