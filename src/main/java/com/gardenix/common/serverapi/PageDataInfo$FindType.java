package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * allTypes holds every discovery category and selectedTypes the user's picks.
 */
public class PageDataInfo$FindType {
	public ArrayList allTypes;
	public ArrayList selectedTypes;
}
