package cn.garmevio.ServiceUtils;

/**
 * canPublish defaults to false when the source gives nothing.
 */
public class PageDataInfo$ServiceItem
{
	public String title;
	public String serviceId;
	public String icon;
	public String describe;
	public boolean canPublish; //是否可以直接发单
}
