package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.util.ArrayList;

/**
 * Redemption code page; the field name tilte is spelled as it stands.
 */
public class PageDataInfo$QRCodePageInfo {
	public String tilte;
	public Link aboutLink;
	public String icon;
	public String nickname;
	public String userId;
	public ArrayList mQRCodeItemInfos;
	public TongjiModeInfo mTongjiInfo;
}
