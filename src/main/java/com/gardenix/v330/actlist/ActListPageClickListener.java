/*
 * Handles the goods list page's header buttons: back hands off to the hosting Activity's back
 * handling, so the page's context must be an Activity, and share opens the share card page filled
 * from the loaded list's share info.
 */
package com.gardenix.v330.actlist;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

/**
 * 商品列表页点击事件监听器
 * */
class ActListPageClickListener implements View.OnClickListener{
	final ActListPage page;
	
	ActListPageClickListener(ActListPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View view){
		if(view == page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		} else if(view == page.shareButton) {
			// Sharing is skipped until a list that carries share info has been loaded.
			if(page.goodsListInfo == null || page.goodsListInfo.mShareInfo == null)
				return;
			IPage pageShare = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
			// The share page is set up through named method calls, user id first and then six
			// share fields, before it is popped up.
			pageShare.callMethod("setUserId", Configure.getLoginUid());
			pageShare.callMethod("setShareParams",
					page.goodsListInfo.mShareInfo.title,
					page.goodsListInfo.mShareInfo.content,
					page.goodsListInfo.mShareInfo.sinaContent,
					page.goodsListInfo.mShareInfo.imgurl,
					page.goodsListInfo.mShareInfo.linkurl,
					page.goodsListInfo.mShareInfo.qrcodeUrl);
			
			Main.getInstance().popupPage(pageShare);
		}
	}
}
