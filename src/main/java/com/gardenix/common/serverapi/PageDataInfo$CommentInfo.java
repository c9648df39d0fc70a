package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * One review entry; rating is a float, so partial scores are possible.
 */
public class PageDataInfo$CommentInfo {
	public String icon;
	public String name;
	public String time;
	public float rating;
	public String goodsInfo;
	public String comment;
	public ArrayList imgs;
	public String reply;
}
