/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no public registry serves.
 * Only the members this app calls. It behaves as a device without the WeChat app: sign-in,
 * share and pay requests are not sent (WeChat is not installed), so pay stays unpaid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The WeChat app's answer to a PayReq.
 */
public class PayResp extends BaseResp {
	public String prepayId;
	public String extData;
}
