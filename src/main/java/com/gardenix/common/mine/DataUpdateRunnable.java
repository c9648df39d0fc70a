/*
 * Applies fetched member center data on the main thread. A non-null result is bound to the page
 * and the status tips are hidden. A null result shows the access-failure tip instead.
 */
package com.gardenix.common.mine;

import com.gardenix.common.serverapi.PageDataInfo;

class DataUpdateRunnable
    implements Runnable
{

    private final PageDataInfo.MemberCenterInfo info;
    final DataLoadRunnable parent;

    DataUpdateRunnable(DataLoadRunnable dataloadrunnable, PageDataInfo.MemberCenterInfo memberCenterinfo)
    {
        parent = dataloadrunnable;
        info = memberCenterinfo;
    }

    public void run()
    {
        if (info != null)
        {
            parent.page.setPagedata(info);
            parent.page.statusTips.hide();
        } else
        {
            parent.page.statusTips.showAccessFail();
        }
    }
}
