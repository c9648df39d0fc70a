package com.gardenix.common.serverapi;

import java.util.ArrayList;

public class PageDataInfo$OtherSuportLocationItemInfo {
	public String title;
	public ArrayList otherItems;
}
