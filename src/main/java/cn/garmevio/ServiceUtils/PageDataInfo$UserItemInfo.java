package cn.garmevio.ServiceUtils;

import com.gardenix.Yue.Link;

public class PageDataInfo$UserItemInfo {
	public String id;
	public String name;
	public String icon;
	public String sex;
	/**
	 * isFollow is an int, not a boolean; the shown code fixes no meaning for its values.
	 */
	public int isFollow;
	public String attr_name1;
	public String attr_name2;
	public String attr_name3;
	public String attr_value1;
	public String attr_value2;
	public String attr_value3;
	public String followUrl;
	/**
	 * The three attribute links start as fresh objects, one for each attr_name/attr_value pair.
	 */
	public Link mAttr_link1 = new Link();
	public Link mAttr_link2 = new Link();
	public Link mAttr_link3 = new Link();
	public int credit;
	public String location;
}
