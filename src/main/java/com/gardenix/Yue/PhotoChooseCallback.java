/*
 * Handles the photos chosen in the picker. It closes the picker popup, clears the demo page's
 * results, shows the upload status with a log line, and then starts a new thread that runs
 * UploadTestTask on the chosen paths.
 */
package com.gardenix.Yue;

import com.gardenix.common.photopicker.PhotoPickerPage;

class PhotoChooseCallback implements PhotoPickerPage.OnChooseImageListener {

    private final PhotoPickerPage pickerPage;
    final PhotoPickClickListener owner;

    PhotoChooseCallback(PhotoPickClickListener outerInstance, PhotoPickerPage pickerPage) {
        this.owner = outerInstance;
        this.pickerPage = pickerPage;
    }

    @Override
    public void onChoose(String[] paths) {
        //隐藏图片选择页面
        Main.getInstance().closePopupPage(pickerPage);

        //清空页面
        owner.page.resetResults();

        //开始新一轮上传
        owner.page.showUploadStatus();
        DemoPage.appendLog(owner.page, "");

        // The upload test gets its own thread because UploadTestTask makes ten timed uploadPaths
        // calls in a row. Its page logging is therefore done from that thread.
        new Thread(new UploadTestTask(this, paths)).start();
    }
}
