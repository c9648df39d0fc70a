package com.gardenix.common.serverapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking account requests that answer with a result code: 0 on success, otherwise one of
 * ResultConstance. Call them off the UI thread.
 */
public class ApiManager {
	private static ApiManager instance;

	public static synchronized ApiManager getInstance() {
		if (instance == null) {
			instance = new ApiManager();
		}
		return instance;
	}

	/**
	 * Asks the server to send a binding verification code to the phone.
	 */
	public int fetchBindVerify(String phone, String captcha, String deviceId) {
		JSONObject params = new JSONObject();
		try {
			params.put("phone", phone);
			params.put("reset", "2");
			params.put("captcha", captcha);
			params.put("device_id", deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.ResultMessage result = ServiceUtils.getVerityCode(params);
		if (result == null) {
			return ResultConstance.ERR_CODE_NETWORK;
		}
		return toResultCode(result.code);
	}

	/**
	 * Registers an account for the phone. On success the login data of the new account is copied
	 * into loginInfo.
	 */
	public int registerByMobile(String phone, String password, String repassword, String deviceId, PageDataInfo.LoginInfo loginInfo) {
		JSONObject params = new JSONObject();
		try {
			params.put("phone", phone);
			params.put("pwd", password);
			params.put("repwd", repassword);
			params.put("device_id", deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.LoginInfo result = ServiceUtils.register(params);
		if (result == null) {
			return ResultConstance.ERR_CODE_NETWORK;
		}
		if (result.code == PageDataInfo.ResultMessage.CODE_SUCCESS && loginInfo != null) {
			loginInfo.code = result.code;
			loginInfo.msg = result.msg;
			loginInfo.link = result.link;
			loginInfo.token = result.token;
			loginInfo.tokenExp = result.tokenExp;
			loginInfo.refreshToken = result.refreshToken;
			loginInfo.userId = result.userId;
			loginInfo.nickname = result.nickname;
			loginInfo.locationId = result.locationId;
			loginInfo.role = result.role;
			loginInfo.icon = result.icon;
			loginInfo.phone = result.phone;
			loginInfo.tips = result.tips;
		}
		return toResultCode(result.code);
	}

	/**
	 * Maps the code of a server answer (1 is success) to the codes of this class.
	 */
	private int toResultCode(int serverCode) {
		if (serverCode == PageDataInfo.ResultMessage.CODE_SUCCESS) {
			return 0;
		}
		if (serverCode == ResultConstance.ERR_CODE_REGISTERED) {
			return ResultConstance.ERR_CODE_REGISTERED;
		}
		return ResultConstance.ERR_CODE_FAILED;
	}
}
