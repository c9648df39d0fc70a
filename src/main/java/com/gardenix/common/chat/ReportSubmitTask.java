/*
 * Submits a report in the background through page.postReport and posts the server result to the
 * page's handler for ReportResultNotifier. It always clears page.submitting at the end, so the
 * submit button works again.
 */
package com.gardenix.common.chat;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class ReportSubmitTask implements Runnable
{
    final ReportPage page;
    private final String reportTarget;
    private final String reportType;
    private final String reportContent;

    ReportSubmitTask(ReportPage p, String target, String type, String content)
    {
        page = p;
        reportTarget = target;
        reportType = type;
        reportContent = content;
    }

    @Override
    public void run() {
        // A null or empty target skips the request and posts no notifier, so the UI gets no result
        // callback for it.
        if (reportTarget != null && reportTarget.length() > 0){
            ResultMessage m = page.postReport(reportTarget, reportType, reportContent);
            page.handler.post(new ReportResultNotifier(this, m));
        }
        // Cleared whether or not a request was made; the field is written from this task's thread.
        page.submitting = false;
    }
}
