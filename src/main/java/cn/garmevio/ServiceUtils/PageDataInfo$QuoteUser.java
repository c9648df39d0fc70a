package cn.garmevio.ServiceUtils;

/**
 * statusColor is a boolean here, while the other classes keep it as an int colour.
 */
public class PageDataInfo$QuoteUser
{
	public boolean hideSelectBtn;
	public int starNum;
	public String reviewsStr;
	public String price;
	public String status;
	public String userId;
	public String icon;
	public boolean isVIP;
	public String remindNum;
	public String quoteId;
	public String userName;
	public boolean statusColor;
	public String content;
}
