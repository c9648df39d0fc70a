/*
 * Fetches fresh page resource info on the thread that runs it. If any info came back, it becomes
 * the current info and downloading of its images begins; a null result keeps the old info.
 */
package com.gardenix.utils;

import com.gardenix.common.serverapi.PageDataInfo.PageResInfo;

class PageResLoader implements Runnable {

    @Override
    public void run() {
        PageResInfo info = PageResManager.fetchPageResInfo();
        if (info != null) {
            PageResManager.pageResInfo = info;
            PageResManager.cacheResources(PageResManager.pageResInfo);
        }
    }

}
