/*
 * Tap handler for a photo cell's image that opens the buyer show's image picker with the cell's
 * context.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

class PhotoViewClickListener implements View.OnClickListener {
    final BuyerShowPhotoView photoItem;

    PhotoViewClickListener(BuyerShowPhotoView photoItem) {
        this.photoItem = photoItem;
    }

    @Override
    public void onClick(View v) {
        photoItem.buyerShow.showImagePicker(photoItem.getContext());
    }
}
