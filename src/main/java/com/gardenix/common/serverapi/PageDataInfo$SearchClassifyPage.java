package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Search classification page.
 */
public class PageDataInfo$SearchClassifyPage {
	public String title;
	public ArrayList mItems;
}
