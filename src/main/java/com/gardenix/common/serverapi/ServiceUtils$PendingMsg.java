package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * A pending message; link starts as a new Link, so it is never null unless set to null.
 */
public class ServiceUtils$PendingMsg {
	public String desc;
	public Link link = new Link();
	public String status;
}
