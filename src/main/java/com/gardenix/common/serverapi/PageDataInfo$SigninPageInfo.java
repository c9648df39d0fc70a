package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Sign-in calendar page; isSignined tells whether today's sign-in is done.
 */
public class PageDataInfo$SigninPageInfo {
	public String title;
	public boolean isSignined;
	
	public ArrayList mItems;

	public String todayTitle;
	public String todayPoints;
	public String todayIcon;

	public String ruleTitle;
	public String ruleDesc;
}
