/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no public registry serves.
 * Only the members this app calls. It behaves as a device without the WeChat app: sign-in,
 * share and pay requests are not sent (WeChat is not installed), so pay stays unpaid.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
