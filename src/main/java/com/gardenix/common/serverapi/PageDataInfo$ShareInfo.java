package com.gardenix.common.serverapi;

/**
 * Share payload; the fields set to null stay null unless the caller fills them.
 */
public class PageDataInfo$ShareInfo {
	public String title = null;
	public String content = null;

	public String uid = null;
	public String imgurl = null;
	public String linkurl = null;
	public String sinaContent = null;
	public String qrcodeUrl = null;

	public String welfareStr; // 几积分
	public String pageTitle;
	public String showTitle; // 页面标题
	public String showDesc;// 页面说明
	public String showBtn; // 页面按钮
}
