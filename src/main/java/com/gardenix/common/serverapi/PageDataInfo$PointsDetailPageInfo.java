package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Points history page.
 */
public class PageDataInfo$PointsDetailPageInfo {
	public String title;
	public String curPointsTitle;
	public String curPoints;
	public ArrayList mDetails;
}
