/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no public registry serves.
 * Only the members this app calls. It behaves as a device without the WeChat app unless the
 * package com.tencent.mm is installed (as a test installs it): then share messages go to it and
 * its answer comes back through the app's wxapi entry activity. Sign-in and pay requests are
 * never sent, so pay stays unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoWeChatApi(context, appId);
	}

	/**
	 * The API as it behaves on a device where the WeChat app is not installed: nothing can be sent,
	 * and only an answer already carried by an intent can be read. Where a test installed the
	 * WeChat package, share messages are handed to WeChat's entry screen (whose answer the test
	 * plays); sign-in and pay are still not sent.
	 */
	private static final class NoWeChatApi implements IWXAPI {
		private static final String TAG = "WXAPI";
		// intent extras the WeChat app puts on the answer it sends to <package>.wxapi.*
		private static final String COMMAND_TYPE = "_wxapi_command_type";
		private static final int COMMAND_SENDAUTH = 1;
		private static final int COMMAND_SENDMESSAGE_TO_WX = 2;
		private static final int COMMAND_PAY_BY_WX = 5;

		static final String WECHAT_PACKAGE = "com.tencent.mm";
		static final String WECHAT_ENTRY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";

		private final Context context;
		private final String appId;

		NoWeChatApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			Log.i(TAG, "registerApp " + appId + ": WeChat is not installed");
			return false;
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req instanceof SendMessageToWX.Req && isWXAppInstalled()) {
				SendMessageToWX.Req share = (SendMessageToWX.Req) req;
				Intent intent = new Intent().setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_ENTRY))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra(COMMAND_TYPE, COMMAND_SENDMESSAGE_TO_WX)
						.putExtra("_wxapi_basereq_transaction", req.transaction)
						.putExtra("_wxapi_sendmessagetowx_req_scene", share.scene)
						.putExtra("_mmessage_appPackage", context.getPackageName());
				if (share.message != null) {
					intent.putExtra("_wxobject_title", share.message.title)
							.putExtra("_wxobject_description", share.message.description)
							.putExtra("_wxobject_thumbdata", share.message.thumbData);
					if (share.message.mediaObject instanceof WXWebpageObject)
						intent.putExtra("_wxwebpageobject_webpageUrl", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
				}
				context.startActivity(intent);
				return true;
			}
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
			case COMMAND_SENDMESSAGE_TO_WX:
				resp = new SendMessageToWX.Resp();
				break;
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
			// an answer without an error code is no success: -1, a general error
			resp.errCode = extras.getInt("_wxapi_baseresp_errcode", -1);
			resp.errStr = extras.getString("_wxapi_baseresp_errstr");
			resp.transaction = extras.getString("_wxapi_baseresp_transaction");
			resp.openId = extras.getString("_wxapi_baseresp_openId");
			handler.onResp(resp);
			return true;
		}
	}
}
