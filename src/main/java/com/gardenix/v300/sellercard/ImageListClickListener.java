package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

/**
 * Opens the image browser over the whole list, starting at the tapped image.
 */
class ImageListClickListener implements View.OnClickListener {
    final ImageListView owner;

    ImageListClickListener(ImageListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.images == null || owner.images.size() == 0) {
            return;
        }
        // The row's position among the children is the image's index in the list.
        int index = owner.indexOfChild(v);
        if (index < 0 || index >= owner.images.size()) {
            index = 0;
        }
        ImageInfo[] images = owner.images.toArray(new ImageInfo[owner.images.size()]);
        ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(owner.getContext());
        imageBrowser.setDownloadDir(Utils.getSdcardPath() + "/YueYue/appdata/webimgcache");
        imageBrowser.setImages(images, index);
        Main.getInstance().popupPage(imageBrowser);
    }
}
