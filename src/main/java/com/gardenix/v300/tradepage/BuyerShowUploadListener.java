/*
 * Takes the bitmaps and original URLs returned by the image upload helper. Each is added to the
 * buyer show's work items and to the front of uploadInfo.picUrl, and the change listener is told
 * after each one.
 */
package com.gardenix.v300.tradepage;

import android.graphics.Bitmap;

import com.gardenix.Yue.PLog;
import com.gardenix.v300.edit.ImageUploadHelper;

import java.util.ArrayList;

class BuyerShowUploadListener implements ImageUploadHelper.OnBitmapReturnListener {
    final BuyerShow buyerShow;

    BuyerShowUploadListener(BuyerShow buyerShow) {
        this.buyerShow = buyerShow;
    }

    @Override
    public void onReturn(ArrayList<Bitmap> bitmaps, String[] orgUrl, String[] url) {
        if (bitmaps != null && orgUrl != null) {
            // The loop runs from last to first while each URL goes to index 0, which keeps the
            // returned order. For A, B, C: C is added, then B ahead of it, then A, giving A, B, C.
            for (int i = bitmaps.size() - 1; i >= 0; i--) {
                PLog.out("test", buyerShow.tag);
                Bitmap image = bitmaps.get(i);
                // An immutable ARGB_8888 copy is stored, not the helper's own bitmap.
                image = image.copy(Bitmap.Config.ARGB_8888, false);
                buyerShow.insertWorkImage(image, orgUrl[i], 1);
                buyerShow.uploadInfo.picUrl.add(0, orgUrl[i]);
                if (buyerShow.changeListener != null) {
                    buyerShow.changeListener.onChange();
                }
            }
        }
    }
}
