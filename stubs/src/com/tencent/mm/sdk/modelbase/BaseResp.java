/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no public registry serves.
 * Only the members this app calls. It behaves as a device without the WeChat app: sign-in,
 * share and pay requests are not sent (WeChat is not installed), so pay stays unpaid.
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
