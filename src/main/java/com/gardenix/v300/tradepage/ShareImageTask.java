/*
 * Prepares a share image from shareInfo.imgurl and reports the outcome through the page's handler.
 * A value that is not an existing file is downloaded into a cache directory under the SD card
 * path, scaled through page.getScaledPath, decoded to a Bitmap and passed to ShareWithImageTask.
 * Each failure along the way posts its own toast task instead, and every branch posts exactly one
 * Runnable, so all page updates happen on the handler's thread.
 */
package com.gardenix.v300.tradepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.common.photopicker.DownloadHelper;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.io.File;

class ShareImageTask implements Runnable {
    final EvaluateSuccessPage page;
    private final PageDataInfo.ShareInfo shareInfo;
    private final boolean shouldSend;

    ShareImageTask(EvaluateSuccessPage page, PageDataInfo.ShareInfo shareInfo, boolean shouldSend) {
        this.page = page;
        this.shareInfo = shareInfo;
        this.shouldSend = shouldSend;
    }

    @Override
    public void run() {
        if(this.shareInfo.imgurl != null && this.shareInfo.imgurl.length() > 0) {
            // A value that already names an existing file takes the ShareFailedNoImageToast
            // branch; only other non-empty values are downloaded.
            if(!new File(this.shareInfo.imgurl).exists() && this.shareInfo.imgurl.length() > 0) {
                DownloadHelper imageSource = new DownloadHelper((new StringBuilder(String.valueOf(Utils.getSdcardPath()))).append("/YueYue/appdata/imageCahe").toString());
                String imageData = imageSource.downloadImageToCache(this.shareInfo.imgurl);
                if(imageData != null) {
                    String compressedPath = this.page.getScaledPath(imageData, 150);
                    if(new File(compressedPath).exists()) {
                        // decodeFile returns null for a file it cannot decode, and that null goes
                        // on to shareToWx unchanged.
                        Bitmap viewBitmap = BitmapFactory.decodeFile(compressedPath);
                        this.page.handler.post(new ShareWithImageTask(this, this.shouldSend, viewBitmap, this.shareInfo));
                    } else {
                        this.page.handler.post(new ShareFailedPreviewToast(this));
                    }
                } else {
                    this.page.handler.post(new ShareFailedDownloadToast(this));
                }
            } else {
                this.page.handler.post(new ShareFailedNoImageToast(this));
            }
        } else {
            this.page.handler.post(new ShareFailedNoUrlToast(this));
        }

    }
}
