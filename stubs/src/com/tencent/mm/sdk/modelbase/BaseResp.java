/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no public registry serves.
 * Only the members this app calls. It behaves as a device without the WeChat app unless the
 * package com.tencent.mm is installed (as a test installs it): then share messages go to it and
 * its answer comes back through the app's wxapi entry activity. Sign-in and pay requests are
 * never sent, so pay stays unpaid.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * The WeChat app's answer to a request: errCode 0 is success, -2 means the user cancelled.
 */
public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;
	public String openId;
}
