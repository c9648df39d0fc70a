/*
 * Reads the cached edit-page info into page.userInfo, then posts CachedInfoApplyTask through the
 * page handler to show it.
 */
package com.gardenix.v300.edit;

import com.gardenix.common.serverapi.ServiceUtils;

class LoadCachedInfoTask implements Runnable {

	final EditPage page;
	
	LoadCachedInfoTask(EditPage page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		page.userInfo = ServiceUtils.getEditPageInfoCache();
		// Showing the result goes through the handler, so the view work runs on the handler's
		// thread.
		page.handler.post(new CachedInfoApplyTask(this));
	}
}
