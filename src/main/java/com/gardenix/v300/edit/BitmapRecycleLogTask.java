/*
 * Hands a batch of bitmaps with their urls and names to the helper's return listener, then
 * recycles every bitmap and empties the list. The listener is cleared after one call, so a later
 * run on the same helper only recycles. The only difference from BitmapRecycleTask is the log
 * text.
 */
package com.gardenix.v300.edit;

import android.graphics.Bitmap;

import com.gardenix.Yue.PLog;

import java.util.ArrayList;

class BitmapRecycleLogTask implements Runnable {

    final ImageUploadHelper helper;
    private final ArrayList bitmaps;
    private final String[] urls;
    private final String[] names;

    BitmapRecycleLogTask(ImageUploadHelper helper, ArrayList bitmaps, String[] urls, String[] names) {
        this.helper = helper;
        this.bitmaps = bitmaps;
        this.urls = urls;
        this.names = names;
    }

    @Override
    public void run() {
        // Receivers must copy any bitmap they keep, because each original is recycled right after
        // this call returns.
        if(helper.bitmapReturnListener != null) {
            helper.bitmapReturnListener.onReturn(bitmaps, urls, names);
            helper.bitmapReturnListener = null;
        }

        // Each element is cast to Bitmap, so the list must hold only bitmaps.
        for(int i = 0; i < bitmaps.size(); i++) {
            PLog.out("test", "回收");
            Bitmap bitmap = (Bitmap) bitmaps.get(i);
            bitmap.recycle();
        }

        bitmaps.clear();
    }
}
