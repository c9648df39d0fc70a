/*
 * Retry handler for the status tips. It shows the loading state first and then asks the page to
 * fetch its data again.
 */
package com.gardenix.common.mine;

class StatusRetryListener
    implements com.gardenix.ctrls.StatusTips.OnRetryListener
{

    final MemberCenterPage page;

    StatusRetryListener(MemberCenterPage memberCenterPage)
    {
        page = memberCenterPage;
    }

    public void onRetry()
    {
        page.statusTips.showLoading();
        page.getdata();
    }
}
