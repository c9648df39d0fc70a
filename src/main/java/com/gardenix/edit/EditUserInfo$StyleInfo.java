package com.gardenix.edit;

/**
 * Price details for one style entry, kept as strings.
 */
public class EditUserInfo$StyleInfo{
	public String price;
	public String hour;
	public String styleName;
	public String continuePrice;
}
