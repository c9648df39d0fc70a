/*
 * Runs on the page's handler with the info fetched by YourProfessionInitTask. It shows a failure
 * state, a no-content state or the item list.
 */
package com.gardenix.common.profession;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Runnable which is updating the data of the Your Profession Page
 */
class YourProfessionInitUpdater implements Runnable {
    final YourProfessionInitTask task;
    private final PageDataInfo.ProfessionInfo info;

    YourProfessionInitUpdater(YourProfessionInitTask task, PageDataInfo.ProfessionInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        if (info == null) {
            task.page.statusTips.showAccessFail();
        } else {
            // The tips text is set before the list check, so it is shown even when there are no
            // items.
            task.page.setTipsText(info.value);

            // A null list and an empty list are treated alike as no content.
            if (info.subItems == null || info.subItems.size() == 0) {
                task.page.statusTips.showNoContent("暂无内容");
            } else {
                task.page.setItemList(info.subItems);
                task.page.statusTips.hide();
            }
        }
    }
}
