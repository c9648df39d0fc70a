package com.gardenix.Yue;

/**
 * Sends keep-alive tracking and runs cache cleanup.
 */
class AliveAndCacheCleanTask implements Runnable {

    final Main main;

    AliveAndCacheCleanTask(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    public void run() {
        //发送统计保持在线信号
        TongJi.iamlive();
        main.clearLocalCacheFile();
    }
}
