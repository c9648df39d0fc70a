package com.gardenix.common.share;

import com.gardenix.utils.dn.DnReq;

/**
 * Gets the share image as a local file for Weibo. The download ends on a worker thread, so the
 * share is posted back to the UI thread; a failed download shares the text only.
 */
class SinaImageListener implements DnReq.OnDnListener {
    final SharePage page;

    SinaImageListener(SharePage page) {
        this.page = page;
    }

    @Override
    public void onFinish(String url, final String file) {
        page.handler.post(new Runnable() {
            @Override
            public void run() {
                page.sendToSina(file);
            }
        });
    }

    @Override
    public void onProgress(String url, int cur, int all) {
    }
}
