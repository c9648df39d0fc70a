package com.gardenix.common.qrcodescan;

import com.gardenix.ctrls.AlertDialog;

import com.google.zxing.Result;

/**
 * Takes each decode result: a code's text goes to the page; the "yue_err_404" answer (a picture
 * with no code) shows a message whose button lets the camera scan again.
 */
class ScanErrorHandler implements DecodeHandler.OnCompleteListener {
	final CapturePage capturePage;

	ScanErrorHandler(CapturePage capturePage) {
		this.capturePage = capturePage;
	}

	@Override
	public void onComplete(Result result) {
		if (capturePage.progressDialog != null) {
			capturePage.progressDialog.dismiss();
			capturePage.progressDialog = null;
		}
		String text = result.getText();
		if ("yue_err_404".equals(text)) {
			AlertDialog dialog = new AlertDialog(capturePage.getContext());
			dialog.setText("提示", "未发现二维码");
			dialog.setPositiveButton("确定", new RestorePreviewClickListener(this, dialog));
			dialog.show();
		} else {
			capturePage.handleDecode(text);
		}
	}
}
