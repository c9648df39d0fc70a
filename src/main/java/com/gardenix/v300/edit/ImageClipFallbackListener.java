/*
 * Saves the clipped bitmap as a temporary image and starts uploading that single file. A null
 * bitmap or a failed save shows a long toast instead. On every path the clip page closes first and
 * the helper popup closes last.
 */
package com.gardenix.v300.edit;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.clip.ClipPage;
import com.gardenix.utils.Utils;

class ImageClipFallbackListener implements ClipPage.OnClipListener {

    final ImageUploadHelper helper;
    private final ClipPage clipPage;

    ImageClipFallbackListener(ImageUploadHelper helper, ClipPage clipPage) {
        this.helper = helper;
        this.clipPage = clipPage;
    }

    @Override
    public void onCancel() {
        Main.getInstance().closePopupPage(helper);
    }

    @Override
    public void onClipComplete(Bitmap bitmap) {
        // The clip page closes on every path, before the result is even checked.
        Main.getInstance().closePopupPage(clipPage);
        if(bitmap != null) {
            String newName = Utils.saveTempImage(bitmap);
            // A null name from saveTempImage means the save failed, so nothing is uploaded.
            if(newName != null) {
                helper.startUpload(new String[] {newName});
            } else {
                Toast.makeText(helper.context, "保存临时图片失败！", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(helper.context, "图片裁剪失败！", Toast.LENGTH_LONG).show();
        }
        // The helper popup closes on every outcome, including right after startUpload has been
        // called.
        Main.getInstance().closePopupPage(helper);
    }
}
