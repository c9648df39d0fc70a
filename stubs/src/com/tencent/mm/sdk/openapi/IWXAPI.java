/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no public registry serves.
 * Only the members this app calls. It behaves as a device without the WeChat app unless the
 * package com.tencent.mm is installed (as a test installs it): then share messages go to it and
 * its answer comes back through the app's wxapi entry activity. Sign-in and pay requests are
 * never sent, so pay stays unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/**
	 * Hands the request to the WeChat app; false when it could not be sent.
	 */
	boolean sendReq(BaseReq req);

	/**
	 * Reads a WeChat answer out of the intent that started the entry activity and passes it to
	 * the handler; false when the intent carries none.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
