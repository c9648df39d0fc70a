/*
 * Runs on the page's handler with the result that ConfirmProfessionSubmitTask posted. Each branch
 * hides the progress bar first. On success it shows the server's message, pops popup pages and
 * opens the returned link. On an error code it only shows the message. A null result gets a fixed
 * network-failure message.
 */
package com.gardenix.common.profession;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Runnable for updating necessary views after the posting task finishes in the {@link ConfirmProfessionPage}
 */
class ConfirmProfessionSubmitUpdater implements Runnable {
    final ConfirmProfessionSubmitTask task;
    private final PageDataInfo.ResultMessage requestInfo;

    ConfirmProfessionSubmitUpdater(ConfirmProfessionSubmitTask task, PageDataInfo.ResultMessage requestInfo) {
        this.task = task;
        this.requestInfo = requestInfo;
    }

    @Override
    public void run() {
        if (requestInfo != null) {
            // Only CODE_SUCCESS leads to closing pages. Any other code leaves the user on this
            // page.
            if (requestInfo.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
                task.task.page.progressBar.setVisibility(View.GONE);
                // A null or empty msg shows no toast. Otherwise the server's text is shown
                // unchanged.
                if (requestInfo.msg != null && requestInfo.msg.length() > 0) {
                    Toast.makeText(task.task.page.getContext(), requestInfo.msg, Toast.LENGTH_SHORT).show();
                }

                Main.getInstance().popPopupPage(2);
                // The link is optional. Without one, success only closes pages.
                if (requestInfo.link != null) {
                    Main.getInstance().openLink(requestInfo.link);
                }
            } else {
                task.task.page.progressBar.setVisibility(View.GONE);
                if (requestInfo.msg != null && requestInfo.msg.length() > 0) {
                    Toast.makeText(task.task.page.getContext(), requestInfo.msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A null result means the request returned nothing, so a fixed network-failure message
            // is shown instead of server text.
            task.task.page.progressBar.setVisibility(View.GONE);
            Toast.makeText(task.task.page.getContext(), "确认失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
        }
    }
}
