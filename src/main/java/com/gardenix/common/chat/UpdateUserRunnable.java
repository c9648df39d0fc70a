/*
 * Applies fetched user info to the chat page. For the peer it sets the title text, stores
 * sellerIcon in mSelfIconUrl and sets the grade badge. For the user matching mSelfUid it stores
 * icon in mPeerIconUrl. Each of the two stored URLs is passed to setUserIcon. A null user changes
 * nothing.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.Yue.R;
import com.gardenix.common.mqttchat.MQTTChatUser;

class UpdateUserRunnable implements Runnable {
	final com.gardenix.common.chat.UserInfoListener outer;
	private final MQTTChatUser user;

	UpdateUserRunnable(UserInfoListener userInfoListener, MQTTChatUser user1) {
		super();
		outer = userInfoListener;
		user = user1;
	}

	public void run() {
		if (user != null) {
			// sellerName is used only when it is non-null, not the literal text "null" and not
			// empty. Otherwise the peer's title shows the user id.
			if (user != null && user.id.equals(outer.page.mPeerId) && user.sellerName != null && !user.sellerName.equals("null") && outer.page.mTitleView != null && user != null && user.sellerName.length() > 0) {
				outer.page.mTitleView.setText(user.sellerName);
			} else {
				if (user != null && user.id.equals(outer.page.mPeerId) && outer.page.mTitleView != null) {
					outer.page.mTitleView.setText(user.id);
				}
			}
			if (user != null && user.id.equals(outer.page.mSelfUid)) {
				outer.page.mPeerIconUrl = user.icon;
				outer.page.setUserIcon(outer.page.mPeerIconUrl);
			}
			if (user != null && user.id.equals(outer.page.mPeerId)) {
				outer.page.mSelfIconUrl = user.sellerIcon;
				outer.page.setUserIcon(outer.page.mSelfIconUrl);
				if (outer.page.mTitleIcon != null) {
					// Grade 0 hides the badge. Grades 1–3 change only the image, not the
					// visibility. Any other grade leaves the badge untouched.
					switch (user.grade) {
					case 0: //普通用户
						outer.page.mTitleIcon.setVisibility(View.GONE);
						break;
					case 1: //黄V
						outer.page.mTitleIcon.setImageResource(R.drawable.home_person_v);
						break;
					case 2: //橙V
						outer.page.mTitleIcon.setImageResource(R.drawable.home_person_orangev);
						break;
					case 3: //绿V
						outer.page.mTitleIcon.setImageResource(R.drawable.home_person_greenv);
						break;
					}
				}
			}
		}
	}
}
