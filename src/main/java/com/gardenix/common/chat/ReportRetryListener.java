/*
 * Retry callback for the report page's status tips: runs the page-data load again.
 */
package com.gardenix.common.chat;

import com.gardenix.ctrls.StatusTips;

class ReportRetryListener implements StatusTips.OnRetryListener
{
    final ReportPage page;

    ReportRetryListener(ReportPage p)
    {
        page = p;
    }

    @Override
    public void onRetry() {
        page.loadReportPageInfo();
    }
}
