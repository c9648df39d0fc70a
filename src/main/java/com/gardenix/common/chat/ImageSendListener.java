/*
 * Keeps the browser it was created for, so a send click closes that same popup page. The more
 * panel is hidden before the upload starts. mCameraImagePath must already be set on the page.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.ImageBrowser;

/**
 * Closes the image browser and sends the camera photo through uploadPhotoList.
 */
class ImageSendListener implements ImageBrowser.OnSendClickListener {
	final ChatPage page;
	private final ImageBrowser browser;

	ImageSendListener(ChatPage chatPage, ImageBrowser browser) {
		this.page = chatPage;
		this.browser = browser;
	}

	public void OnSendClick() {
		Main.getInstance().closePopupPage(browser);
		page.mMoreList.setVisibility(View.GONE);
		page.uploadPhotoList(new String[] { page.mCameraImagePath });
	}
}
