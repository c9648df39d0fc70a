/*
 * Inserts immutable ARGB_8888 copies of the returned bitmaps into the item's work images and
 * prepends their urls to userInfo.picUrl. Null bitmaps or urls make it return without changes.
 */
package com.gardenix.v300.edit;

import android.graphics.Bitmap;

import com.gardenix.Yue.PLog;

import java.util.ArrayList;

class WorkImageReturnListener implements ImageUploadHelper.OnBitmapReturnListener {

    final CoverAndWorkItem item;

    WorkImageReturnListener(CoverAndWorkItem item) {
        this.item = item;
    }

    @Override
    public void onReturn(ArrayList bitmaps, String[] urls, String[] names) {
        if(bitmaps == null || urls == null) {
            return;
        }
        // Iterating backwards while adding at index 0 keeps the batch order. For urls [a, b, c],
        // the calls are add(0,c), add(0,b), add(0,a), so picUrl starts a, b, c. urls needs at
        // least as many entries as bitmaps.
        for(int i = bitmaps.size()-1; i >= 0; i--) {
            PLog.out("test", item.tag);
            Bitmap bitmap = (Bitmap) bitmaps.get(i);

            Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            item.insertWorkImage(newBitmap, urls[i], 1);
            item.userInfo.picUrl.add(0, urls[i]);
        }
    }
}
