package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import java.util.ArrayList;

public class ServiceUtils$BannerMoudleInfo
{
	/**
	 * Raw list of banners; it is null until set.
	 */
	public ArrayList mBannerInfos;
	public TongjiModeInfo mTongjiInfo;
}
