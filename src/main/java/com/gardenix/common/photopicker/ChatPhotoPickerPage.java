package com.gardenix.common.photopicker;

import android.content.Context;

/**
 * The photo picker of the chat page: the same grid, its confirm button sends the pictures.
 */
public class ChatPhotoPickerPage extends PhotoPickerPage {

	public interface OnChooseImageListener extends PhotoPickerPage.OnChooseImageListener {
	}

	public ChatPhotoPickerPage(Context context) {
		super(context);
		okText = "发送";
		okButton.setText(okText);
	}

	public void setOnChooseListener(OnChooseImageListener l) {
		super.setOnChooseListener(l);
	}
}
