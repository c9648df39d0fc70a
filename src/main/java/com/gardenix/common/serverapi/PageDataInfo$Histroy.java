package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * A named group of users.
 */
public class PageDataInfo$Histroy {
	public String name;
	public ArrayList mUser_list;
}
