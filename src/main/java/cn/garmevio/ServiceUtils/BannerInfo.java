/*
 * Plain data holder for a banner: an image URL, a link and statistics info.
 */
package cn.garmevio.ServiceUtils;

import com.gardenix.common.statistics.TongjiModeInfo;

import com.gardenix.Yue.Link;

public class BannerInfo{
	public String imageUrl;
	public Link link = new Link();
	public TongjiModeInfo mTongjiInfo;
}
