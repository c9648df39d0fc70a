package com.gardenix.common.serverapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.PLog;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.json.JSONObject;

public class ServiceUtils {
	private static final String balanceUrl = "http://api.example/mobile_app/user/get_balance.php";
	private static final String locationUrl = "http://api.example/mobile_app/event/get_location.php";
	private static final String locationByGpsUrl = "http://api.example/mobile_app/event/get_location_by_gps.php";
	private static final String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
	private static final String locationWifiUrl = "http://api-wifi.example/mobile_app/event/get_location.php";
	private static final String blacklistWifiUrl = "http://api-wifi.example/mobile_app/user/get_blacklist.php";
	private static final String shareCallbackWifi = "http://api-wifi.example/mobile_app/share/share_callback.php";
	private static final String tokenUrl = "https://secure.example/app/token.php";
	
	private static final String mobileSwitchUrl = "http://api.example/mobile_app/customer/mobile_switch.php";
	private static final String MOBILE_SWITCH_URL = "http://api-wifi.example/mobile_app/customer/mobile_switch.php";
	
	// set once an access token has been received from the server
	private static boolean hasAccessToken = false;

	private static PageDataInfo.HomePageInfo decodeHomePage(String strHomePage){
		if(TextUtils.isEmpty(strHomePage))
			return null;
		
		PageDataInfo.HomePageInfo homePageInfo = new PageDataInfo.HomePageInfo();
		JSONQuery des = new JSONQuery(strHomePage);
	
		final int code = des.getInt("code");
		if(code == 200){
			homePageInfo.mTongjiInfo = parseTongjiInfo(des.getJSONQuery("data"));
			

			des = des.getJSONQuery("data");
			if(des == null)
				return homePageInfo;
			
			homePageInfo.userId = des.getString("user_id");
			homePageInfo.showId = des.getString("character");	
			homePageInfo.title = des.getString("name");
			homePageInfo.bgImg = des.getString("cover");
			homePageInfo.icon = des.getString("avatar");
			homePageInfo.location = des.getString("location");
			homePageInfo.intro = des.getString("introduce");
			homePageInfo.followCode = des.getInt("favor.value");
			
			homePageInfo.levelIcon = des.getString("seller_level");
			homePageInfo.sellerType = des.getString("basic_type.type");
			homePageInfo.sellerTypeStr = des.getString("basic_type.title");
			
			JSONQuery[] profession = des.getJSONQueryArray("profession");
			if(profession != null && profession.length > 0){
				ArrayList<PageDataInfo.TextIntroCtro> items = new ArrayList<PageDataInfo.TextIntroCtro>();
				for(JSONQuery d : profession){
					PageDataInfo.TextIntroCtro item = new PageDataInfo.TextIntroCtro();
					item.key = d.getString("is_major");
					item.value = d.getString("name");
					item.unit = d.getString("service_num");
					String link = des.getString("url");
					if(link != null && link.length() > 0)
						item.link = Link.parseUrl(link);
					
					items.add(item);
				}
				
				homePageInfo.professionItems = items;
			}
			
			JSONQuery creditsDes = des.getJSONQuery("seller_credit");
			if(creditsDes != null)
			{
				homePageInfo.creditIcon = creditsDes.getString("image");
				homePageInfo.creditStr = creditsDes.getString("title");
				homePageInfo.creditMore = creditsDes.getString("more");
				homePageInfo.creditScore = creditsDes.getInt("score");
			}
		    
			String link = des.getString("detail");
			if(link != null && link.length() > 0){
				homePageInfo.mDetailLink = Link.parseUrl(link);
			}
			
			link = des.getString("consult_link");
			if(link != null && link.length() > 0){
				homePageInfo.consultLink = Link.parseUrl(link);
			}
			
			//常规模块
			JSONQuery[] propertys = des.getJSONQueryArray("property");
			if(propertys != null)
				homePageInfo.mPropertys = parsePropertyList(propertys);
			
			//成交信息模块
			JSONQuery sellerInfos = des.getJSONQuery("business");
			if(sellerInfos != null){
				PageDataInfo.SellerLevel sellerLevel = new PageDataInfo.SellerLevel();
				sellerLevel.commentTilte = sellerInfos.getString("merit.title");
				sellerLevel.startNum = sellerInfos.getFloat("merit.value");
				PageDataInfo.TextIntroCtro tradeNum = new PageDataInfo.TextIntroCtro();
				tradeNum.key = sellerInfos.getString("totaltrade.title");;
				tradeNum.value = sellerInfos.getString("totaltrade.value");;
				String iconPath = sellerInfos.getString("request");
				if(iconPath != null && iconPath.length() > 0)
					tradeNum.link = Link.parseUrl(iconPath);
				
				sellerLevel.tradeNum = tradeNum;
				homePageInfo.mSellerLevel = sellerLevel;
			}
			
			//橱窗商品
			JSONQuery[] goodsItems = des.getJSONQueryArray("show_items");
			if(goodsItems != null && goodsItems.length > 0){
				ArrayList<PageDataInfo.HomePageGoodsItemInfo> items = new ArrayList<PageDataInfo.HomePageGoodsItemInfo>();
				for(JSONQuery d : goodsItems){
					PageDataInfo.HomePageGoodsItemInfo item = new PageDataInfo.HomePageGoodsItemInfo();
					item.googsTitle = d.getString("showtitle");
					
					//一个橱窗商品
					JSONQuery[] showcase = d.getJSONQueryArray("showcase");
					if(showcase != null){
						ArrayList<PageDataInfo.GoodsInfo> goodses = new ArrayList<PageDataInfo.GoodsInfo>();
						for(JSONQuery c : showcase){
							PageDataInfo.GoodsInfo goods = new PageDataInfo.GoodsInfo();
							goods.goodsId = c.getString("goods_id");
							goods.image = c.getString("pic");
							goods.goodsName = c.getString("title");
							goods.price = c.getString("prices");
							goods.isFinish = c.getBoolean("is_finish");
							String goodsLink = c.getString("link");
							if(goodsLink != null && goodsLink.length() > 0)
								goods.link = Link.parseUrl(goodsLink);
							goods.saleNum = c.getString("buy_num");
							goods.discountStr = c.getString("abate");
							goods.promotionStr = c.getString("notice");
							goods.promotionIcon = c.getString("marked");
							goods.iconTxt = c.getString("sign");
							goods.iconBg = c.getInt("sign_bg");
							goods.topMark = c.getString("top_marked");

							goodses.add(goods);
						}
						item.mGoods = goodses;
					}
					
					String goodsMorelink = d.getString("showmore");
					if(goodsMorelink != null && goodsMorelink.length() > 0)
						item.GoodsMoreLink = Link.parseUrl(goodsMorelink);
					
					items.add(item);
				}
				
				homePageInfo.mGoodsItems = items;
			}
			
			JSONQuery share = des.getJSONQuery("share");
			if(share != null)
				homePageInfo.mShareInfo = parseShareInfo(share);
			
			return homePageInfo;
		}
		
		return homePageInfo;
	}
	
