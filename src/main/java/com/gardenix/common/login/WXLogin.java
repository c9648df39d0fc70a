/*
 * Starts WeChat authorization. If the WeChat app is not installed, it reports an error through the
 * listener and stops. Otherwise it sends an auth request, and only if the send succeeds does it
 * register a WXCallback listener to receive the outcome.
 */
package com.gardenix.common.login;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.gardenix.Yue.wxapi.WXCallback;

public class WXLogin {
    public static void login(Context context, final WXLogin.WXLoginListener listener) {
    	IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    	if(!wxApi.isWXAppInstalled()){
    		if(listener != null)
    			listener.onCallback("未安装微信客户端，无法使用微信登录", null);
    		return;
    	}
    	
    	final SendAuth.Req req = new SendAuth.Req();
    	req.scope = "snsapi_userinfo";
    	req.state = "yy_login";
    	// A false return means the request was not sent, so the listener gets onCallback with both
    	// arguments null and no callback is registered.
    	boolean result = wxApi.sendReq(req);
    	if(result){
    		WXCallback.addListener(new WXAuthCallbackListener(listener));
    	}else{
    		if(listener != null)
    			listener.onCallback(null, null);
    	}
    }

	public static interface WXLoginListener {
	    	public void onCallback(String errMsg, String accessToken);
	}
}
