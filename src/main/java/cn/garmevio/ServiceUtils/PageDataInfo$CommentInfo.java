package cn.garmevio.ServiceUtils;

/**
 * Holds one comment row; rating is a plain int with no range enforced here.
 */
public class PageDataInfo$CommentInfo
{
	public String name;
	public String icon;
	public String time;
	public String comment;
	public int rating;
}
