package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * User row; the constructor always creates all three attribute Links.
 */
public class PageDataInfo$UserItemInfo {
	public String id;
	public String icon;

	public String name;
	public int credit;
	public String sex;
	public String location;
	public String followUrl;
	/**
	 * 1 means followed and 2 means not followed; the default 0 is neither.
	 */
	public int isFollow; //1:已关注, 2:未关注
	
	public String attr_name1;
	public String attr_value1;
	public String attr_name2;
	public String attr_value2;
	public String attr_name3;
	public String attr_value3;
	
	public Link mAttr_link1;
	public Link mAttr_link2;
	public Link mAttr_link3;
	public PageDataInfo$UserItemInfo() {
		mAttr_link1 = new Link();
		mAttr_link2 = new Link();
		mAttr_link3 = new Link();
	}
}
