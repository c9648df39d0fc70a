package com.gardenix.Yue;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.QRCodeInfo;

class QRCodeResultTask implements Runnable {
	final QrParseTask task;
	private final QRCodeInfo result;

	QRCodeResultTask(QrParseTask qrParseTask, QRCodeInfo result) {
		task = qrParseTask;
		this.result = result;
	}
	@Override
	public void run() { // main thread
		if (task.main.progressDialog != null) {
			task.main.progressDialog.dismiss();
			task.main.progressDialog = null;
		}
		if (result != null && result.code == PageDataInfo.ResultMessage.CODE_SUCCESS) { // 有结果
			task.main.openLink(result.mLink);
		} else if (result != null && result.msg != null && result.msg.length() > 0) {
			Toast.makeText(task.main.getContext(), result.msg, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(task.main.getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
		}
	}
}
