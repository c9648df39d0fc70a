package com.gardenix.v391.findpage;

import android.app.Activity;
import android.app.ProgressDialog;

class RefreshStartTask implements Runnable {
    final FindPage page;

    RefreshStartTask(FindPage findpage) {
        page = findpage;
    }

    public void run() {

        // Any earlier dialog is dismissed first so two progress dialogs never stack; this is
        // skipped once the activity is finishing.
        if (page.progressDialog != null && ((Activity) page.getContext()).isFinishing() == false)
            page.progressDialog.dismiss();
        page.progressDialog = ProgressDialog.show(page.getContext(), "", "正在更新数据...", true, true);
    }
}
