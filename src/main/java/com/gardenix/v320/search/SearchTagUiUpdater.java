/*
 * Runs on the main thread after SearchTagFetcher stores its result: redraws the tag area, passes
 * the statistics info to the page once, and closes the progress dialog unless the activity is
 * finishing.
 */
package com.gardenix.v320.search;

import android.app.Activity;

import com.gardenix.common.statistics.TongjiModeInfo;

class SearchTagUiUpdater implements Runnable {
    final SearchTagFetcher task;

    SearchTagUiUpdater(SearchTagFetcher task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.page.renderStyleTags();

        if (task.page.searchTagInfo != null && task.page.searchTagInfo.mTongjiInfo != null && task.page.enabled) {
            // Clearing enabled first means later fetches skip this block, so statistics info is
            // set only for the first result that carries it.
            task.page.enabled = false;

            TongjiModeInfo info = task.page.searchTagInfo.mTongjiInfo;
            info.pid = "1220023";
            task.page.setTongJiInfo(info);
        }
        if (task.page.progressDialog != null && !((Activity) task.page.getContext()).isFinishing()) {
            task.page.progressDialog.dismiss();
        }
    }
}
