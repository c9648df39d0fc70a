/*
 * Runs on the main thread and reports a user's downloaded icon path to the UserInfoLoader
 * listener, if one is set.
 */
package com.gardenix.common.chat;

class LocalIconCallback implements Runnable {
	private final String pathName;
	final LocalIconLoader task;
	
	LocalIconCallback(LocalIconLoader task, String pathName) {
		this.task = task;
		this.pathName = pathName;
	}

	@Override
	public void run() {
		if (UserInfoLoader.listener != null)
			UserInfoLoader.listener.onGetLocalIcon(task.user.id, pathName);
	}

}
