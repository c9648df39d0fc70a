/*
 * Routes clicks on the chat settings page. The back button, card list, clear history, report, user
 * header and blacklist switch each lead to their own page, dialog or request.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.setting.AboutPage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.DialogUtils;

import java.util.HashMap;

class ChatSettingClickListener implements View.OnClickListener {
	final ChatSettingPage page;
	
	ChatSettingClickListener(ChatSettingPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			// The user info listener is removed before leaving, so later callbacks no longer reach
			// this page.
			UserInfoLoader.removeNetAccessListener(page.netAccessListener);
			Activity activity = (Activity) page.getContext();
			activity.onBackPressed();
		} else if (v == page.viewCardsItem) {
			ChatCardPage chatCardPage = new ChatCardPage(page.getContext());
			chatCardPage.setUserID(page.userId);
			Main.getInstance().popupPage(chatCardPage, true);
		} else if (v == page.clearHistoryItem) {
			AlertDialog.Builder alertDialog = DialogUtils.getAlertDialog(page.getContext(), false);
			alertDialog.setMessage("\n确定清空和 " + page.userNameView.getText() + " 聊天记录吗？\n");
			// The positive button only closes the dialog; the negative button, labelled with
			// clearing, deletes the history.
			alertDialog.setPositiveButton("取消", new ClearHistoryCancelListener(this));
			alertDialog.setNegativeButton("清空", new ClearHistoryConfirmListener(this));
			alertDialog.show();
		} else if (v == page.reportItem) {
			ReportPage reportPage = new ReportPage(page.getContext());
			reportPage.setUserID(page.userId);
			Main.getInstance().popupPage(reportPage);
		} else if (v == page.userInfoLayout) {
			// Ids longer than five characters open the seller page, an id of exactly "10000" opens
			// the help center link, and any other id opens the about page. Because "10000" has
			// five characters, it can never reach the seller branch.
			if (page.userId != null) {
				if(page.userId.length() > 5){
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("seller_user_id", page.userId);
					IPage sellerPage = PageLoader.loadPage(PageLoader.PAGE_SELLER, page.getContext());

					sellerPage.callMethod("setParams", params);
					Main.getInstance().popupPage(sellerPage, true);
				}else if(page.userId.equals("10000")){
					String link = "http://mall.example/mall/wallet/q_a/service_center.php?role=buyer";
					Main.getInstance().openLink(link);
				}else{
					AboutPage aboutPage  = new AboutPage(page.getContext());
					Main.getInstance().popupPage(aboutPage);
				}
			}
			
		} else if (v == page.blackSwitch) {
			// Requests the opposite of the stored state, so a blocked user is unblocked and an
			// unblocked user is blocked.
			page.showProgressAndLoad(page.userId, !Configure.getIsBlackUser(page.userId));
		}
	}
}
