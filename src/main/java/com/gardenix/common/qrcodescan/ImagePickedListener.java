/*
 * Handles the photo picker's choice. It closes the picker, then decodes only the first chosen path
 * as a still image. Live preview decoding is paused and a progress dialog is shown while it runs.
 */
package com.gardenix.common.qrcodescan;

import android.app.ProgressDialog;

import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.common.photopicker.PhotoPickerPage.OnChooseImageListener;

import java.io.File;

class ImagePickedListener implements PhotoPickerPage.OnChooseImageListener {
	     
	final  CapturePageClickListener  clickListener;
	  private final  PhotoPickerPage           pickerPage;

	ImagePickedListener(	CapturePageClickListener  clickListener, PhotoPickerPage pickerPage) {
		this.clickListener = clickListener;
		this.pickerPage = pickerPage;
	}

	@Override
	public void onChoose(String[] path) {
		// Closed first, so the picker goes away even when nothing was chosen.
		Main.getInstance().closePopupPage(pickerPage);
		
		if(path != null && path.length > 0) {
			
			File imgFile = new File(path[0]);
			if(imgFile != null && imgFile.exists()) {
				// An earlier dialog is dismissed so only one stays on screen and the field refers
				// to the new one.
				if(clickListener. capturePage.progressDialog != null) {
					clickListener. capturePage.progressDialog.dismiss();
					clickListener. capturePage.progressDialog = null;
				}
				// Stops preview frames from reaching the decoder while the still image is decoded;
				// RestorePreviewClickListener reattaches the callback.
				clickListener. capturePage.cameraManager.setPreviewCallback(null);
				clickListener. capturePage.progressDialog = ProgressDialog.show(clickListener. capturePage.getContext(), "", "扫描中...");
				clickListener. capturePage.decodeHandler.decodeImg(path[0]);
			}
			
		}
		
	}
}
