/*
 * Applies a fetched detail result on the page handler's thread: a null result shows the status
 * tips' access-failure state; otherwise the page info is set before the tips are hidden.
 */
package com.gardenix.common.player;

import com.gardenix.common.serverapi.PageDataInfo;

class DetailResultRunnable implements Runnable
{
    final DetailLoadRunnable task;
    private final PageDataInfo.FindDetailPageInfo info;

    DetailResultRunnable(DetailLoadRunnable task, PageDataInfo.FindDetailPageInfo info)
    {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run()
    {
        if (info == null)
        {
            task.page.statusTips.showAccessFail();
        }
        else
        {
            task.page.setPageInfo(info);
            task.page.statusTips.hide();
        }
    }

}
