package cn.garmevio.ServiceUtils;

import java.util.ArrayList;

public class ServiceUtils$PendingMsgInfo
{
	public String userId;
	/**
	 * Raw list of messages; it is null until set.
	 */
	public ArrayList pendingMsgs;
}
