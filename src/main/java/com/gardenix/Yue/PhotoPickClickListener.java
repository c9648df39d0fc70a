/*
 * Opens a multi-select photo picker over the demo page, limited to 9 photos. The
 * PhotoChooseCallback keeps both this listener and the picker, so it can close the picker and
 * reach the page once photos are chosen.
 */
package com.gardenix.Yue;

import android.view.View;

import com.gardenix.common.photopicker.PhotoPickerPage;

class PhotoPickClickListener implements View.OnClickListener {

    final DemoPage page;

    PhotoPickClickListener(DemoPage outerInstance) {
        this.page = outerInstance;
    }

    @Override
    public void onClick(View v) {
        // Open photo picker
        PhotoPickerPage pickerPage = new PhotoPickerPage(page.getContext());
        pickerPage.setChooseMaxNumber(9);
        pickerPage.setMode(PhotoPickerPage.MODE_MULTI);
        pickerPage.setOnChooseListener(new PhotoChooseCallback(this, pickerPage));
        Main.getInstance().popupPage(pickerPage);
    }
}
