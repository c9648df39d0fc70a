/*
 * Handles taps on the buyer home page by comparing the clicked view by identity against the page's
 * back and edit buttons, level, record and comment rows, and invite button. Each branch leaves the
 * activity, pops up a page loaded through PageLoader, or opens a link taken from the page's
 * current pageInfo.
 */
package com.gardenix.v300.sellercard;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class HomeClickListener implements OnClickListener {

	final ConsumerHomePage page;

	HomeClickListener(ConsumerHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		// Back is passed to the hosting Activity, so the page's context must be an Activity.
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		} else if (v == page.editButton) {
			// 跳转编辑
			IPage editInfoPage = PageLoader.loadPage(PageLoader.PAGE_EDIT, page.getContext());
			// If PageLoader returns null for the edit page, the tap is ignored.
			if (editInfoPage == null) {
				return;
			}
			Main.getInstance().popupPage(editInfoPage);
		} else if (v == page.levelRow) {
			// 当前信用等级
			if (null != page.pageInfo.mMemberLink)
				Main.getInstance().openLink(page.pageInfo.mMemberLink);
		} else if (v == page.recordRow) {
			// 消费记录
			if (null != page.pageInfo.mHistroyLink)
				Main.getInstance().openLink(page.pageInfo.mHistroyLink);
		} else if (v == page.commentRow) {
			// Any step of this chain may be null, and nothing opens unless the trade-count link
			// exists.
			if (page.pageInfo != null &&
					page.pageInfo.mBuyerLevel != null &&
					page.pageInfo.mBuyerLevel.tradeNum != null &&
					page.pageInfo.mBuyerLevel.tradeNum.link != null) {
				Main.getInstance().openLink(page.pageInfo.mBuyerLevel.tradeNum.link);
			}
		} else if (v == page.inviteButton) {
			if (page.pageInfo != null && page.pageInfo.mShareInfo != null) {
				// The share page module may fail to load; in that case nothing is shown.
				final IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
				if (sharePage == null) {
					return;
				}
				// The share page is set up through named method calls, so the names and argument
				// order must match what that page accepts. The user id passed is the logged-in
				// user, not the buyer shown.
				sharePage.callMethod("setUserId", Configure.getLoginUid());
				sharePage.callMethod("setShareParams",
						page.pageInfo.mShareInfo.title, // 分享标题
						page.pageInfo.mShareInfo.content, // 分享内容
						page.pageInfo.mShareInfo.sinaContent,
						page.pageInfo.mShareInfo.imgurl, // 分享图片
						page.pageInfo.mShareInfo.linkurl,
						page.pageInfo.mShareInfo.qrcodeUrl); // 分享二维码
				Main.getInstance().popupPage(sharePage);
			}
		} 
	}

}
