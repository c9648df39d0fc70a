/*
 * Handles the bottom choose dialog. Choice 0 opens the camera, choice 1 opens the photo picker
 * with the index saved at construction, and cancel closes the helper's popup page.
 */
package com.gardenix.v300.edit;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertBtmChooseDialog;

class ImageChooseListener implements AlertBtmChooseDialog.OnItemChooseListener {

    final ImageUploadHelper helper;
    private final int index;

    ImageChooseListener(ImageUploadHelper helper, int index) {
        this.helper = helper;
        this.index = index;
    }

    @Override
    public void OnCancel() {
        Main.getInstance().closePopupPage(helper);
    }

    @Override
    public void OnItemChoose(int index) {
        // This parameter shadows the field: the switch reads the dialog choice, while this.index
        // is what goes to the picker. Any other choice does nothing.
        switch (index) {
            case 0:
                helper.openCamera();
                break;
            case 1:
                helper.openPhotoPicker(this.index);
                break;
        }
    }
}
