package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Follow list of stores; shares the sort and filter fields from the base class.
 */
public class PageDataInfo$StoreFollowPageInfo extends PageDataInfo$FollowListPageInfo {
	public ArrayList mStoreList;
}
