/*
 * Hands the thumbnail bitmap to the request's listener on the main handler. The bitmap is null if
 * loading or decoding failed.
 */
package com.gardenix.common.chat;

class ThumbFinishCallback implements Runnable {
    final ThumbLoadTask task;

    ThumbFinishCallback(ThumbLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.request.listener.onLoadFinish(task.request.msg, task.bitmap);
    }
}
