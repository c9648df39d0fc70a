package com.gardenix.common.serverapi;

/**
 * @功能描述: 发现分类的分类项
 */
public class PageDataInfo$FindTypeInfo {
	public String typeId;
	public String name;
	public boolean isSelect;
	/**
	 * Defaults to visible unless it is set to true.
	 */
	public boolean hide = false; // 是否隐藏
}
