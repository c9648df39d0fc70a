/*
 * Sets an immutable ARGB_8888 copy of the first returned bitmap as the header icon and stores the
 * first url as the user's icon. It returns early when bitmaps or urls are null.
 */
package com.gardenix.v300.edit;

import android.graphics.Bitmap;

import java.util.ArrayList;

class HeaderIconReturnListener implements ImageUploadHelper.OnBitmapReturnListener {

    final InformationItem item;

    HeaderIconReturnListener(InformationItem item) {
        this.item = item;
    }

    @Override
    public void onReturn(ArrayList bitmaps, String[] urls, String[] names) {
        if(bitmaps == null || urls == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) bitmaps.get(0);

        // The copy is needed because the recycle tasks recycle the original right after onReturn.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        item.setHeaderIcon(newBitmap);
        item.userInfo.icon = urls[0];
    }
}