	public static PageDataInfo.TokenInfo refreshToken(JSONObject params) {
		PageDataInfo.TokenInfo token = null;
		String s = ServiceUtils.handleResponse(tokenUrl, params);
		
		if(!TextUtils.isEmpty(s)){
			
			try{
				JSONObject json = new JSONObject(s);
				if(json!= null && json.has("code"))
				{
					int code = json.getInt("code");
					if(code != 200)
						return token;
					
					token = new PageDataInfo.TokenInfo();
					if(json.has("data"))
					{
						String dataJsonString = json.getString("data");
						if(TextUtils.isEmpty(dataJsonString))
							return null;
						
						JSONObject data = new JSONObject(dataJsonString);
						if(data.has("access_token")){
							hasAccessToken = true;
							token.token = data.getString("access_token");
						}
						
						if(data.has("expire_time")){
							token.tokenExpireIn = data.getString("expire_time");
						}
						
						if(data.has("refresh_token")){
							token.refreshToken = data.getString("refresh_token");
						}
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
				return null;
			}
		}
		
		return token;
	}
	

	public static synchronized String refreshTokenAndRetry(Context context, String url, JSONObject params){
		//========================token失效,或未注册向服务器再申请token====================================
		ConfigInfo configInfo = Configure.getConfigInfo(false);
		if(configInfo == null)
			return null;
		
		String strToken = configInfo.strToken;
		String strRefreshToken = configInfo.strRefreshToken;
		String strTokenExpirein = configInfo.strTokenExpireIn;
		Long curTime = System.currentTimeMillis() / 1000;
		PLog.out("yuedev", "更新mTokenExpirein:" + strTokenExpirein + "--curTime:" + curTime );
		//判断token是否过期
		boolean isExpirein = true;
		
		if(strTokenExpirein != null && strTokenExpirein.length() > 0){
			Long mTokenExpirein = 0L;
			try{
				mTokenExpirein = Long.valueOf(strTokenExpirein);
			}catch (NumberFormatException e) { 
				e.printStackTrace();
				return null;
			}
			
			if(mTokenExpirein >= curTime)
				isExpirein = false;
		}
		
		if(isExpirein || !hasAccessToken){
			if(strToken != null && strToken.length() > 0 && Configure.getLoginUid() != null && Configure.getLoginUid().length() > 0){
				PLog.out("yuedev", "更新Token:" + strToken + "refreshToken:" + strRefreshToken );
				JSONObject tokenParams = new JSONObject();
				try {
					tokenParams.put("app_name", "YOUR_APP_NAME");
					tokenParams.put("access_token", strToken);
					tokenParams.put("refresh_token", strRefreshToken);
					tokenParams.put("user_id", Configure.getLoginUid());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				PageDataInfo.TokenInfo tokenInfo = refreshToken(tokenParams);
				if(tokenInfo != null){
					configInfo = Configure.getConfigInfo(false);
					configInfo.strToken = tokenInfo.token;
					configInfo.strTokenExpireIn = tokenInfo.tokenExpireIn;
					configInfo.strRefreshToken = tokenInfo.refreshToken;
					Configure.saveConfig(context);
					context.sendBroadcast(new Intent("yue.tokenupdate"));

			        if(params != null) {
			            try {
							params.put("access_token", tokenInfo.token);
						} catch (Exception e) {
							e.printStackTrace();
						}
			        }
					return handleResponse(url, params);
				}
			}
		}else{
			if(params != null) {
				try {
					params.put("access_token", Configure.getConfigInfo(false).strToken);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	        return handleResponse(url, params);
		}
		return null;
	}
	
	public static PageDataInfo.LoginInfo register(JSONObject params) {
		String s = ServiceUtils.handleResponse("https://secure.example/customer/reg.php", params);
		
		return decodeLoginResult(s);
	}
	
	public static PageDataInfo.LoginInfo resetPWD(JSONObject params) {
		String s = ServiceUtils.handleResponse("https://secure.example/customer/reset.php", params);
		
		return decodeLoginResult(s);
	}

	private static PageDataInfo.GoodsListInfo decodeGoodsList2(String strHomePage){
		if(TextUtils.isEmpty(strHomePage))
			return null;
		
		PageDataInfo.GoodsListInfo goodsListInfo = new PageDataInfo.GoodsListInfo();
		JSONQuery des = new JSONQuery(strHomePage);
	
		final int code = des.getInt("code");
		if(code == 200){
			goodsListInfo.mTongjiInfo = parseTongjiInfo(des.getJSONQuery("data"));
			
			des = des.getJSONQuery("data");
			if(des == null)
				return goodsListInfo;
			
			goodsListInfo.title = des.getString("title");
			JSONQuery[] propertys = des.getJSONQueryArray("list");
			if(propertys != null && propertys.length > 0){
				goodsListInfo.mGoodsInfos =  parseGoodsList(propertys);				
			}
			
			JSONQuery shareInfo = des.getJSONQuery("share");
			if(shareInfo != null)
				goodsListInfo.mShareInfo = parseShareInfo(shareInfo);
			
			return goodsListInfo;
		}
		
		return goodsListInfo;
	}
 
	
	public static void saveJsonToFile(String json, String fileName){
		if(TextUtils.isEmpty(json))
			return;
		JSONQuery query = new JSONQuery(json);
		if(query.getInt("code") != 200)
			return;
		
		String path = Utils.getSdcardPath()+"/YueYue/local/pagecache";
		File file = new File(path);
		if(!file.exists())
			file.mkdirs();
		
		path += "/" + fileName;
		try{
			 FileOutputStream outStream = new FileOutputStream(path);
			 outStream.write(json.getBytes());
			 outStream.close();
		}catch (Exception e) { 
		} 
	}

	public static boolean sendAppKeepalive(JSONObject params) {
		String url = mobileSwitchUrl;
		if(Utils.isWifi())
			url = MOBILE_SWITCH_URL;
		String s = handleResponse(url, params);
		
		if(!TextUtils.isEmpty(s)){
			JSONObject json;
			try {
				json = new JSONObject(s);
				if(json != null && json.has("code")){
					int code = json.getInt("code");
					if(code != 200)
						return false;
					
					if(!json.has("data"))
						return false;

					String dataStr = json.getString("data");
					if(TextUtils.isEmpty(dataStr))
						return false;
					
					JSONObject data = new JSONObject(dataStr);
					if(data.has("result")){
						String result = data.getString("result");
						result.equalsIgnoreCase("OK");
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static PageDataInfo.ResultMessage sendGoodsCard(JSONObject params){
		String s = handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/chat_send_goods.php"
				: "http://api.example/mobile_app/customer/chat_send_goods.php", params);
		
		PageDataInfo.ResultMessage msg = null;
		if(!TextUtils.isEmpty(s)){
			msg = new PageDataInfo.ResultMessage();
			JSONQuery json = new JSONQuery(s);
			if(json != null && json.getInt("code") == 200){
				msg.code = json.getInt("data.result");
				msg.msg = json.getString("data.message");
				return msg;
			}
		}
		
		return msg;
	}

	public static boolean shareCallback(JSONObject params){
		String url;
		if(Utils.isWifi())
			url = shareCallbackWifi;
		else
			url = "http://api.example/mobile_app/share/share_callback.php";
		
		String s = ServiceUtils.handleResponse(url, params);
		
		if(s != null)
			return true;
		
		return false;
	}

	private static PageDataInfo.TradeClassifyPage decodeTradeClassifyPage(String strTradeClassifyPage){
		if(TextUtils.isEmpty(strTradeClassifyPage))
			return null;
		
		PageDataInfo.TradeClassifyPage tradeClassifyPage = new PageDataInfo.TradeClassifyPage();
		JSONQuery des = new JSONQuery(strTradeClassifyPage);
	
		final int code = des.getInt("code");
		if(code == 200){
			JSONQuery psrent = des.getJSONQuery("data");
			if(psrent == null)
				return tradeClassifyPage;
			
			tradeClassifyPage.mTongjiInfo = parseTongjiInfo(psrent);
			JSONQuery[] items = psrent.getJSONQueryArray("list");
			if(items != null){
				ArrayList<PageDataInfo.TradeClassifyItem> tradeClassifys = new ArrayList<PageDataInfo.TradeClassifyItem>();
				for(JSONQuery d : items){
					PageDataInfo.TradeClassifyItem item = new PageDataInfo.TradeClassifyItem();
					item.name = d.getString("name");
					item.serviceId = d.getString("id");
					item.serviceName = d.getString("code");
					item.icon = d.getString("ico");
					String link = d.getString("link");
					if(link != null && link.length() > 0)
						item.link = Link.parseUrl(link);
					
					tradeClassifys.add(item);
				}
				tradeClassifyPage.mTradeClassifys = tradeClassifys;
				return tradeClassifyPage;
			}
		}
		
		return tradeClassifyPage;
	}
	
	public static PageDataInfo.ResultMessage tradeOpreta(JSONObject params){
		String url = "http://api.example/mobile_app/customer/user/trade_operate.php";
		if(Utils.isWifi())
			url = "http://api-wifi.example/mobile_app/customer/user/trade_operate.php";
		
		return decodeResultMessage(handleResponse(url, params));
	}

	private static PageDataInfo.BuyerHomePageInfo decodeBuyerHomePage(String str){
		if(TextUtils.isEmpty(str))
			return null;
		
		PageDataInfo.BuyerHomePageInfo buyerHomePageInfo = new PageDataInfo.BuyerHomePageInfo();
		JSONQuery des = new JSONQuery(str);
	
		final int code = des.getInt("code");
		if(code == 200){
			
			buyerHomePageInfo.mTongjiInfo = parseTongjiInfo(des.getJSONQuery("data"));
			
			des = des.getJSONQuery("data");
			if(des == null)
				return buyerHomePageInfo;
			buyerHomePageInfo.userId = des.getString("user_id");
			buyerHomePageInfo.title = des.getString("name");
			buyerHomePageInfo.icon = des.getString("avatar");
			buyerHomePageInfo.location = des.getString("location");
			buyerHomePageInfo.intro = des.getString("introduce");
			buyerHomePageInfo.mChatBtn = new PageDataInfo.TextIntroCtro();
			buyerHomePageInfo.mChatBtn.key = des.getString("chat.title");
			String link = des.getString("chat.request");
			if(link != null && link.length() > 0)
				buyerHomePageInfo.mChatBtn.link = Link.parseUrl(link);
			
			JSONQuery[] propertys = des.getJSONQueryArray("property");
			if(propertys != null){
				PageDataInfo.Photography photography = new PageDataInfo.Photography();
				ArrayList<PageDataInfo.TextIntroCtro> items = new ArrayList<PageDataInfo.TextIntroCtro>();
				for(JSONQuery d : propertys){
					PageDataInfo.TextIntroCtro item = new PageDataInfo.TextIntroCtro();
					item.key = d.getString("title");
					item.value = d.getString("value");
					item.unit = d.getString("unit");
					items.add(item);
				}
				photography.mPhotos = items;
				buyerHomePageInfo.mBuyerRecord = photography;
			}
			
			buyerHomePageInfo.historyTitle = des.getString("record_title");
			JSONQuery[] historys = des.getJSONQueryArray("record");
			if(historys != null && historys.length > 0){
				ArrayList<PageDataInfo.HistoryInfo> hs = new ArrayList<PageDataInfo.HistoryInfo>();
				for(JSONQuery d : historys){
					PageDataInfo.HistoryInfo h = new PageDataInfo.HistoryInfo();
					h.goodId = d.getString("goods_id");
					h.thumb = d.getString("thumb");
					link = d.getString("link");
					if(link != null && link.length() > 0)
						h.link = Link.parseUrl(link);
					hs.add(h);
				}
				
				buyerHomePageInfo.mHistorys = hs;
			}
			
			//成交信息模块
			JSONQuery business = des.getJSONQuery("business");
			if(business != null){
				PageDataInfo.SellerLevel sellerLevel = new PageDataInfo.SellerLevel();
				sellerLevel.commentTilte = business.getString("title");
				sellerLevel.startNum = business.getFloat("score");
				PageDataInfo.TextIntroCtro tradeNum = new PageDataInfo.TextIntroCtro();
				tradeNum.key = business.getString("merit.title");
				String req = business.getString("merit.request");
				if(req != null && req.length() > 0)
					tradeNum.link = Link.parseUrl(req);
				
				sellerLevel.tradeNum = tradeNum;
				buyerHomePageInfo.mBuyerLevel = sellerLevel;
			}
			
			
			//创作者原创作品
			buyerHomePageInfo.imgTitle = des.getString("showtitle");
			JSONQuery[] showcases = des.getJSONQueryArray("showcase");
			if(showcases != null){
				ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
				for(JSONQuery d : showcases){
					ImageInfo info = new ImageInfo();
					info.image = d.getString("original");
					info.thumb = d.getString("thumb");
					images.add(info);
				}
				buyerHomePageInfo.mImgs = images;
			}
			
			JSONQuery share = des.getJSONQuery("share");
			if(share != null)
				buyerHomePageInfo.mShareInfo = parseShareInfo(share);
			
			JSONQuery points = des.getJSONQuery("points");
			if(points != null){
				buyerHomePageInfo.pointsTitle = points.getString("title");
				buyerHomePageInfo.pointsIcon = points.getString("image");
				buyerHomePageInfo.pointsNum = points.getString("total");
				buyerHomePageInfo.pointsUnit = points.getString("unit");
				String memberLink = points.getString("request");
				if(memberLink != null && memberLink.length() > 0)
					buyerHomePageInfo.mMemberLink = Link.parseUrl(memberLink);
			}

			String net = des.getString("record_url");
			if(net != null && net.length() > 0){
				buyerHomePageInfo.mHistroyLink = Link.parseUrl(net);
			}
			
			buyerHomePageInfo.shareTitle = des.getString("share_title");
			
			
			return buyerHomePageInfo;
		}
		
		return buyerHomePageInfo;
	}

	public static PageDataInfo.LoginInfo unbindPhone(JSONObject params) {
		String s = ServiceUtils.handleResponse("https://secure.example/customer/unbind_phone.php", params);
		
		return decodeLoginResult(s);
	}
	
}
