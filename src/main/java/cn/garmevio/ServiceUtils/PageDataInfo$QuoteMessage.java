package cn.garmevio.ServiceUtils;

/**
 * One message row; side is free text that this class does not check.
 */
public class PageDataInfo$QuoteMessage
{
	public String nickname;
	public String icon;
	public String time;
	public String message;
	public String side;
}
