/*
 * On click, reattaches the capture page's preview callback, which ImagePickedListener had
 * detached, so live decoding resumes. It then dismisses the dialog it was built with.
 */
package com.gardenix.common.qrcodescan;

import android.view.View;

import com.gardenix.ctrls.AlertDialog;

class RestorePreviewClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final ScanErrorHandler scanErrorHandler;

	RestorePreviewClickListener(ScanErrorHandler scanErrorHandler, AlertDialog dialog) {
		this.scanErrorHandler = scanErrorHandler;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		scanErrorHandler. capturePage.cameraManager.setPreviewCallback(scanErrorHandler. capturePage.previewCallback );
		dialog.dismiss();
	}
}
