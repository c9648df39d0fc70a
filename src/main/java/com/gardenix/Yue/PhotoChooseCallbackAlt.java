package com.gardenix.Yue;

import com.gardenix.common.photopicker.PhotoPickerPage;

/**
 * Photo picker callback for the alternative upload test path.
 */
class PhotoChooseCallbackAlt implements PhotoPickerPage.OnChooseImageListener {

    final PhotoPickClickListenerAlt owner;
    private final PhotoPickerPage pickerPage;

    PhotoChooseCallbackAlt(PhotoPickClickListenerAlt outerInstance, PhotoPickerPage pickerPage) {
        this.owner = outerInstance;
        this.pickerPage = pickerPage;
    }

    @Override
    public void onChoose(String[] paths) {
        // Close the photo picker page
        Main.getInstance().closePopupPage(pickerPage);

        // Reset page content
        owner.page.resetResults();

        // Start a new round of upload tests
        owner.page.showUploadStatus();
        DemoPage.appendLog(owner.page, "");

        new Thread(new UploadTestTaskAlt(this, paths)).start();
    }
}
