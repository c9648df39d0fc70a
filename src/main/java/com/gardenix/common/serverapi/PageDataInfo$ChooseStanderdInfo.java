package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Spec choices for a product or session; defaultPrice is shown before any spec is picked.
 */
public class PageDataInfo$ChooseStanderdInfo {
	public String defaultPrice;
	/**
	 * Several image addresses are packed into one string, split on a comma.
	 */
	public String imageStr; // 图片（支持多张，用，分割图片地址）标准
	public ArrayList mGoodsInfos;
}
