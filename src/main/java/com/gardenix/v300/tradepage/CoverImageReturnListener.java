/*
 * Takes only the first returned bitmap and sets an immutable ARGB_8888 copy of it as the buyer
 * show's cover image.
 */
package com.gardenix.v300.tradepage;

import android.graphics.Bitmap;

import com.gardenix.v300.edit.ImageUploadHelper;

import java.util.ArrayList;

class CoverImageReturnListener implements ImageUploadHelper.OnBitmapReturnListener {
    final BuyerShow buyerShow;

    CoverImageReturnListener(BuyerShow buyerShow) {
        this.buyerShow = buyerShow;
    }

    @Override
    public void onReturn(ArrayList<Bitmap> bitmaps, String[] orgUrl, String[] url) {
        // Both the bitmap list and the URL array must be non-null before the cover changes.
        if (bitmaps != null && orgUrl != null) {
            Bitmap image = bitmaps.get(0);
            image = image.copy(Bitmap.Config.ARGB_8888, false);
            buyerShow.setCoverImage(image);
        }
    }
}
