package com.gardenix.common.serverapi;

import android.content.Context;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.PLog;
import com.gardenix.aliyun.AliYun;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import java.util.ArrayList;
import org.json.JSONObject;

public class ServiceUtils {
	private static final String sellServicesAppraiseWifiUrl = "http://api-wifi.example/mobile_app/customer/sell_services_appraise.php";
	private static final String sellerDetailWifiUrl = "http://api-wifi.example/mobile_app/customer/trade_seller_detail.php";
	private static final String tradeClassifyUrl = "http://api.example/mobile_app/customer/trade_classify.php";
	private static final String sellServicesListUrl = "http://api.example/mobile_app/customer/sell_services_list.php";
	private static final String sellServicesListWifiUrl = "http://api-wifi.example/mobile_app/customer/sell_services_list.php";
	private static final String accountResetUrl = "https://pay.example/customer/reset.php";
	private static final String logoutUrl = "http://api.example/mobile_app/customer/logout.php";
	private static final String logoutWifiUrl = "http://api-wifi.example/mobile_app/customer/logout.php";
	private static final String tradePointUrl = "http://api.example/mobile_app/customer/trade_point.php";
	private static final String tradePointWifiUrl = "http://api-wifi.example/mobile_app/customer/trade_point.php";
	private static final String tradeAppraiseUrl = "http://api.example/mobile_app/customer/trade_appraise.php";
	private static final String tradeAppraiseWifiUrl = "http://api-wifi.example/mobile_app/customer/trade_appraise.php";
	private static final String buyerUserWifiUrl = "http://api-wifi.example/mobile_app/customer/buyer_user.php";
	private static final String balanceUrl = "http://api.example/mobile_app/user/get_balance.php";
	private static final String buyerUserEditUrl = "http://api.example/mobile_app/customer/buyer_user_edit.php";
	private static final String buyerUserEditWifiUrl = "http://api-wifi.example/mobile_app/customer/buyer_user_edit.php";
	private static final String searchHotTagsUrl = "http://api.example/mobile_app/customer/search_hot_tags.php";
	private static final String searchHotTagsWifiUrl = "http://api-wifi.example/mobile_app/customer/search_hot_tags.php";
	private static final String searchServicesUrl = "http://api.example/mobile_app/customer/service/search_services.php";
	private static final String searchSellersWifiUrl = "http://api-wifi.example/mobile_app/customer/search_sellers.php";
	private static final String chatSendGoodsUrl = "http://api.example/mobile_app/customer/chat_send_goods.php";
	private static final String chatSendGoodsWifiUrl = "http://api-wifi.example/mobile_app/customer/chat_send_goods.php";
	private static final String statisticBehaviorUrl = "http://api.example/mobile_app/customer/statistic_behavior.php";
	private static final String locationUrl = "http://api.example/mobile_app/event/get_location.php";
	private static final String locationByGpsUrl = "http://api.example/mobile_app/event/get_location_by_gps.php";
	private static final String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistUrl = "http://api.example/mobile_app/user/set_blacklist.php";
	private static final String blacklistWifiUrl = "http://api-wifi.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistWifiUrl = "http://api-wifi.example/mobile_app/user/set_blacklist.php";
	private static final String URL_CHECK_CHAT_PASS = "http://api.example/mobile_app/user/check_chat_pass.php";
	private static final String shareCallbackUrl = "http://api.example/mobile_app/share/share_callback.php";
	private static final String shareCallbackWifiUrl = "http://api-wifi.example/mobile_app/share/share_callback.php";
	private static final String appTokenUrl = "https://pay.example/app/token.php";
	private static final String mobileSwitchUrl = "http://api.example/mobile_app/customer/mobile_switch.php";
	private static final String classifyListUrl = "http://api.example/mobile_app/customer/classify_list.php";
	private static final String classifyListWifiUrl = "http://api-wifi.example/mobile_app/customer/classify_list.php";
	private static final String goodsListUrl = "http://api.example/mobile_app/customer/goods_list.php";
	private static final String goodsListWifiUrl = "http://api-wifi.example/mobile_app/customer/goods_list.php";
	private static final String sellServicesAppraiseUrl = "http://api.example/mobile_app/customer/sell_services_appraise.php";
	private static String locationCacheFile = "location.json";
	private static String myPageCacheFileName = "mypage.json";
	private static String indexPageCacheFile = "indexPage310.json";
	private static String searchClassifyCacheFile = "searchcalssify.json";
	private static String professionCacheFileName = "professions.json";
	private static String resourceCacheFileName = "resourcecache.json";

