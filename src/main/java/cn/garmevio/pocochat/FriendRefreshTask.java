package cn.garmevio.pocochat;

import com.gardenix.utils.SharepreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the friend list of one type from the server, stores it in the user's database with its
 * latest time, and shows it on the main thread. Without an answer the failure tips show when
 * there is nothing cached to show.
 */
class FriendRefreshTask implements Runnable {
	final FriendListPage page;
	final int type;
	final String time;

	FriendRefreshTask(FriendListPage page, int type, String time) {
		this.page = page;
		this.type = type;
		this.time = time;
	}

	@Override
	public void run() {
		ArrayList users = page.fetchFriendList(type);
		List stored = null;
		if (users != null) {
			String dbPath = FriendListPage.getDbPath();
			boolean saved;
			if (type == FriendListPage.TYPE_YUE) {
				saved = UserDbUtils.saveYueUserList(dbPath, users);
			} else {
				saved = UserDbUtils.saveFollowUserList(dbPath, users);
			}
			if (saved) {
				SharepreferenceUtils.saveInfo(type == FriendListPage.TYPE_CARE ? SharepreferenceUtils.followLatestTime : SharepreferenceUtils.yueLatestTime, time);
				stored = type == FriendListPage.TYPE_YUE ? UserDbUtils.getYueUserList(dbPath, null) : UserDbUtils.getFollowUserList(dbPath, null);
			}
		}
		final List list = stored;
		page.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (list != null) {
					page.showList(list);
				}
				if (page.friendItems != null && page.friendItems.size() > 0) {
					page.statusTips.hide();
				} else if (list != null) {
					page.statusTips.showNoContent(type == FriendListPage.TYPE_CARE ? "暂无关注" : "暂无约拍伙伴");
				} else {
					page.statusTips.showAccessFail();
				}
			}
		});
	}
}
