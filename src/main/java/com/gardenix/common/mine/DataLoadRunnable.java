/*
 * Fetches member center data and hands it to the main thread. After Utils.waitAnimation(page)
 * returns, it reads the info from the page and posts a DataUpdateRunnable on the main looper, so
 * the views are updated on the UI thread.
 */
package com.gardenix.common.mine;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class DataLoadRunnable
    implements Runnable
{

    final MemberCenterPage page;

    DataLoadRunnable(MemberCenterPage memberCenterPage)
    {
        page = memberCenterPage;
    }

    public void run()
    {
        Utils.waitAnimation(page);
        PageDataInfo.MemberCenterInfo memberCenterinfo = page.getMemberCenterInfo();
        (new Handler(Looper.getMainLooper())).post(new DataUpdateRunnable(this, memberCenterinfo));
    }
}
