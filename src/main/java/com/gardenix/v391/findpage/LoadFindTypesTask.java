/*
 * Fetches find types with pager.getTypes on whatever thread runs this task, then posts
 * ApplyFindTypesTask to mainHandler.
 */
package com.gardenix.v391.findpage;

import com.gardenix.common.serverapi.PageDataInfo;

class LoadFindTypesTask implements Runnable {
    final FindPager pager;

    LoadFindTypesTask(FindPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        PageDataInfo.FindType findType = this.pager.getTypes();
        this.pager.mainHandler.post(new ApplyFindTypesTask(this, findType));
    }
}
