/*
 * Shows an indeterminate, cancelable progress dialog over the index page and stores it in
 * page.progressDialog. Before that it dismisses any earlier dialog, unless the activity is already
 * finishing.
 */
package com.gardenix.v310.indexpage;

import android.app.Activity;
import android.app.ProgressDialog;

class ShowUpdatingDialogTask implements Runnable {

    final IndexPage310 page;

    ShowUpdatingDialogTask(IndexPage310 page) {
        this.page = page;
    }

    @Override
    public void run() {

        if (page.progressDialog != null) {
            if (!((Activity) page.getContext()).isFinishing())
                page.progressDialog.dismiss();
        }
        // The two true arguments make the dialog indeterminate and cancelable. The dialog replaces
        // any earlier reference, so at most one is tracked.
        page.progressDialog = ProgressDialog.show(page.getContext(), "", "正在更新数据...", true, true);
    }
}
