/*
 * Main-thread step after a report submission: closes the progress dialog and, when the server
 * answered, closes the report page and shows the outcome as a toast.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class ReportResultNotifier implements Runnable
{
    final ReportSubmitTask task;
    private final ResultMessage result;

    ReportResultNotifier(ReportSubmitTask t, ResultMessage m)
    {
        task = t;
        result = m;
    }

    @Override
    public void run() {
        // The dialog is dismissed only while the activity is not finishing.
        if (task.page.progressDialog != null && !((Activity)(task.page.getContext())).isFinishing())
            task.page.progressDialog.dismiss();
        if (result != null){
            // Server text wins when it is non-empty; otherwise code 1 picks the fixed success text
            // and any other code the fixed failure text. For example msg "" with code 0 gives the
            // failure text.
            String s = result.msg != null && result.msg.length()>0 ? result.msg : result.code == 1 ? "举报成功" : "举报失败";
            // With a null result the page stays open and no toast is shown.
            Main.getInstance().closePopupPage(task.page);
            Toast toast = Toast.makeText(task.page.getContext(), s, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
