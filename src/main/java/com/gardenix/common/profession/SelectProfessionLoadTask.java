/*
 * Fetches the profession info on the thread that runs this task, then posts a
 * SelectProfessionLoadUpdater to the page's handler.
 */
package com.gardenix.common.profession;

import com.gardenix.common.serverapi.PageDataInfo;

class SelectProfessionLoadTask implements Runnable {
    final SelectProfessionPage page;

    SelectProfessionLoadTask(SelectProfessionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        PageDataInfo.ProfessionInfo info = page.getProfessionInfo();
        page.handler.post(new SelectProfessionLoadUpdater(this, info));
        // post only queues the updater, so loading is cleared before the updater may have run.
        page.loading = false;
    }
}
