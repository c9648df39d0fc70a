/*
 * Carries one decoded bitmap, its image entry and its list position from the decode worker to the
 * main thread, where run passes all three to the scroller's onBitmapLoaded.
 */
package com.gardenix.v300.hot;

import android.graphics.Bitmap;

class BitmapShowTask implements Runnable {
    final ImageDecodeTask decodeTask;
    private final Bitmap bitmap;
    private final ImageEntry image;
    private final int position;

    BitmapShowTask(ImageDecodeTask decodeTask, Bitmap bitmap, ImageEntry image, int position) {
        this.decodeTask = decodeTask;
        this.bitmap = bitmap;
        this.image = image;
        this.position = position;
    }

    @Override
    public void run() {
        this.decodeTask.scroller.onBitmapLoaded(this.bitmap, this.image, this.position);
    }
}
