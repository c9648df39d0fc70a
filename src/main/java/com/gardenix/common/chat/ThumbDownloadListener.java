/*
 * Passes download callbacks for one thumbnail request to the loader's main handler. Progress is
 * wrapped in a ThumbProgressCallback and completion in a FileProgressFinishTask, so their work
 * runs on that handler's thread.
 */
package com.gardenix.common.chat;

import com.gardenix.utils.dn.DnReq;

class ThumbDownloadListener implements DnReq.OnDnListener {
    private final ThumbLoadRequest request;

    @Override
    public void onFinish(String url, final String df) {
        task.loader.mainHandler.post(new FileProgressFinishTask(ThumbDownloadListener.this, request));
    }

    @Override
    public void onProgress(String url, int percent, int finishBytes) {
        task.loader.mainHandler.post(new ThumbProgressCallback(ThumbDownloadListener.this, request, percent, finishBytes));
    }

    ThumbDownloadListener(ThumbLoadTask task, ThumbLoadRequest request) {
        this.task = task;
        this.request = request;
    }

    final ThumbLoadTask task;
}
