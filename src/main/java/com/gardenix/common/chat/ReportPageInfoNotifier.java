/*
 * Main-thread step after loading report page data: shows the data and hides the status tips, or
 * shows the access-failure state when nothing was loaded.
 */
package com.gardenix.common.chat;

import com.gardenix.common.serverapi.PageDataInfo.ReportPageInfo;

class ReportPageInfoNotifier implements Runnable
{
	final ReportPageInfoTask task;
	private final ReportPageInfo info;

	ReportPageInfoNotifier(ReportPageInfoTask t, ReportPageInfo i)
	{
		task = t;
		info = i;
	}

	@Override
	public void run() {
		if (info != null){
			task.page.setPageInfo(info);
			task.page.statusTips.hide();
		} else {
			// With status tips visible, ReportStatusListener hides the content, and
			// ReportRetryListener can restart the load.
			task.page.statusTips.showAccessFail();
		}
	}
}
