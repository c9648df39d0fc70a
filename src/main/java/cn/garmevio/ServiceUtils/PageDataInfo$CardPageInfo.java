package cn.garmevio.ServiceUtils;

import cn.garmevio.statistics.TongjiModeInfo;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

public class PageDataInfo$CardPageInfo{
	public boolean show_yueBtn_tips;
	public boolean chat_permis;
	public String  chat_permis_text;
	public	boolean yue_permis;
	/**
	 * Both links start as fresh objects, so callers can fill their fields without a null check
	 * first.
	 */
	public Link yueUrl=new Link();
	public Link permisLink=new Link();

	public String tilte;
	/**
	 * Raw list with no element type; readers must cast each entry themselves.
	 */
	public ArrayList imgs;
	public PageDataInfo$UserItemInfo mUserInfo;
	public PageDataInfo$ShareInfo mShareInfo;
	public PageDataInfo$Style mStyle;
	public PageDataInfo$Score mScore;
	public PageDataInfo$Declare mDeclare;
	public PageDataInfo$Histroy mHistory;
	public PageDataInfo$Figure mFigure;
	public TongjiModeInfo mTongjiInfo;
	public String yue_permis_text;
}
