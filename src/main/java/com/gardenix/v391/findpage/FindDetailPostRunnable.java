/*
 * Applies a fetched detail page on the UI thread and chooses the status display. A null result
 * shows the access-failure state, and a result without modelItems shows an empty-content message.
 * Anything else goes to setPageInfo, and then the tips are hidden.
 */
package com.gardenix.v391.findpage;

import com.gardenix.common.serverapi.PageDataInfo.FindDetailPageInfo;

class FindDetailPostRunnable implements Runnable{

	final FindContentLoadRunnable task;
	private final FindDetailPageInfo info;
	
	FindDetailPostRunnable(FindContentLoadRunnable task, FindDetailPageInfo info){
		this.task = task;
		this.info = info;
	}
	
	@Override
	public void run() {
		if (info == null)
			task.page.statusTips.showAccessFail();
		else if (info.modelItems == null) 
			task.page.statusTips.showNoContent("暂无内容");
		else {
			task.page.setPageInfo(info);			
			task.page.statusTips.hide();
		}
	}
}
