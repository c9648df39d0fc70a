package com.gardenix.Yue;

import com.gardenix.common.serverapi.PageDataInfo.QRCodeInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class QrParseTask implements Runnable {
	final Main main;
	private final String code;

	QrParseTask(Main main, String code) {
		this.main = main;
		this.code = code;
	}

	@Override
	public void run() { // Async
		JSONObject args = new JSONObject();
		try {
			args.put("code_data", code);
			args.put("user_id", Configure.getLoginUid());
			args.put("access_token", Configure.getLoginToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final QRCodeInfo result = ServiceUtils.getQRcodeParser(args);
		main.handler.post(new QRCodeResultTask(this, result));
	}
}
