package com.gardenix.common.serverapi;

/**
 * Skin resources; the colors are ARGB ints that default to opaque grays.
 */
public class PageDataInfo$PageResInfo {
	public String topBarBg; // 顶部标题栏背景
	public String bottomBarBg; // 底部导航栏背景
	/**
	 * 0xff alpha means fully opaque.
	 */
	public int barTextColor = 0xff555555; // tab文字颜色
	public int barTextColorPre = 0xff333333; // 按下tab文字颜色

	public String indexNor;
	public String findNor;
	public String msgNor;
	public String centerNor;
	public String indexPre;
	public String findPre;
	public String msgPre;
	public String centerPre;

	public String categoryBg; // 分类背景
}
