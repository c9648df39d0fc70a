/*
 * Handles taps on an article picture. A picture with a link opens it through Main; otherwise, one
 * with a non-empty image URL is handed to the adapter's imageClickListener.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class PictureClickListener implements View.OnClickListener {
    final ArticalPictureView owner;

    PictureClickListener(ArticalPictureView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.image) {

            // Only PictureImageListener sets the tag, after a load, so a tap before any picture
            // has loaded is ignored. The choice is also stored on the adapter as selectedImage.
            owner.adapter.selectedImage = (PageDataInfo.CtrImageInfo) owner.image.getTag();
            if (owner.adapter.selectedImage != null) {

                if (owner.adapter.selectedImage != null && owner.adapter.selectedImage.link != null) {
                    Main.getInstance().openLink(owner.adapter.selectedImage.link);
                } else if (owner.adapter.selectedImage.image != null && owner.adapter.selectedImage.image.length() > 0) {
                    if (owner.adapter.imageClickListener != null) {
                        owner.adapter.imageClickListener.onClick(owner.adapter.selectedImage);
                    }
                }
            }
        }
    }
}
