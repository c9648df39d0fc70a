package com.gardenix.common.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.chat.ChooseMoreList.OnItemChooseListener;
import com.gardenix.common.getposition.PositionPage;
import com.gardenix.common.photopicker.ChatPhotoPickerPage;
import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.utils.Utils;

import java.io.File;

/**
 * Handles the chat page's "more" menu choices. It opens a multi-select photo picker, starts the
 * system camera writing to a timestamped file, or opens a location page. The picker and the
 * expected camera file path are stored on the page for later use. Indexes other than the three
 * handled cases do nothing.
 */
class ChatMoreListener implements OnItemChooseListener {
    final ChatPage page;

    ChatMoreListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onItemChoose(int index) {
        File dir;
        String path;
        switch (index) {
            case ChooseMoreList.CHOOSE_IMG:
                this.page.mMoreList.setVisibility(View.GONE);
                this.page.mPhotoPicker = new ChatPhotoPickerPage(this.page.getContext());
                // Up to 9 photos can be chosen, and the choices go to the page's mPickListener.
                this.page.mPhotoPicker.setMode(PhotoPickerPage.MODE_MULTI);
                this.page.mPhotoPicker.setChooseMaxNumber(9);
                this.page.mPhotoPicker.setOnChooseListener(this.page.mPickListener);
                Main.getInstance().popupPage(this.page.mPhotoPicker);
                break;

            // Unlike the other two choices, this branch leaves mMoreList visible.
            case ChooseMoreList.CHOOSE_CAMERA:
                dir = new File(new StringBuilder(String.valueOf(Utils.getSdcardPath())).append("/YueYue/appdata/cameraImageCahe").toString());
                // The camera cache directory under the sdcard path is created on first use.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // The file name is the current time in milliseconds plus ".img", for example
                // "12345.img".
                path = new StringBuilder(String.valueOf(System.currentTimeMillis())).append(".img").toString();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The standard "output" extra asks the camera app to write the full image to this
                // file. The result returns to the activity under request code 99.
                intent.putExtra("output", Uri.fromFile(new File(new StringBuilder(String.valueOf(Utils.getSdcardPath())).append("/YueYue/appdata/cameraImageCahe").toString(), path)));
                ((Activity) this.page.getContext()).startActivityForResult(intent, 99);
                // The same directory and name are stored as mCameraImagePath, so the page can
                // locate the captured file after the camera returns.
                this.page.mCameraImagePath = new StringBuilder(String.valueOf(Utils.getSdcardPath())).append("/YueYue/appdata/cameraImageCahe").append(File.separator).append(path).toString();
                break;

            case ChooseMoreList.CHOOSE_LOCATION:
                this.page.mMoreList.setVisibility(View.GONE);
                PositionPage positionPage = new PositionPage(this.page.getContext(), PositionPage.MAP_MODEL_LOCATION);
                Main.getInstance().popupPage(positionPage);
                // The position listener is attached after the page is popped up. It wraps this
                // listener, so the chosen location reaches the chat page.
                positionPage.setOnPositionListener(new ChatLocationListener(this));
                break;
        }
    }
}
