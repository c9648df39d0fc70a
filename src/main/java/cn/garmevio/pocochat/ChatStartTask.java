package cn.garmevio.pocochat;

import android.app.Activity;

import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.UserDb;

/**
 * Prepares a chat with a friend off the main thread: the friend is stored in the chat user
 * database, so the chat page shows the name and icon; then the progress dialog closes and the chat
 * page opens.
 */
class ChatStartTask implements Runnable {
	final FriendListPage page;
	final SortItemInfo userInfo;

	ChatStartTask(FriendListPage page, SortItemInfo userInfo) {
		this.page = page;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		final String userId = userInfo instanceof FriendItem ? ((FriendItem) userInfo).id : null;
		if (userId != null) {
			FriendItem friend = (FriendItem) userInfo;
			MQTTChatUser user = new MQTTChatUser();
			user.id = friend.id;
			user.name = friend.getName();
			user.icon = friend.icon;
			user.role = friend.role;
			UserDb.add(user);
		}
		page.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (page.progressDialog != null && !((Activity) page.getContext()).isFinishing()) {
					page.progressDialog.dismiss();
				}
				if (userId != null) {
					Main.getInstance().openChatPage(userId, userInfo.getName());
				}
			}
		});
	}
}
