package com.gardenix.common.serverapi;

/**
 *  身高体重编辑页面
 */
public class PageDataInfo$FigureEditInfo {
	/**
	 * Body measurements are kept as strings exactly as received, with no numeric check.
	 */
	public String weight; // 体重
	public String height; // 身高
	public String chest; // 三围
	public String waist;
	public String hip;
	public String cup; // 罩杯
	public String cup_size; // 罩杯 尺寸

}
