/*
 * Runs on the page's handler after the main-profession request. It always hides the progress bar
 * first, then shows the server's message, or a fixed network-failure message when there is no
 * result.
 */
package com.gardenix.common.profession;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Runnable for updating the view after data has been sent to the server in the Your Profession page
 */
class YourProfessionSubmitUpdater implements Runnable {
    final YourProfessionSubmitTask task;
    private final PageDataInfo.ResultMessage message;

    YourProfessionSubmitUpdater(YourProfessionSubmitTask task, PageDataInfo.ResultMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.page.progressBar.setVisibility(View.GONE);
        if (message != null) {
            // Unlike ConfirmProfessionSubmitUpdater, the result code is not checked here. Only a
            // non-empty msg decides whether a toast appears.
            if (message.msg != null && message.msg.length() > 0) {
                Toast.makeText(task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(task.page.getContext(), "设置失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
        }
    }
}
