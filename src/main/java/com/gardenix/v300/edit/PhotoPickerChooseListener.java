/*
 * On a photo choice, closes the picker popup first and then hands the chosen names and the
 * helper's photoSize to dispatchEdit.
 */
package com.gardenix.v300.edit;

import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.PhotoPickerPage;

class PhotoPickerChooseListener implements PhotoPickerPage.OnChooseImageListener {

    final ImageUploadHelper helper;
    private final PhotoPickerPage photoPicker;

    PhotoPickerChooseListener(ImageUploadHelper helper, PhotoPickerPage photoPicker) {
        this.helper = helper;
        this.photoPicker = photoPicker;
    }

    @Override
    public void onChoose(String[] names) {
        Main.getInstance().closePopupPage(photoPicker);
        // photoSize is read when the choice arrives, not when the listener is built.
        helper.dispatchEdit(names, helper.photoSize);
    }
}
