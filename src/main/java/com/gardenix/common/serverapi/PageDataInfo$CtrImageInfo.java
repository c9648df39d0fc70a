package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.photopicker.ImageStore$ImageInfo;

/**
 * An image entry that adds a title and a tap target Link to ImageStore$ImageInfo.
 */
public class PageDataInfo$CtrImageInfo extends ImageStore$ImageInfo {
	public String title;
	public Link link;
}
