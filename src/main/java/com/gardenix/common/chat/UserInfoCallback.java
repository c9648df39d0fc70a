/*
 * On the main thread, passes the fetched user to the UserInfoLoader listener only when the fetch
 * succeeded and a listener is set.
 */
package com.gardenix.common.chat;

class UserInfoCallback implements Runnable {
	private final boolean r;
	final UserInfoTask task;

	UserInfoCallback(UserInfoTask task, boolean r) {
		this.task = task;
		this.r = r;
	}

	@Override
	public void run() {
		if (UserInfoLoader.listener != null && r == true)
			UserInfoLoader.listener.onGetUserInfo(task.user);
	}
}
