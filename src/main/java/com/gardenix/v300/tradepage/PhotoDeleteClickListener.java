/*
 * Delete-icon click handler whose mode decides the result: in preview mode a tap does nothing, and
 * any other mode opens the photo's delete confirmation.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

class PhotoDeleteClickListener implements View.OnClickListener {
    final BuyerShowPhotoView photoItem;
    private final int mode;

    PhotoDeleteClickListener(BuyerShowPhotoView photoItem, int mode) {
        this.photoItem = photoItem;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == BuyerShowPhotoView.MODE_PREVIEW) {
            return;
        }
        photoItem.confirmDelete();
    }
}
