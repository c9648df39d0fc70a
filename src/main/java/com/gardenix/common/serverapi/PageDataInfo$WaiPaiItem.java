package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;
import com.gardenix.common.statistics.TongjiModeInfo;

/**
 * One outdoor shoot event; budget and joinNum are display strings.
 */
public class PageDataInfo$WaiPaiItem {
	public String eventId;
	public String coverImg;
	public String title;
	public String budget;
	public String nickname;
	public String joinNum;
	public String startTime;
	public boolean isFinish;
	public Link mLink;
	public TongjiModeInfo mTongjiInfo;
	
	public String iconTxt;
	public int iconBg;
}
