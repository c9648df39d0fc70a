/*
 * Receives picked image paths and closes the picker popup first. A non-empty list then goes to
 * uploadPhotoList, while a null or empty pick only closes the picker.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.ChatPhotoPickerPage.OnChooseImageListener;

class ChooseImageListener implements OnChooseImageListener {

	final ChatPage page;
	ChooseImageListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onChoose(String[] imageList) {

		if(page.mPhotoPicker != null)
			Main.getInstance().closePopupPage(page.mPhotoPicker);
		if(imageList != null && imageList.length > 0){
			page.uploadPhotoList(imageList);
		}
	}

}
