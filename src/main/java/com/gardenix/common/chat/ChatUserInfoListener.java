/*
 * Fills in the settings page header when user info arrives, and ignores info for any other user.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatUser;

class ChatUserInfoListener implements UserInfoLoader.NetAccessListener {
	final ChatSettingPage page;
	
	ChatUserInfoListener(ChatSettingPage page) {
		this.page = page;
	}

	@Override
	public void onGetUserInfo(MQTTChatUser usr) {
		// The name is replaced only with a non-empty seller name, so a blank result does not wipe
		// it.
		if (usr != null && usr.id.equals(page.userId) && usr.sellerName != null && usr.sellerName.length() > 0) {
			if (page.userNameView != null) {
				page.userNameView.setText(usr.sellerName);
			}
		}
		
		// Info for a different user, or no info at all, stops here before the address and icon are
		// touched.
		if (usr == null || !usr.id.equals(page.userId)) {
			return;
		}
		if (usr.sellerAddr != null && page.userAddressView != null) {
			page.userAddressView.setText(usr.sellerAddr);
		}
		page.setUserIcon(usr.sellerIcon);
	}

	@Override
	public void onGetLocalIcon(String mobile, String path) {
		
	}
}
