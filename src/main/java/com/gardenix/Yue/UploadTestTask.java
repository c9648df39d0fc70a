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
            String connType = "mobile";
            if (Utils.isWifi()) {
                connType = "wifi";
            }

            // Record the current timestamp
            long time_start = System.currentTimeMillis();
            int size = owner.owner.page.uploadPaths(connType, paths, null);
            long time_end = System.currentTimeMillis();

            long time_elapsed = time_end - time_start;
            if (size > 0) {
                DemoPage.appendLog(owner.owner.page, "第" + (i + 1) + "次上传成功(" + size / 1024 + "KB),耗时：" + time_elapsed);
            } else {
                DemoPage.appendLog(owner.owner.page, "第" + (i + 1) + "次上传失败");
            }
        }
        DemoPage.appendLog(owner.owner.page, "上传完毕...按返回键关闭页面");
    }
}
