/*
 * Sets an immutable ARGB_8888 copy of the first returned bitmap as the item's cover image. A null
 * list or null urls leaves the cover unchanged.
 */
package com.gardenix.v300.edit;

import android.graphics.Bitmap;

import java.util.ArrayList;

class CoverImageReturnListener implements ImageUploadHelper.OnBitmapReturnListener {

    final CoverAndWorkItem item;

    CoverImageReturnListener(CoverAndWorkItem item) {
        this.item = item;
    }

    @Override
    public void onReturn(ArrayList bitmaps, String[] urls, String[] names) {
        if(bitmaps == null || urls == null) {
            return;
        }
        // Only element 0 is used, and any further bitmaps are ignored.
        Bitmap bitmap = (Bitmap) bitmaps.get(0);

        // The copy stays valid after the recycle tasks recycle the original right after this
        // callback.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        item.setCoverImage(newBitmap);
    }
}
