/*
 * Runs on the main thread after contacts load. It dismisses the page's progress dialog unless the
 * activity is finishing, then refreshes the adapter.
 */
package com.gardenix.common.chat;

import android.app.Activity;

class ContactsUiUpdateTask implements Runnable {
    final LoadContactsTask task;

    ContactsUiUpdateTask(LoadContactsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.page.progressDialog != null && !((Activity) task.page.getContext()).isFinishing()) {
            task.page.progressDialog.dismiss();
        }
        task.page.adapter.notifyDataSetChanged();
    }
}
