/*
 * Runs on the page's handler with the fetched info. It shows a failure state, a no-content state
 * or the bound list.
 */
package com.gardenix.common.profession;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class SelectProfessionLoadUpdater implements Runnable {
    final SelectProfessionLoadTask task;
    private final PageDataInfo.ProfessionInfo info;

    SelectProfessionLoadUpdater(SelectProfessionLoadTask task, PageDataInfo.ProfessionInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        if (info == null) {
            task.page.statusTips.showAccessFail();
        } else {
            // Only a null subItems list counts as no content. An empty list is still bound, and
            // the tips layout stays as it is.
            if (info.subItems == null) {
                task.page.tipsLayout.setVisibility(View.GONE);
                task.page.statusTips.showNoContent("暂无内容");
            } else {
                task.page.bindProfessionInfo(info);
                task.page.statusTips.hide();
            }
        }
    }
}
