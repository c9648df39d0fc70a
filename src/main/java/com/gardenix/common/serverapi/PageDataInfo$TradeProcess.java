package com.gardenix.common.serverapi;

/**
 * One step in an order or refund progress list.
 */
public class PageDataInfo$TradeProcess {
	public String name;
	public String time;
	public String thumb;
	public String reason;
	public String notice;
	public int status;
	public float rating;
}
