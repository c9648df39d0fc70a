/*
 * Turns a WeChat SDK response into an authorization code for a WXLogin listener. It unregisters
 * itself on the first callback, so it fires once.
 */
package com.gardenix.common.login;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.gardenix.Yue.wxapi.WXCallback;
import com.gardenix.utils.Reflect;

class WXAuthCallbackListener implements WXCallback.WXCallbackListener {
	private final WXLogin.WXLoginListener listener;
	
	WXAuthCallbackListener(WXLogin.WXLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCallback(BaseResp data) {
		// Removed before anything else, so even a malformed response ends this registration.
		WXCallback.removeListener(this);
		String code = null;
		if (data != null && data instanceof SendAuth.Resp) {
			SendAuth.Resp resp = (SendAuth.Resp) data;
			Object objCode = Reflect.getValue(resp, "errCode");
			Object objState = Reflect.getValue(resp, "state");
			boolean  isLogin = false;
			// A code is taken only when the response is a SendAuth.Resp with errCode 0 and state
			// "yy_login". The fields are read through Reflect.
			if (objCode == null || (Integer)objCode != 0 || objState == null|| !(((String)objState).equals("yy_login"))) {
				isLogin = false;
			}else{
				isLogin = true;
			}
			if (isLogin) {
				code = (String) Reflect.getValue(resp, "code");
			}
		}
		// The listener always gets null as the first argument. The code is null on any failure or
		// mismatch.
		if(listener != null)
			listener.onCallback(null, code);
	}

}
