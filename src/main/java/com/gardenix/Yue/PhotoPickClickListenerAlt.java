package com.gardenix.Yue;

import android.view.View;

import com.gardenix.common.photopicker.PhotoPickerPage;

/**
 * Alternative photo picker click listener: opens the photo picker and runs an upload comparison test on the chosen photos.
 */
class PhotoPickClickListenerAlt implements View.OnClickListener {

    final DemoPage page;

    PhotoPickClickListenerAlt(DemoPage outerInstance) {
        this.page = outerInstance;
    }

    @Override
    public void onClick(View v) {
        // Open the photo picker
        PhotoPickerPage pickerPage = new PhotoPickerPage(page.getContext());
        pickerPage.setChooseMaxNumber(9);
        pickerPage.setMode(PhotoPickerPage.MODE_MULTI);
        pickerPage.setOnChooseListener(new PhotoChooseCallbackAlt(this, pickerPage));
        Main.getInstance().popupPage(pickerPage);
    }
}
