package cn.garmevio.ServiceUtils;

import com.gardenix.Yue.Link;

/**
 * A result message with one link; mLink stays null unless assigned.
 */
public class PageDataInfo$QRCodeInfo extends PageDataInfo$ResultMessage
{
	public Link mLink;
}
