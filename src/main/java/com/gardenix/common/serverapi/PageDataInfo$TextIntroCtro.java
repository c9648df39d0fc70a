package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * Generic key/value/unit row with a tap target Link.
 */
public class PageDataInfo$TextIntroCtro {
	public String key;
	public String value;
	public String unit;
	public Link link;
}
