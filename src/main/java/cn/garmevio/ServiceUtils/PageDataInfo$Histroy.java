package cn.garmevio.ServiceUtils;

import java.util.ArrayList;

/**
 * Holds a name and a raw user list that starts out null.
 */
public class PageDataInfo$Histroy{
	public String name;
	public ArrayList mUser_list;
}
