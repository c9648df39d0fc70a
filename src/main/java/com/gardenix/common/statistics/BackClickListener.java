package com.gardenix.common.statistics;

/**
 * CountCoreV2.openUrl: requests a statistics URL.
 */
class BackClickListener implements Runnable {
    final CountCoreV2 core;
    private final String url;

    BackClickListener(CountCoreV2 core, String url) {
        this.core = core;
        this.url = url;
    }

    @Override
    public void run() {
        CountCoreV2.httpGet(url);
    }
}
