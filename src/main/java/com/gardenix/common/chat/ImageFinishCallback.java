/*
 * Hands an ImageLoadTask's scaled bitmap, which may be null, to its listener on the main handler.
 */
package com.gardenix.common.chat;

class ImageFinishCallback implements Runnable {
    final ImageLoadTask task;
    ImageFinishCallback(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onFinish(task.path, task.path, task.scaled);
    }
}
