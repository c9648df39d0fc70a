package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * Basic user card; callers must check mLink before following it.
 */
public class PageDataInfo$UserInfo {
	public Link mLink; // 外面还要判断是否可用是否跳转sellerId
	public String icon;
	public String Name;
	public String phoneNum;
	public String userId;
}
