/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no public registry serves.
 * Only the members this app calls. It behaves as a device without the WeChat app: sign-in,
 * share and pay requests are not sent (WeChat is not installed), so pay stays unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoWeChatApi(appId);
	}

	/**
	 * The API as it behaves on a device where the WeChat app is not installed: nothing can be sent,
	 * and only an answer already carried by an intent can be read.
	 */
	private static final class NoWeChatApi implements IWXAPI {
		private static final String TAG = "WXAPI";
		// intent extras the WeChat app puts on the answer it sends to <package>.wxapi.*
		private static final String COMMAND_TYPE = "_wxapi_command_type";
		private static final int COMMAND_SENDAUTH = 1;
		private static final int COMMAND_PAY_BY_WX = 5;

		private final String appId;

		NoWeChatApi(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			Log.i(TAG, "registerApp " + appId + ": WeChat is not installed");
			return false;
		}

		@Override
		public boolean isWXAppInstalled() {
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Log.i(TAG, "sendReq " + (req == null ? null : req.getClass().getSimpleName()) + " for " + appId + ": WeChat is not installed");
			return false;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle extras = intent == null ? null : intent.getExtras();
			if (extras == null || handler == null || !extras.containsKey(COMMAND_TYPE))
				return false;
			BaseResp resp;
			switch (extras.getInt(COMMAND_TYPE)) {
			case COMMAND_SENDAUTH:
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = extras.getString("_wxapi_sendauth_resp_token");
				auth.state = extras.getString("_wxapi_sendauth_resp_state");
				resp = auth;
				break;
			case COMMAND_PAY_BY_WX:
				PayResp pay = new PayResp();
				pay.prepayId = extras.getString("_wxapi_payresp_prepayid");
				pay.extData = extras.getString("_wxapi_payresp_extdata");
				resp = pay;
				break;
			default:
				return false;
			}
			resp.errCode = extras.getInt("_wxapi_baseresp_errcode");
			resp.errStr = extras.getString("_wxapi_baseresp_errstr");
			resp.transaction = extras.getString("_wxapi_baseresp_transaction");
			resp.openId = extras.getString("_wxapi_baseresp_openId");
			handler.onResp(resp);
			return true;
		}
	}
}
