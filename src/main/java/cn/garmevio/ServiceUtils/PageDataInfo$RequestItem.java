package cn.garmevio.ServiceUtils;

import java.util.ArrayList;

public class PageDataInfo$RequestItem
{
	/**
	 * Status strings are compared by value; a new item starts as STATUS_STARTED.
	 */
	public final static String STATUS_STARTED = "started";
	public final static String STATUS_QUOTED  = "quoted";
	public final static String STATUS_HIRED   = "hired";
	public final static String STATUS_PAID    = "paid";
	public final static String STATUS_REVIEWED = "reviewed";
	public final static String STATUS_INTRODUCED = "introduced";
	public final static String STATUS_CANCELED = "canceled";
	public final static String STATUS_CLOSED = "closed";
	/**
	 * An unknown status string from outside is kept as given, since nothing here checks it against
	 * the constants.
	 */
	public String status = STATUS_STARTED;
	public String title;
	public String serviceId;
	public String tipContent;
	public String addtime;
	public String tipTitle;
	public String requestId;
	public String iconUrl;
	public ArrayList mQuoteUsers;
	public String statusBtn;
	public int statusColor;
}
