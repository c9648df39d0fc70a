package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

public class ServiceUtils$FindPageInfo
{
	/**
	 * Both banner slots share one type, BannerMoudleInfo.
	 */
	public ServiceUtils$BannerMoudleInfo mAdItem;
	public ServiceUtils$SearchTagInfo mStyleItem;
	public ServiceUtils$BannerMoudleInfo mTopicItem;
	public TongjiModeInfo mTongjiInfo;
	public String mTopicName;
	public String mTopicMoreUrl;
	public int resultCode;
}
