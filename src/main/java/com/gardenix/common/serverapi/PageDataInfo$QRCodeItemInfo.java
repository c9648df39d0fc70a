package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * A group of redemption tickets.
 */
public class PageDataInfo$QRCodeItemInfo {
	public String name;
	public String icon;
	public String time;
	public ArrayList mQRCodeTickets;
	/**
	 * 1 means redeemed and 2 means waiting to be redeemed; the default 0 is neither.
	 */
	public int type; // 1 已核销 2待核销
}
