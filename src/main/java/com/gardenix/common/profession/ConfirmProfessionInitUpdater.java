/*
 * Runs on the page's handler with the info that ConfirmProfessionInitTask fetched off it. It
 * either shows the access-failure state or fills the page.
 */
package com.gardenix.common.profession;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Updater for the initial profession data in the confirm profession page
 */
class ConfirmProfessionInitUpdater implements Runnable {
    final ConfirmProfessionInitTask task;
    private final PageDataInfo.ProfessionInfo info;

    ConfirmProfessionInitUpdater(ConfirmProfessionInitTask task, PageDataInfo.ProfessionInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        // An info without an id counts as a failed load, the same as no info at all.
        if (info == null || info.id == null) {
            task.page.statusTips.showAccessFail();
            return;
        }
        // The page info and item list are filled before the status tips are hidden.
        task.page.setPageInfo(info);
        task.page.setItemList(info.subItems);
        task.page.statusTips.hide();
    }
}
