/*
 * Static statistics facade over a CountCoreV2 counter. init_TongJi must run first: it stores the
 * context, creates the counter and fills a label-to-ID table, and every reporting method either
 * returns early or skips sending while the context or counter is null. Module records carry the
 * previous module's mid as rmid and a sticky device id. The message events build a query string
 * and send it to SEND_URL.
 */
package com.gardenix.Yue;

import android.content.Context;

import com.gardenix.common.statistics.CountCoreV2;
import com.gardenix.common.statistics.ThirdPartyStat;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TongJi {
	private static final String SEND_URL = "https://stats.example/sendserver.css";//线上服务器地址
	private static Context appContext = null;
	private static CountCoreV2 counter = null;
	public static Map map;
	/**
	 * State carried between addTongjiMode calls: the last reported mid and the last non-empty did.
	 */
	private static String lastRmid = "";
	private static String lastDmid = "";

	public static void addTongjiMode(TongjiModeInfo tModeInfo){//模块信息统计
		if(appContext == null || counter == null || tModeInfo == null || tModeInfo == null)
			return ;

		PLog.out("stat","添加统计:"+tModeInfo.pid + "--"+tModeInfo.mid+"--"+tModeInfo.vid +"--"+tModeInfo.uid);
		// The query is built from a new TongjiModeInfo made from the given one.
		TongjiModeInfo tTongjiModeInfo = new TongjiModeInfo(tModeInfo);			
		String urlpath = "";

		// Null fields become empty strings and an empty did falls back to the stored one; with pid
		// p, mid m, stored rmid a, empty did and stored did d the query starts
		// "pid=p&mid=m&rmid=a&did=d&uid=".
		urlpath += "pid="  + (tTongjiModeInfo.pid != null  ? tTongjiModeInfo.pid  : "");
		urlpath += "&mid=" + (tTongjiModeInfo.mid != null  ? tTongjiModeInfo.mid : "");
		urlpath += "&rmid=" + (lastRmid != null  ? lastRmid : "");
		urlpath += "&did=" + ((tTongjiModeInfo.did!=null && tTongjiModeInfo.did.length() >0) ? tTongjiModeInfo.did  :lastDmid);
		urlpath += "&uid=" + (tTongjiModeInfo.uid != null  ? tTongjiModeInfo.uid : "");

		urlpath += "&vid=" + (tTongjiModeInfo.vid != null  ? tTongjiModeInfo.vid : "");
		urlpath += "&jid=" + (tTongjiModeInfo.jid != null  ? tTongjiModeInfo.jid  : "");
		urlpath += "&rm=" + (tTongjiModeInfo.rm != null  ? tTongjiModeInfo.rm  : "");
		urlpath += "&add_time=" + (tTongjiModeInfo.add_time != null  ? tTongjiModeInfo.add_time: "");
		
		counter.AddCount("",urlpath,"");

		// Updated after sending, so the next record names this module as its rmid; a null mid is
		// sent later as an empty rmid.
		lastRmid = tModeInfo.mid;
		lastDmid = ((tTongjiModeInfo.did!=null && tTongjiModeInfo.did.length() >0) ? tTongjiModeInfo.did  :lastDmid);
	}

	public static void add_using_count(String str){//按名称查找统计ID后统计
		if(appContext == null || counter == null || str == null || map == null)
			return ;

		// Labels not in the table, or mapped to an empty ID, are silently not counted.
		String id = (String) map.get(str);
		if(id!=null && !id.equals("")){
			// The timestamp is sent in whole seconds.
			counter.AddCount(id,"" + System.currentTimeMillis() / 1000);
			ThirdPartyStat.onEvent(appContext, id, "");
			PLog.out("stat","点击统计:"+id);
		}
	}

	public static void add_using_dt(String id,String dt){//单个ID统计，附带字段
		if(appContext == null || counter == null || id == null || id == null || id.equals(""))
			return ;

		// The extra field is appended to the timestamp as "&str=" followed by dt.
		counter.AddCount(id, System.currentTimeMillis() / 1000 + "&str="+dt);//显示加入字段
		ThirdPartyStat.onEvent(appContext, id, dt);
	}

	public static void add_using_id_count(String id){//单个ID直接统计
		if(appContext == null || counter == null || id == null || id == null || id.equals(""))
			return ;

		PLog.out("stat","点击直接统计:"+id);
		counter.AddCount(id,"" + System.currentTimeMillis() / 1000);
		ThirdPartyStat.onEvent(appContext, id, "");
	}

	public static void iamlive(){
		if(appContext==null || counter==null)
			return ;
		counter.IAmLive();
	}

	/**
	 * A null context sets appContext to null, which stops every guarded method from reporting.
	 */
	public static void init_TongJi(Context context){//集中配置统计ID
		appContext = context;
		if(appContext!=null){
			counter = new CountCoreV2(appContext);
		}

		// The table is rebuilt on each call, replacing any entries added before.
		map = new HashMap();
		map.put("外拍", "1220001");
		map.put("约拍", "1220002");
		map.put("----热门", "1220005");
		map.put("----发现", "1220006");
		map.put("--------复古", "1220008");
		map.put("--------韩系", "1220009");
		map.put("--------情绪", "1220010");
		map.put("--------性感", "1220011");
		map.put("--------商业", "1220012");
		map.put("--------日系", "1220013");
		map.put("--------街拍", "1220014");
		map.put("--------胶片", "1220015");
		map.put("--------清新", "1220016");
		map.put("--------中央四格-左上", "1220017");
		map.put("--------中央四格-左下", "1220018");
		map.put("--------中央四格-右上", "1220019");
		map.put("--------中央四格-右下", "1220020");

		map.put("消息", "1220003");
		map.put("我的", "1220004");

		map.put("分享到微信好友", "1220055");
		map.put("分享到微信朋友圈", "1220056");
		map.put("分享到qq好友", "1220057");
		map.put("分享到qq空间", "1220058");
		map.put("分享到新浪微博", "1220059");

		map.put("我的---分享到微信好友", "1220066");
		map.put("我的---分享到微信朋友圈", "1220067");
		map.put("我的---分享到qq好友", "1220068");
		map.put("我的---分享到qq空间", "1220069");
		map.put("我的---分享到新浪微博", "1220070");

		map.put("TT模式---需求发布成功", "1220081");
		map.put("TT模式---发消息", "1220085");
		map.put("TT模式---打电话", "1220086");
		map.put("TT模式---雇佣", "1220087");
		map.put("TT模式---支付定金", "1220088");
	}

	public static void openMSGPage(String vid){
		String uid = "";
		uid = Configure.getLoginUid();
		// The query is built even without a counter; it is only sent when both context and counter
		// exist.
		StringBuffer sb = new StringBuffer(512);
		sb.append("type=open");
		sb.append("&uid=").append(URLEncoder.encode(uid));
		sb.append("&vid=").append(URLEncoder.encode(vid));
		sb.append("&add_time=").append(System.currentTimeMillis() / 1000);
		sb.append("&app_type=").append("client");

		String strPost = sb.toString();
		if(appContext!=null && counter!=null)
			counter.openUrl(SEND_URL+"?"+strPost);
	}

	public static void replyMessage(String vid,String interval_time){
		String uid = "";
		
		uid = Configure.getLoginUid();
		StringBuffer sb = new StringBuffer(512);
		sb.append("type=reply");
		sb.append("&uid=").append(URLEncoder.encode(uid));
		sb.append("&vid=").append(URLEncoder.encode(vid));
		sb.append("&add_time=").append(System.currentTimeMillis() / 1000);
		sb.append("&interval_time=").append(interval_time);
		sb.append("&app_type=").append("client");
		
		String strPost = sb.toString();

		if(appContext!=null && counter!=null)
			counter.openUrl(SEND_URL+"?"+strPost);
	}

	public static void setDMID(String param){
		PLog.out("stat","添加统计 DMID:"+param);
		// Null or blank values are ignored and the previous did is kept.
		if(param!=null && param.trim().length() >0)
			lastDmid = param;
	}

	public static void setRMID(String param){
		PLog.out("stat","添加统计 RMID:"+param);
		// Null or blank values are ignored and the previous rmid is kept.
		if(param!=null && param.trim().length() >0)
			lastRmid = param;
	}

}
