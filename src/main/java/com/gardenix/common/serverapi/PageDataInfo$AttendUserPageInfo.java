package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Sign-up list for one session; mUsers is a raw ArrayList, so its element type is set only by
 * whoever fills it.
 */
public class PageDataInfo$AttendUserPageInfo {
	public String title;
	public int totalNum;
	public int attendNum;
	public String attendStr;
	public ArrayList mUsers;
	public String partName;
	public String partTime;
}
