/*
 * Runs after the cached user info has been read, and shows the page only when that cache produced
 * data.
 */
package com.gardenix.v300.edit;

class CachedInfoApplyTask implements Runnable {

	final LoadCachedInfoTask task;
	
	CachedInfoApplyTask(LoadCachedInfoTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		if (task.page.userInfo != null) {
			task.page.statusTips.hide();
			task.page.updateView();
		}
	}
}
