/*
 * Makes a chat message's thumbnail bitmap on a worker thread. It uses msg.thumb directly when that
 * is an existing file, or downloads it when it starts with the loader's httpPrefix, then decodes
 * it and scales it to 260 units. The message id is removed from loadingIds first, and
 * ThumbFinishCallback is posted even when no bitmap was made.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.utils.Utils;

import java.io.File;

class ThumbLoadTask implements Runnable {
    ThumbLoadRequest request;

    ThumbLoadTask(FileLoader loader, ThumbLoadRequest request) {
        this.loader = loader;
        this.bitmap = null;
        this.request = request;
    }
    Bitmap bitmap;
    final FileLoader loader;

    /**
     * Tries up to retry downloads, 500 ms apart, and counts an empty file as a miss and deletes
     * it. While attempts fail, the url stays in loadedThumbs. On success, the url is removed from
     * loadedThumbs and msg.thumb is pointed at the local file.
     */
    private String loadWithRetry(ThumbLoadRequest r, String url, int retry) {
        String result = null;
        while (result == null && retry > 0) {
            result = loader.downloadFile(r.msg, url, new ThumbDownloadListener(ThumbLoadTask.this, r));
            if (result != null) {
                File file = new File(result);
                if (file != null && file.exists() && file.length() < 1) {
                    if (file.exists()) {
                        file.delete();
                    }
                    result = null;
                }
            }
            if (result == null) {
                if (! loader.loadedThumbs.contains(url)) {
                    loader.loadedThumbs.add(url);
                }
                retry--;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                loader.loadedThumbs.remove(url);
                r.msg.thumb = result;
                break;
            }
        }
        return result;
    }

    @Override
    public void run() {
        String path = null;

        File file = new File(request.msg.thumb);
        if (file != null && file.exists()) {
            path = request.msg.thumb;
        } else if (request.msg.thumb.startsWith(loader.httpPrefix)) {
            // GIF urls get four attempts and others three; three failed attempts spend about 1.5 s
            // sleeping.
            path = loadWithRetry(request, request.msg.thumb, request.msg.thumb.endsWith(".gif") ? 4 : 3);
        }
        loader.loadingIds.remove(request.msg.id);
        if (path != null) {
            Bitmap original = BitmapFactory.decodeFile(path, null);
            if (original != null) {
                bitmap = FileLoader.scaleBitmap(original, Utils.getRealPixel2(260));
                original.recycle();
            }
        }
        loader.mainHandler.post(new ThumbFinishCallback(ThumbLoadTask.this));
    }
}
