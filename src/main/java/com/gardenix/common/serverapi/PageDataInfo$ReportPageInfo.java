package com.gardenix.common.serverapi;

/**
 * Report reasons; the array may be null.
 */
public class PageDataInfo$ReportPageInfo {
	public String[] reasons;
}
