/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no public registry serves.
 * Only the members this app calls. It behaves as a device without the WeChat app unless the
 * package com.tencent.mm is installed (as a test installs it): then share messages go to it and
 * its answer comes back through the app's wxapi entry activity. Sign-in and pay requests are
 * never sent, so pay stays unpaid.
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
