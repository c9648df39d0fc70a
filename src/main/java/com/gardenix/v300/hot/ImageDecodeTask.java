/*
 * Worker loop that drains the scroller's loadQueue one request at a time. Each file path is
 * decoded to a bitmap at the scroller's defaultWidth, and the result is posted to the main thread
 * through BitmapShowTask. The loop ends when the queue is found empty or when the scroller has
 * closed, and loaderRunning is then cleared.
 */
package com.gardenix.v300.hot;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.utils.ImageUtils;

class ImageDecodeTask implements Runnable {
    final ImgScroller scroller;

    ImageDecodeTask(ImgScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        do {
            if (this.scroller.loadQueue.size() <= 0) {
                break;
            }

            ImagePosition request;
            // Reading and removing the head under the queue's lock makes the two calls act as one
            // step.
            synchronized (this.scroller.loadQueue) {
                request = this.scroller.loadQueue.get(0);
                this.scroller.loadQueue.remove(0);
            }

            if (request == null) {
                continue;
            }

            // A request whose entry has no local path is dropped without posting anything.
            if (request.info.path != null) {
                Bitmap bitmap = ImageUtils.decodeFile(request.info.path, this.scroller.defaultWidth, false);
                // The bitmap is shown through a main-looper handler, because the view update must
                // not run on this worker thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new BitmapShowTask(this, bitmap, request.info, request.index));
            }

            // The closed flag is checked after each request, so at most one more request is
            // handled after the scroller closes.
            if (this.scroller.closed) {
                break;
            }
        } while (true);

        this.scroller.loaderRunning = false;
    }
}
