/*
 * Shows the outcome of a LoadFindPageTask load: it hides the loading layout, schedules a FetchTask
 * after 100 ms, and then either appends the data or reports the failure.
 */
package com.gardenix.v391.findpage;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class ShowLoadResultTask implements Runnable {
    private final PageDataInfo.IndexPageInfo311 pageInfo;
    final LoadFindPageTask task;

    ShowLoadResultTask(LoadFindPageTask loadfindpagetask, PageDataInfo.IndexPageInfo311 indexpageinfo) {
        task = loadfindpagetask;
        pageInfo = indexpageinfo;
    }

    public void run() {
        task.page.loadingLayout.setVisibility(View.GONE);
        task.page.handler.postDelayed(new FetchTask(this), 100L);

        if (pageInfo == null) {
            Toast.makeText(task.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
            // On failure offset goes down by 10, for example from 30 to 20.
            task.page.offset -= 10;

        } else {
            task.page.appendData(pageInfo);
        }
    }
}
