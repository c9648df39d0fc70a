/*
 * Receives paths from the photo picker and closes the picker. It then either hands the paths to
 * the page's upload handling or reports failure, with code 1000 and a toast, to the script
 * callback stored under the uploadpic key.
 */
package com.gardenix.common.webview;

import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.common.photopicker.PhotoPickerPage.OnChooseImageListener;

import java.io.File;

class ChooseImageListener implements OnChooseImageListener {
    final WebViewPage page;
    private final PhotoPickerPage pickerPage;


    ChooseImageListener(WebViewPage webViewPage, PhotoPickerPage pickerPage) {
        this.page = webViewPage;
        this.pickerPage = pickerPage;
    }

    @Override
    public void onChoose(String[] path) {
        Main.getInstance().closePopupPage(this.pickerPage);
        String callbackId = (String) this.page.callbackIds.get("poco.yuepai.function.uploadpic");
        // A null or empty result still gets a 1000 reply, so the script is not left waiting.
        if (path == null || path.length == 0) {
            Toast.makeText(this.page.getContext(), "\u9009\u56fe\u5f02\u5e38\uff01", Toast.LENGTH_LONG).show();
            this.page.jsBridge.callback(callbackId, "1000", null);
        } else {
            File file = new File(path[0]);
            // Only the first path is checked. A missing or zero-length file counts as a failed
            // pick, but when it passes, the whole array goes to handleUploadPic.
            if (file.exists() && file.length() != 0)
                this.page.handleUploadPic(path);
            else {
                Toast.makeText(this.page.getContext(), "\u65e0\u6cd5\u52a0\u8f7d\u6b64\u56fe\uff01", Toast.LENGTH_LONG).show();
                this.page.jsBridge.callback(callbackId, "1000", null);
            }
        }
    }
}
