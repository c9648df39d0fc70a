package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Follow list of goods; shares the sort and filter fields from the base class.
 */
public class PageDataInfo$GoodsFollowPageInfo extends PageDataInfo$FollowListPageInfo {
	public ArrayList mGoodsList;
}
