/*
 * Loads find-page data and passes the result, which may be null, to a ShowLoadResultTask posted
 * through the page's handler.
 */
package com.gardenix.v391.findpage;

import com.gardenix.common.serverapi.PageDataInfo;

class LoadFindPageTask implements Runnable {
    final FindPage page;

    LoadFindPageTask(FindPage findpage) {
        page = findpage;
    }

    public void run() {

        PageDataInfo.IndexPageInfo311 indexpageinfo311 = page.getFindPage(false);
        page.loading = true;
        // Posting through the handler sends the result to ShowLoadResultTask, which treats null as
        // a failed load.
        page.handler.post(new ShowLoadResultTask(this, indexpageinfo311));
    }
}
