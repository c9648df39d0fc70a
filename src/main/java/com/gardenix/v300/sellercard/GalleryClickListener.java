/*
 * Opens a full-screen image browser when a gallery page is clicked. It copies the gallery's image
 * list into an array and starts the browser at the page the pager last settled on. It then pops
 * the browser up as a page through Main.getInstance().
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

class GalleryClickListener implements View.OnClickListener{
    final ImageGalleryView owner;

    GalleryClickListener(ImageGalleryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The browser starts at currentIndex, not at the clicked view, and falls back to 0 when
        // currentIndex is past the end. Example: 3 images and currentIndex 5 give index 0.
        int index = 0;
        if (owner.images.size() > 0) {
            if (owner.images.size() > owner.currentIndex) {
                index = owner.currentIndex;
            }
            ImageInfo[] images = new ImageInfo[owner.images.size()];
            for (int i = 0; i < owner.images.size(); i++) {
                if (owner.images.get(i) != null) {
                    images[i] = owner.images.get(i);
                }
            }
            if (index < images.length) {
                // The browser opens only when the chosen entry's image field is non-null;
                // otherwise the click does nothing.
                if (images[index].image != null) {
                    ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(owner.getContext());
                    imageBrowser.setDownloadDir(Utils.getSdcardPath() + "/YueYue/appdata/webimgcache");
                    imageBrowser.setImages(images, index);
                    Main.getInstance().popupPage(imageBrowser);
                }
            }
        }
    }
}
