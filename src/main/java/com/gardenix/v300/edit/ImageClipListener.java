/*
 * Turns a finished clip into an upload by writing the bitmap to a temporary image and passing that
 * one name to startUpload. A null clip or a failed save produces a long toast instead. The clip
 * page closes before the check, and the helper popup closes after it.
 */
package com.gardenix.v300.edit;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.clip.ClipPage;
import com.gardenix.utils.Utils;

class ImageClipListener implements ClipPage.OnClipListener {

    final ImageUploadHelper helper;
    private final ClipPage clipPage;

    ImageClipListener(ImageUploadHelper helper, ClipPage clipPage) {
        this.helper = helper;
        this.clipPage = clipPage;
    }

    @Override
    public void onCancel() {
        Main.getInstance().closePopupPage(helper);
    }

    @Override
    public void onClipComplete(Bitmap bitmap) {
        // Closed first, on all paths, so later steps run with the clip page already gone.
        Main.getInstance().closePopupPage(clipPage);
        if(bitmap != null) {
            String newName = Utils.saveTempImage(bitmap);
            // saveTempImage returns null on failure, and that case skips the upload.
            if(newName != null) {
                helper.startUpload(new String[] {newName});
            } else {
                Toast.makeText(helper.context, "保存临时图片失败！", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(helper.context, "图片裁剪失败！", Toast.LENGTH_LONG).show();
        }
        // Runs after success or failure alike, so the helper popup never stays open after a clip
        // completes.
        Main.getInstance().closePopupPage(helper);
    }
}
