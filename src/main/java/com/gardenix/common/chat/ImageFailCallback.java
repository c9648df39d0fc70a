/*
 * Posted to the main thread when the image file does not exist; it reports the path with a null
 * bitmap.
 */
package com.gardenix.common.chat;

class ImageFailCallback implements Runnable {
    final ImageLoadTask task;

    ImageFailCallback(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onFinish(task.path, task.path, null);
    }
}
