package com.gardenix.common.serverapi;

/**
 * Sort and filter options for a list screen.
 */
public class PageDataInfo$ScreeningInfo {
	public PageDataInfo$OptionInfo mGoodsSortInfo;
	public PageDataInfo$OptionInfo mSellerSortInfo;
	public PageDataInfo$OptionInfo mFilterItem;
	public PageDataInfo$OptionInfo mTypeItem;
}
