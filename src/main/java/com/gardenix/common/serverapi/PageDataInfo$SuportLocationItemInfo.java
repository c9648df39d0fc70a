package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Supported cities, as a titled list.
 */
public class PageDataInfo$SuportLocationItemInfo {
	public String title;
	public ArrayList mLocations;
}
