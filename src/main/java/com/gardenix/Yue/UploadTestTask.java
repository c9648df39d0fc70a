/*
 * Runs ten timed upload rounds of the chosen paths through the demo page. For each round it logs
 * the round number, the size divided by 1024 and the elapsed milliseconds, or a failure line when
 * size is not positive. A final log line follows the last round.
 */
package com.gardenix.Yue;

import com.gardenix.utils.Utils;

class UploadTestTask implements Runnable {

    final PhotoChooseCallback owner;
    private final String[] paths;

    UploadTestTask(PhotoChooseCallback outerInstance, String[] paths) {
        this.owner = outerInstance;
        this.paths = paths;
    }

    @Override
    public void run() {
        int try_count = 10;
        for (int i = 0; i < try_count; i++) {
            // The first upload argument depends on whether WiFi is connected
            String connType = "";
            if (Utils.isWifi()) {
                connType = "";
            }

            // Record the current timestamp
            long time_start = System.currentTimeMillis();
            int size = owner.owner.page.uploadPaths(connType, paths, null);
            long time_end = System.currentTimeMillis();

            long time_elapsed = time_end - time_start;
            if (size > 0) {
                // size / 1024 is integer division, so 1536000 logs as 1500 and any size under 1024
                // logs 0. The timing covers the whole uploadPaths call.
                DemoPage.appendLog(owner.owner.page, "" + (i + 1) + "" + size / 1024 + "" + time_elapsed);
            } else {
                DemoPage.appendLog(owner.owner.page, "" + (i + 1) + "");
            }
        }
        DemoPage.appendLog(owner.owner.page, "");
    }
}
