/*
 * Single click handler for the capture page's buttons, dispatching on which view was tapped. It
 * closes the page, switches to code entry, toggles between turnOn and turnOff using the page's
 * toggledOn state, or opens a single-choice photo picker.
 */
package com.gardenix.common.qrcodescan;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.PhotoPickerPage;

class CapturePageClickListener implements View.OnClickListener {
	final     CapturePage capturePage;

	CapturePageClickListener( CapturePage capturePage) {
		this.capturePage = capturePage;
	}
	
	@Override
	public void onClick(View v) {
		if(v == capturePage.closeBtn) {
			Main.getInstance().closePopupPage(capturePage);
		} else if(v == capturePage.inputCodeBtn) {
			Main.getInstance().openInputCodePage();
			Main.getInstance().closePopupPage(capturePage);
		} else if(v == capturePage.toggleBtn) {
			if(capturePage.toggledOn) {
				capturePage.turnOff();
			} else {
				capturePage.turnOn();
			}
		} else if(v == capturePage.albumBtn) {
			PhotoPickerPage picPage = new PhotoPickerPage(capturePage.getContext());
			picPage.setMode(PhotoPickerPage.MODE_SINGLE);
			// The new listener keeps this object so it can reach the capture page, and keeps the
			// picker so it can close it once a choice arrives.
			picPage.setOnChooseListener(new ImagePickedListener(this, picPage));
			
			Main.getInstance().popupPage(picPage);
		}
		
	}
}
