package com.gardenix.common.serverapi;

/**
 * A quoted chat message.
 */
public class PageDataInfo$QuoteMessage {
	public String message;
	public String icon;
	public String nickname;
	/**
	 * Side is seller or buyer, and empty for system messages.
	 */
	public String side;// （seller/buyer/系统为empty）
	public String time;
}
