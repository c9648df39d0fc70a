package com.gardenix.common.serverapi;

/**
 * Supported cities and other cities, kept separately.
 */
public class PageDataInfo$SuportLocationPageInfo {
	public PageDataInfo$SuportLocationItemInfo mSuportLocations;
	public PageDataInfo$OtherSuportLocationItemInfo otherLocations;
}
