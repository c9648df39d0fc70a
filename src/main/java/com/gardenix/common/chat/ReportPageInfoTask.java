/*
 * Fetches the report page's data and posts the result to the page's handler, where
 * ReportPageInfoNotifier applies it.
 */
package com.gardenix.common.chat;

import com.gardenix.common.serverapi.PageDataInfo.ReportPageInfo;

class ReportPageInfoTask implements Runnable
{
	final ReportPage page;

	ReportPageInfoTask(ReportPage p)
	{
		page = p;
	}

	@Override
	public void run(){
		final ReportPageInfo info = page.getReportPageInfo();
		// A null info is passed along too, so the notifier can show the failure state.
		page.handler.post(new ReportPageInfoNotifier(this, info));
	}
}
