package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

/**
 * Scan result; it extends ResultMessage and adds the Link to open.
 */
public class PageDataInfo$QRCodeInfo extends PageDataInfo$ResultMessage {
	public Link mLink;
}