	/**
	 * 获取验证码
	 */
	public static PageDataInfo.ResultMessage getVerityCode(JSONObject params) {
		String url = "http://api.example/mobile_app/merchant/sent_verify_code.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/merchant/sent_verify_code.php";
		}

		String strResult = handleResponse(url, params);
		
		return decodeResultMessage(strResult);
	}
	
	/**
	* 获取用户信息
	*/
 
    public static ArrayList getUserInfo(JSONObject params) {
    	String url = "http://api.example/mobile_app/user/get_chatting_user_info.php";
    	if (Utils.isWifi()) {
    		url = "http://api-wifi.example/mobile_app/user/get_chatting_user_info.php";
    	}
    	
    	String strResult = handleResponse(url, params);

    	return parseChatUserList(strResult);
    }
    
    /**
     * 获取IM token
     */
    public static PageDataInfo.IMToken getIMTokenInfo(JSONObject params, Context context) {
    	String url = "http://api.example/mobile_app/user/get_im_token.php";
    	
    	String strResult = handleResponse(url, params, context);

    	return parseImToken(strResult);
    }
    
    public static PageDataInfo.IndexPageInfo311 getIndexPageInfo(JSONObject params) {
    	String url = "http://api.example/mobile_app/customer/common/homepage_index.php";
    	if (Utils.isWifi()) {
    		url = "http://api-wifi.example/mobile_app/customer/common/homepage_index.php";
    	}
    	
		String strResult = handleResponse(url, params);
		
		if (strResult != null && strResult.length() > 0) {
			//缓存数据
			saveJsonToFile(strResult, indexPageCacheFile);
		}

		return parseIndexPage(strResult);
    }
    
    public static PageDataInfo.IndexPageInfo311 getIndexPageInfoCache() {
		String strResult = getFileJson(indexPageCacheFile);
		
		PLog.out("dev", "首页缓存：" + strResult);
		
		return parseIndexPage(strResult);
    }
	
	public static PageDataInfo.ProfessionInfo getProfessionInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/service/profession_list.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/service/profession_list.php";
		}
		
		String strResult = handleResponse(url, params);
		if (strResult != null && strResult.length() > 0) {
			//缓存数据
			saveJsonToFile(strResult, professionCacheFileName);
		}

		return parseProfessionInfo(strResult);
	}
	
	public static PageDataInfo.ProfessionInfo getProfessionInfoCache() {
		String strResult = getFileJson(professionCacheFileName);

		return parseProfessionInfo(strResult);
	}
	
	public static PageDataInfo.CategoryPageInfo310 getNewClassifyIndexPage(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/common/new_classify_index.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/common/new_classify_index.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return parseCategoryPageInfo(strResult);
	}
	
	public static PageDataInfo.PageResInfo getPageResInfo(JSONObject params) {
		String url = "http://api.example//mobile_app/customer/common/change_skin.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example//mobile_app/customer/common/change_skin.php";
		}
		
		String strResult = handleResponse(url, params);
		if (strResult != null && strResult.length() > 0) {
			//缓存数据
			saveJsonToFile(strResult, resourceCacheFileName);
		}
		
		return parsePageResInfo(strResult);
	}
	
	public static PageDataInfo.PageResInfo getPageResInfoCache() {
		String strResult = getFileJson(resourceCacheFileName);
		
		return parsePageResInfo(strResult);
	}
	
	public static PageDataInfo.MyCenter getMyCenterInfo(JSONObject params) {
	    String url="http://api.example/mobile_app/customer/sell_index.php";
	    	if (Utils.isWifi()) {
	    		url="http://api-wifi.example/mobile_app/customer/sell_index.php";
	    	}
	    	String strResult = handleResponse(url, params);

	    	if (strResult != null && strResult.length() > 0) {
	    		saveJsonToFile(strResult, myPageCacheFileName);
	    	}

	    	PageDataInfo.MyCenter pageInfo=parseMyCenter(strResult);
	    	
	    	return pageInfo;
	    }
	 
	 
	public static PageDataInfo.MyCenter getMyCenterInfoCache() {
		String strResult = getFileJson(myPageCacheFileName);
    	
		PageDataInfo.MyCenter ret = parseMyCenter(strResult);

		if (ret != null) {
	        String luid = ret.userId;
	        String loginUID = Configure.getLoginUid();
	        
	        if (loginUID == null || !loginUID.equals(luid)) {
	        	ret = null;
	        }
		}
		
		PLog.out("dev", "缓存返回 mycenter：" + ret);
		return ret;
	}
	
	public static ArrayList getMsgHistory(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/msg_list.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/msg_list.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return parseChatMessages(strResult);
	}
	
	public static PageDataInfo.GoodsListInfo getGoodsListInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/goods_list.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/goods_list.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return decodeGoodsList(strResult);
	}
	
	public static PageDataInfo.GoodsListInfo getIndexFavorableGoodsListInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/buyer_favorable_list.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/buyer_favorable_list.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return parseGoodsList(strResult);
	}
	/**
	 *  待处理订单
	 */
	public static ArrayList getPendingMsg() {
		String url = "http://api.example/mobile_app/customer/trade_point.php";
		if (Utils.isWifi()) {
			url = tradePointWifiUrl;
		}
		JSONObject params = new JSONObject();
		try {
			ConfigInfo info=Configure.getConfigInfo(false);
			if(info!=null){
				params.put("access_token", info.strToken);
				params.put("user_id", Configure.getLoginUid());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
		String strResult = handleResponse(url, params);
		return parsePendingMsgList(strResult);

	}
	
	/**
	 * 里程叠加详情
	 */
	public static PageDataInfo.PointsDetailPageInfo getPointsDetailInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/member_points.php" : "http://api.example/mobile_app/customer/member_points.php", params );
		
		return parsePointsDetailPage(strResult);
	}
	/**
	 * 获取行业信息
	 */
	public static PageDataInfo.ProfessionInfo getProfessionInitInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/user/your_profession.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/user/your_profession.php";
		}
		
		String strResult = handleResponse(url, params);

		return parseSellerProfileInfo(strResult);
	}
	/**
	 * 会员签到初始化
	 */
	public static PageDataInfo.SigninPageInfo getSigninPageInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/member_signin.php" : "http://api.example/mobile_app/customer/member_signin.php", params );
		
		return parseSigninPage(strResult);
	}
	
	public static PageDataInfo.ReportPageInfo getReportPageInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/user/inform_init.php" : "http://api.example/mobile_app/customer/user/inform_init.php", params );
		
		return parseReportPageInfo(strResult);
	}
	
	/**
	 * 交易
	 */
	public static PageDataInfo.TradeListPage getTradeListInfo(JSONObject params) {
	    String strResult;
	    if (Utils.isWifi()) {
	    	strResult = handleResponse( "http://api.example/mobile_app/customer/user/trade_list.php", params );
	    	
	    } else {
	    	strResult = handleResponse( "http://api.example/mobile_app/customer/user/trade_list.php", params );
	    }
	    
	    return parseTradeListPage2(strResult);
	    
	}
	
	public static PageDataInfo.GoodsPageInfo getGoodsPageInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/service/sell_services.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/service/sell_services.php";
		}

		String strResult = handleResponse(url, params);
		
		return decodeGoodsPage(strResult);
	}
	
	public static PageDataInfo.HomePageInfo getHomePageInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/trade_seller.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/trade_seller.php";
		}

		String strResult = handleResponse(url, params);
		
		return decodeHomePage(strResult);
	}
	
	public static String getHomePageDetail(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/trade_seller_detail.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/trade_seller_detail.php";
		}

		String strResult = handleResponse(url, params);
		
		String detail = null;
		if (strResult != null) {
			JSONQuery query = new JSONQuery(strResult);
			detail = query.getString("data.introduce");
		}
		
		return detail;
	}
	
	public static PageDataInfo.TradeClassifyPage getTradeClassify(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/trade_classify.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/trade_classify.php";
		}

		String strResult = handleResponse(url, params);
		
		return decodeTradeClassifyPage(strResult);
	}
	
	/**
	 * 全部作品
	 */
	public static PageDataInfo.GoodsListInfo getSellerGoodsListInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/sell_services_list.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/sell_services_list.php";
		}
		
		String strResult = handleResponse(url, params);

		return decodeGoodsList2(strResult);
	}
	
	/**
	 * 商品列表
	 */
	public static PageDataInfo.GoodsListInfo getSearchGoods(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/service/search_services.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/service/search_services.php";
		}
		
		String strResult = handleResponse(url, params);

		return parseGoodsListInfo(strResult);
	}
	
	public static PageDataInfo.GoodsListInfo getSearchCouponGoods(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/service/coupon_service_list.php";
		if (Utils.isWifi()) {
		}
		
		String strResult = handleResponse(url, params);

		return parseGoodsListInfo(strResult);
	}
	
	public static PageDataInfo.GoodsListInfo getPeileiRecomments(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/service/classify_service_list.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/service/classify_service_list.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return parseGoodsListInfo(strResult);
	}
	
	public static PageDataInfo.StoreListInfo getSellerList(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/trade_seller_list.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/trade_seller_list.php";
		}

		String strResult = handleResponse(url, params);
		
		return parseStoreListInfo(strResult);
	}
	
	public static PageDataInfo.StoreListInfo getSearchStores(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/search_sellers.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/search_sellers.php";
		}

		String strResult = handleResponse(url, params);
		
		return parseSearchStoreListInfo(strResult);
	}
	
	/**
	 * 交易 (订单 ) 详情
	 */
	public static PageDataInfo.TradeDetailInfo getTradeInfo(JSONObject params) {
	    String url="http://api.example/mobile_app/customer/user/trade_info.php";
	    	if (Utils.isWifi()) {
	    		url="http://api-wifi.example/mobile_app/customer/user/trade_info.php";
	    	}
	    	
	    	String strResult = handleResponse(url, params);
	    	
	    	return parseTradeInfo(strResult);
	}
	
	/**
	 * 会员中心初始化
	 */
	public static PageDataInfo.MemberCenterInfo getMemberCenterInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/member_center.php" : "http://api.example/mobile_app/customer/member_center.php", params );
		
		return parseMemberCenter(strResult);
	}
	/**
	 * 交易详细日志
	 */
	public static PageDataInfo.TradeDetailInfo getTradeProcessInfo(JSONObject params) {
	    String url="http://api.example/mobile_app/customer/user/trade_schedule.php";
	    	if (Utils.isWifi()) {
	    		url="http://api-wifi.example/mobile_app/customer/user/trade_schedule.php";
	    	}
	    	
	    	String strResult = handleResponse(url, params);
	    	
	    	return parseTradeDetail(strResult);
	}

	/**
	 * 交易记录列表
	 */
	public static PageDataInfo.TradeListPage getTradeRecodeListInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/trade_list.php" : "http://api.example/mobile_app/customer/trade_list.php", params );
		
		return parseTradeListPage(strResult);
	}
	
	public static PageDataInfo.ResetTimeInfo getResetTimeInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/trade_mtime_init.php" : "http://api.example/mobile_app/customer/trade_mtime_init.php", params );
		
		return parseResetTime(strResult);
	}
	
	/**
	 * 交易 申请退款详情
	 */
	public static PageDataInfo.RefundDetailInfo getRefundDetailInfo(JSONObject params) {
		String url="http://api.example/mobile_app/customer/trade_refunds_info.php";
	    	if (Utils.isWifi()) {
	    		url="http://api-wifi.example/mobile_app/customer/trade_refunds_info.php";
	    	}
	    	
	    	String strResult = handleResponse(url, params);
	    	
	    	return parseRefundDetail(strResult);
	}
	
	public static PageDataInfo.ResultMessage getSharePoints(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/member_share_points.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/member_share_points.php";
		}

		String strResult = handleResponse(url, params);
		
		return decodeResultMessage(strResult);
	}
	
	/**
	 * 商家的二维码页面
	 */
	public static  PageDataInfo.QRCodePageInfo getQRCodePageInfo(JSONObject params) {
		String strURL = "http://api.example/mobile_app/customer/get_qrcode_list.php";
		if (Utils.isWifi()) {
			strURL = "http://api-wifi.example/mobile_app/customer/get_qrcode_list.php";
		}

		String strResult = handleResponse(strURL, params);
		
		return decodeQRCodePage(strResult);
	}

	public static  PageDataInfo.QRCodeInfo getQRcodeParser(JSONObject params) {
		String strURL = "http://api.example/mobile_app/customer/code_processing.php";
		if (Utils.isWifi()) {
			strURL = "http://api-wifi.example/mobile_app/customer/code_processing.php";
		}

		String strResult = handleResponse(strURL, params);

		return decodeQRCodeInfo(strResult);
	}
	
	/**
	 * 搜索 商家 热搜词
	 * @param params
	 * @param prefix 存json文件的前缀
	 */
	public static ServiceUtils.SearchTagInfo getSearchTags(JSONObject params, String prefix) {
		String url = "http://api.example/mobile_app/customer/search_hot_tags.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/search_hot_tags.php";
		}
		
		String strResult = handleResponse(url, params);
		
		if (strResult != null && strResult.length() > 0) {
			if (prefix == null || prefix.length() <= 0) {
				prefix = "sellersearchtag";
			} else {
				prefix = prefix + "seller";
			}
			//缓存 
			saveJsonToFile(strResult, prefix + ".json");
		}
		
		return parseSearchTagInfo2(strResult);
	}
	
	public static ServiceUtils.SearchTagInfo getSearchTagsCache(String prefix) {
		String name = prefix;
		if (name == null || name.length() <= 0) {
			name = "sellersearchtag";
		} else {
			name = prefix + "seller";
		}
		
		String strResult = getFileJson(name + ".json");
		
		return parseSearchTagInfo2(strResult);
	}
	
	public static ServiceUtils.SearchTagInfo getSearchTag(JSONObject params, String prefix) {
		String url = "http://api.example/mobile_app/event/search_tag.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/event/search_tag.php";
		}
		
		String strResult = handleResponse(url, params);
		
		ServiceUtils.SearchTagInfo ret = null;
		
		if (strResult != null) {
			if (prefix == null || prefix.length() <= 0) {
				prefix = "searchtag";
			}
			//缓存 
			saveJsonToFile(strResult, prefix + ".json");
			ret = parseSearchTagInfo(strResult);
		}
		
		return ret;
	}
	
	public static ServiceUtils.SearchTagInfo getSearchTagCache(String prefix) {
		String name = prefix;
		if (name == null || name.length() <= 0) {
			name = "searchtag";
		}
		
		String strResult = getFileJson(name + ".json");
		
		PLog.out("dev", "缓存返回： " + strResult);	
		return parseSearchTagInfo(strResult);
	}
	 
	 
	 
	/**
	 * 获取搜索分类
	 */
	public static PageDataInfo.SearchClassifyPage getSearchClassifyInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/search_classify.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/search_classify.php";
		}
		
		String strResult = handleResponse(url, params);
		if (strResult != null) {
			//缓存
			saveJsonToFile(strResult, searchClassifyCacheFile);
		}
		
		return parseSearchClassifyPage(strResult);
	}
	
	public static PageDataInfo.SearchClassifyPage getSearchClassifyInfoCache() {
		String strResult = getFileJson(searchClassifyCacheFile);

		return parseSearchClassifyPage(strResult);
	}
	
	public static PageDataInfo.SettingInfo getSettingPage(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/user/setting_items.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/user/setting_items.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return parseSettingInfo(strResult);
	}

	public static PageDataInfo.SuportLocationPageInfo getSuportLocationInfo(JSONObject params) {
		String url = "http://api.example/mobile_app/customer/sell_location.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/customer/sell_location.php";
		}

		String strResult = handleResponse(url, params);
		if (strResult != null) {
			//缓存数据
			saveJsonToFile(strResult, locationCacheFile);
		}

		return parseSuportLocationPage(strResult);
	}
	
	public static PageDataInfo.SuportLocationPageInfo getSuportLocationInfoCache() {
		String strResult = getFileJson(locationCacheFile);
		PLog.out("dev", "缓存返回：" + strResult);	
		return parseSuportLocationPage(strResult);
	}

	public static ServiceUtils.LocationInfo getLocationByGPS(JSONObject params) {
		String url = "http://api.example/mobile_app/event/get_location_by_gps.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/event/get_location_by_gps.php";
		}

		String strResult = handleResponse(url, params);

		return parseLocationInfo(strResult);
	}

	public static ArrayList getLocationList() {
		String url = "http://api.example/mobile_app/event/get_location.php";
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/event/get_location.php";
		}

		String strResult = handleResponse(url, null);
		if (strResult != null) {
			//缓存数据
			saveJsonToFile(strResult, locationCacheFile);
		}

		return parseLocationList(strResult);
	}

	public static ArrayList getLocationListCache() {
		String strResult = getFileJson(locationCacheFile);
		PLog.out("dev", "缓存返回：" + strResult);
		return parseLocationList(strResult);
	}
	
	/**
	 * 请求token 
	 **/
 
	public static AliYun.UploadInfo getUploadToken(String url, JSONObject params) {
		String strResult = handleResponse(url, params);

		return parseUploadInfo(strResult);
	}
	
	private static final String SELL_SERVICES_URL = "http://api.example/mobile_app/customer/service/sell_services.php";
}
