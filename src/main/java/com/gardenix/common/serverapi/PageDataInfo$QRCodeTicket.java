package com.gardenix.common.serverapi;

/**
 * One redemption ticket: QR image address and number code.
 */
public class PageDataInfo$QRCodeTicket {
	public String QRCodeUrl;
	public String numberCode;
	public String name;
	public String orderNum;
}
