package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

public class ServiceUtils$ClassifyItemInfo
{
	/**
	 * These are static but not final, so any code can change the type codes.
	 */
	public static int TYPE_NORMAL_ITAM = 0;
	public static int TYPE_BANNER_BAR = 1;
	public String name;
	public ArrayList items;
	public int type;
	public String[] bannerImgs;
	public TongjiModeInfo mTongjiInfo;
	public Link query;
	/**
	 * resultCode is 0 when nothing sets it.
	 */
	public int resultCode;
	public String aboutStr;
	public String aboutUrl;
}
