package com.gardenix.common.serverapi;

/**
 * Settings page entries.
 */
public class PageDataInfo$SettingInfo {
	public PageDataInfo$TextIntroCtro addressItem;
	public PageDataInfo$TextIntroCtro mangeItem;
}
