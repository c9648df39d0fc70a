package cn.garmevio.ServiceUtils;

import com.gardenix.Yue.Link;

public class ServiceUtils$PendingMsg
{
	/**
	 * The link starts as a fresh object and is never null on a new message.
	 */
	public Link link = new Link();
	public String desc;
}
