/*
 * Routes a tap on a chat avatar to a profile or help screen, based on the user id stored in the
 * avatar. The id is compared with the logged-in user's id. An id longer than five characters loads
 * a buyer or seller page through PageLoader and passes the id in a map via setParams. A short id
 * opens a web help link when the chat peer is "10000", and the about page otherwise.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.setting.AboutPage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

import java.util.HashMap;

class AvatarClickListener implements View.OnClickListener {
	final AvatarView avatarView;
	AvatarClickListener(AvatarView avatarView) {
		this.avatarView = avatarView;
	}
	
	@Override
	public void onClick(View v) {
		// An avatar whose id was never set through setUrl ignores taps.
		if (avatarView.url == null) return;
		// own avatar opens the buyer page, a peer's avatar the seller page; short ids are system accounts
		if (avatarView.url.equals(Configure.getLoginUid())) {
			// In this branch the length test reads the login id itself, so a five-character id
			// such as 12345 falls to the else branch.
			if (Configure.getLoginUid().length() > 5) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("buyer_id", Configure.getLoginUid());
				IPage page = PageLoader.loadPage(PageLoader.PAGE_BUYER, avatarView.getContext());
				page.callMethod("setParams", params);
				Main.getInstance().popupPage(page, true);
			} else {
				if (avatarView.chatPage.mPeerId.equals("10000")) {
					Main.getInstance().openLink("http://service.example/mall/wallet/q_a/service_center.php?role=buyer");
				} else {
					AboutPage aboutPage = new AboutPage(avatarView.getContext());
					Main.getInstance().popupPage(aboutPage, true);
				}
			}
	
	
		} else {
			// The peer's stored id becomes the seller_user_id parameter of the seller page.
			if (avatarView.url.length() > 5) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("seller_user_id", avatarView.url);
				IPage page = PageLoader.loadPage(PageLoader.PAGE_SELLER, avatarView.getContext());
				page.callMethod("setParams", params);
				Main.getInstance().popupPage(page, true);
			} else {
				if (avatarView.chatPage.mPeerId.equals("10000")) {
					Main.getInstance().openLink("http://service.example/mall/wallet/q_a/service_center.php?role=buyer");
				} else {
					AboutPage aboutPage = new AboutPage(avatarView.getContext());
					Main.getInstance().popupPage(aboutPage, true);
				}
			}
		}
	}
}
