/*
 * Decodes a local image file off the main thread, scales it to the requested size with
 * FileLoader.scaleBitmap, and posts the result to the listener through the loader's main handler.
 * If the file exists, the task reports finish even when decoding failed and scaled stays null. If
 * the file is missing, it reports through ImageFailCallback, and with no listener nothing is
 * posted.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.utils.dn.DnImg;

import java.io.File;

class ImageLoadTask implements Runnable {
    DnImg.OnDnImgListener listener;
    Bitmap scaled;
    String path;
    int size;

    public ImageLoadTask(FileLoader loader, String fullPath, int size, DnImg.OnDnImgListener listener) {
        this.loader = loader;
        this.path = fullPath;
        this.size = size;
        this.listener = listener;
    }

    final FileLoader loader;

    @Override
    public void run() {
        File file = new File(path);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, null);
            if (bitmap != null) {
                scaled = FileLoader.scaleBitmap(bitmap, size);
                bitmap.recycle();
            }
            if (listener != null) {
                loader.mainHandler.post(new ImageFinishCallback(ImageLoadTask.this));
            }
        } else if (listener != null) {
            loader.mainHandler.post(new ImageFailCallback(ImageLoadTask.this));
        }
    }
}
