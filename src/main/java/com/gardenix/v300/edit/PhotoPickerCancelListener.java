/*
 * Closes the helper's popup page when the photo picker is cancelled. The page view passed to
 * onCancel is not used.
 */
package com.gardenix.v300.edit;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.PhotoPickerPage;

class PhotoPickerCancelListener implements PhotoPickerPage.OnCancelListener {

    final ImageUploadHelper helper;

    PhotoPickerCancelListener(ImageUploadHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel(View page) {
        Main.getInstance().closePopupPage(helper);
    }
}
