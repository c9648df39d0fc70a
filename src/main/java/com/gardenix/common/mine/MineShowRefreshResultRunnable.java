/*
 * Posted by the load task to apply its outcome. It ends the pull-to-refresh, optionally shows a
 * success or failure toast, manages the status tips and redraws the page when center info arrived.
 */
package com.gardenix.common.mine;

import android.view.View;
import android.widget.Toast;

class MineShowRefreshResultRunnable implements Runnable {
    final MineLoadDataRunnable task;
    private final boolean hasCenter;
    private final boolean loadSucceeded;
    private final boolean showToast;

    MineShowRefreshResultRunnable(MineLoadDataRunnable task, boolean loadCenterSucceeded, boolean loadBalSucceeded, boolean showToast) {
        this.task = task;
        this.hasCenter = loadCenterSucceeded;
        this.loadSucceeded = loadBalSucceeded;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        task.page.refreshView.finishRefresh(hasCenter && loadSucceeded);
        // Success needs both loads. For example, center loaded but balance failed gives
        // finishRefresh(false) and the failure toast if requested. refreshUi still runs because
        // hasCenter is true.
        if (this.showToast && hasCenter && loadSucceeded) {
            Toast.makeText(task.page.getContext(), "刷新完成", 0).show();
        } else if (this.showToast) {
            Toast.makeText(task.page.getContext(), "刷新失败", 0).show();
        }
        if (task.page.statusTips.getVisibility() == View.VISIBLE) {
            task.page.statusTips.hide();
        }
        // The access-fail tip appears only when this load failed and no earlier center info
        // exists. Otherwise the previously loaded data stays on screen.
        if (!hasCenter && task.page.myCenterInfo == null) {
            task.page.statusTips.showAccessFail();
        }
        if (hasCenter) {
            task.page.refreshUi();
        }
    }
}
