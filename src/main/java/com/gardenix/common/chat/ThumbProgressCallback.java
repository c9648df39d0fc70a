/*
 * Carries one download progress report to the request's listener on the main handler. The values
 * passed as current and total are the percent and the finished byte count from the download.
 */
package com.gardenix.common.chat;

class ThumbProgressCallback implements Runnable {
    private final int current;
    private final int total;

    ThumbProgressCallback(ThumbDownloadListener listener, ThumbLoadRequest request, int current, int total) {
        this.listener = listener;
        this.request = request;
        this.current = current;
        this.total = total;
    }

    final ThumbDownloadListener listener;
    private final ThumbLoadRequest request;

    @Override
    public void run() {
        request.listener.onProgress(request.msg, current, total);
    }
}
