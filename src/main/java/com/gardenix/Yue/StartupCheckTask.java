package com.gardenix.Yue;

import com.gardenix.utils.Utils;

class StartupCheckTask implements Runnable {

    final Main main;

    StartupCheckTask(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    public void run() {
        // Show storage warning.
        if (!main.isSdcardWritable()) {
            Utils.msgBox(main.getContext(), "");
        } else if (Utils.getSdcardAvaiableSize() < 10 * 1024 * 1024) {
            Utils.msgBox(main.getContext(), "");
        }
    }
}
