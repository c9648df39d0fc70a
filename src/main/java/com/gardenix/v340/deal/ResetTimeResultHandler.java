/*
 * Finishes a reset-time submission. The progress dialog is dismissed whenever one exists. Only a
 * non-null result goes on to show its message as a short toast, send RESET_TIME_FINISH, open the
 * result's link and close the page without animation.
 */
package com.gardenix.v340.deal;

import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class ResetTimeResultHandler implements Runnable {
    private final ResultMessage result;
    final ResetTimeSubmitter submitter;

    ResetTimeResultHandler(ResetTimeSubmitter submitter, ResultMessage result) {
        this.submitter = submitter;
        this.result = result;
    }

    public void run() {
        if (this.submitter.page.progressDialog != null) {
            this.submitter.page.progressDialog.dismiss();
        }
        // With a null result, only the dismissal above happens and the page stays open.
        if (this.result != null) {
            Toast.makeText(this.submitter.page.getContext(), this.result.msg, Toast.LENGTH_SHORT).show();
            Event.sendEvent(EventId.RESET_TIME_FINISH);
            Main.getInstance().openLink(this.result.link);
            Main.getInstance().closePopupPageNoAnim(this.submitter.page);
        }
    }
}
