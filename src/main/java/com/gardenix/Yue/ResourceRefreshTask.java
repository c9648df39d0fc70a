/*
 * Refreshes page resource info first. For a logged-in user only, it then checks token expiry,
 * sends the keep-alive and updates pending messages, the blacklist and the Tj switch. Last, it
 * fetches the ad configuration whether or not anyone is logged in.
 */
package com.gardenix.Yue;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.PageResManager;

class ResourceRefreshTask implements Runnable {

    @Override
    public void run() {
        //获取页面资源信息
        PageResManager.getResInfo();
        if (Configure.isLogin()) {
            //检查token是否过期
            AppInfo.checkTokenExpire();
            // Retry the keep-alive once if it fails
            if (!AppInfo.sendAppKeepAlive()) {
                // The second call's result is ignored, so each run makes at most two keep-alive
                // attempts.
                AppInfo.sendAppKeepAlive();
            }
            AppInfo.updatePendingMsg();
            AppInfo.updateBlackList();
            AppInfo.updateTjSwitch();
        }

        ServiceUtils.getADConfigure();
    }
}
