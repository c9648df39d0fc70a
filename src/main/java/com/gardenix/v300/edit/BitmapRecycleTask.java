/*
 * Delivers uploaded bitmaps with their urls and names to the helper's one-shot return listener,
 * then recycles them all and clears the list. The steps match BitmapRecycleLogTask, except that
 * each log line here carries the bitmap's index.
 */
package com.gardenix.v300.edit;

import android.graphics.Bitmap;

import com.gardenix.Yue.PLog;

import java.util.ArrayList;

class BitmapRecycleTask implements Runnable {

    final ImageUploadHelper helper;
    private final ArrayList bitmaps;
    private final String[] urls;
    private final String[] names;

    BitmapRecycleTask(ImageUploadHelper helper, ArrayList bitmaps, String[] urls, String[] names) {
        this.helper = helper;
        this.bitmaps = bitmaps;
        this.urls = urls;
        this.names = names;
    }

    @Override
    public void run() {
        // Nulling the listener makes delivery happen once. Recycling follows at once, so receivers
        // must copy the bitmaps they keep.
        if(helper.bitmapReturnListener != null) {
            helper.bitmapReturnListener.onReturn(bitmaps, urls, names);
            helper.bitmapReturnListener = null;
        }

        for(int i = 0; i < bitmaps.size(); i++) {
            PLog.out("test", "回收" + i);
            Bitmap bitmap = (Bitmap) bitmaps.get(i);
            bitmap.recycle();
        }

        bitmaps.clear();
    }
}
