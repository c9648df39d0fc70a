/*
 * Compares two upload calls over five rounds. In each round it first uploads the chosen paths with
 * a fixed first argument and then with one picked from the WiFi state. It times both calls and
 * writes each size / 1024 and each duration to the demo page log and to PLog. A closing log line
 * follows the last round.
 */
package com.gardenix.Yue;

import com.gardenix.utils.Utils;

class UploadTestTaskAlt implements Runnable {

    final PhotoChooseCallbackAlt owner;
    private final String[] paths;

    UploadTestTaskAlt(PhotoChooseCallbackAlt outerInstance, String[] paths) {
        this.owner = outerInstance;
        this.paths = paths;
    }

    @Override
    public void run() {
        int try_count = 5;
        for (int i = 0; i < try_count; i++) {
            long time_start = System.currentTimeMillis();
            // Timings come from the wall clock, so each one covers the full uploadPaths call,
            // including any network waits.
            int size = owner.owner.page.uploadPaths("", paths, null);
            long time_end = System.currentTimeMillis();
            long time_elapsed = time_end - time_start;
            PLog.out("time 1:" + time_elapsed);
            if (size > 0) {
                DemoPage.appendLog(owner.owner.page, "" + (i + 1) + "" + size / 1024 + "KB),\u65e7\u63a5\u53e3\u8017\u65f6\uff1a" + time_elapsed);
            } else {
                DemoPage.appendLog(owner.owner.page, "" + (i + 1) + "");
            }

            // time_start is taken again here, so the second timing leaves out the first upload and
            // its logging.
            time_start = System.currentTimeMillis();
            String connType = "";
            if (Utils.isWifi()) {
                connType = "";
            }
            // size is reused, so the second log line reflects only this second call, even when the
            // first one failed.
            size = owner.owner.page.uploadPaths(connType, paths, null);
            time_end = System.currentTimeMillis();
            time_elapsed = time_end - time_start;
            PLog.out("time 2:" + time_elapsed);
            if (size > 0) {
                // The trailing newline separates one round from the next in the log.
                DemoPage.appendLog(owner.owner.page, "" + (i + 1) + "" + size / 1024 + "KB),\u65b0\u63a5\u53e3\u8017\u65f6\uff1a" + time_elapsed + "\n");
            } else {
                DemoPage.appendLog(owner.owner.page, "" + (i + 1) + "");
            }
        }
        DemoPage.appendLog(owner.owner.page, "\u4e0a\u4f20\u5b8c\u6bd5...\u6309\u8fd4\u56de\u952e\u5173\u95ed\u9875\u9762");
    }
}
