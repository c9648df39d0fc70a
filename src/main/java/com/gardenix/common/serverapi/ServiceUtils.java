package com.gardenix.common.serverapi;

import android.text.TextUtils;
import com.gardenix.Yue.Link;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageInfo311;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageItem;
import com.gardenix.framework.CtrlInfo;
import com.gardenix.utils.JSONQuery;
import java.util.ArrayList;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.v300.tradepage.BuyerShow;
import android.content.Context;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.common.adv.AdvConfigure;
import com.gardenix.common.adv.AdvInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Pair;
import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.ConfigInfo;
import com.gardenix.aliyun.AliYun;
import com.gardenix.v300.edit.EditUserInfo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import com.gardenix.common.photopicker.ImageStore;
import android.content.Intent;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import java.io.FileOutputStream;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;

public class ServiceUtils {
	// Most endpoints come in pairs: one on the main host and one on the wifi host.
	private static final String sellServicesAppraiseWifi = "https://api-wifi.example/mobile_app/customer/sell_services_appraise.php";
	private static final String SELL_SERVICES_URL = "https://api.example/mobile_app/customer/service/sell_services.php";
	private static final String SELL_SERVICES_WIFI_URL = "https://api-wifi.example/mobile_app/customer/service/sell_services.php";
	private static final String TRADE_SELLER_URL = "https://api.example/mobile_app/customer/trade_seller.php";
	private static final String TRADE_SELLER_WIFI_URL = "https://api-wifi.example/mobile_app/customer/trade_seller.php";
	private static final String TRADE_SELLER_DETAIL_URL = "https://api.example/mobile_app/customer/trade_seller_detail.php";
	private static final String tradeSellerDetailWifiUrl = "https://api-wifi.example/mobile_app/customer/trade_seller_detail.php";
	private static final String tradeClassifyUrl = "https://api.example/mobile_app/customer/trade_classify.php";
	private static final String TRADE_CLASSIFY_URL = "https://api-wifi.example/mobile_app/customer/trade_classify.php";
	private static final String sellServicesListUrl = "https://api.example/mobile_app/customer/sell_services_list.php";
	private static final String sellServicesListWifiUrl = "https://api-wifi.example/mobile_app/customer/sell_services_list.php";
	private static final String LOGIN_URL = "https://secure.example/customer/login.php";
	private static final String REG_URL = "https://secure.example/customer/reg.php";
	private static final String accountResetUrl = "https://secure.example/customer/reset.php";
	private static final String logoutUrl = "https://api.example/mobile_app/customer/logout.php";
	private static final String logoutWifiUrl = "https://api-wifi.example/mobile_app/customer/logout.php";
	private static final String tradePointUrl = "https://api.example/mobile_app/customer/trade_point.php";
	private static final String tradePointWifiUrl = "https://api-wifi.example/mobile_app/customer/trade_point.php";
	private static final String qrcodeListUrl = "https://api.example/mobile_app/customer/get_qrcode_list.php";
	private static final String QRCODE_LIST_URL = "https://api-wifi.example/mobile_app/customer/get_qrcode_list.php";
	private static final String tradeAppraiseUrl = "https://api.example/mobile_app/customer/trade_appraise.php";
	private static final String tradeAppraiseWifiUrl = "https://api-wifi.example/mobile_app/customer/trade_appraise.php";
	private static final String BUYER_USER_URL = "https://api.example/mobile_app/customer/buyer_user.php";
	private static final String buyerUserWifiUrl = "https://api-wifi.example/mobile_app/customer/buyer_user.php";
	private static final String BUYER_USER_INIT_URL = "https://api.example/mobile_app/customer/buyer_user_init.php";
	private static final String BUYER_USER_INIT_WIFI_URL = "https://api-wifi.example/mobile_app/customer/buyer_user_init.php";
	private static final String balanceUrl = "https://api.example/mobile_app/user/get_balance.php";
	private static final String commonClassifyIndex = "https://api.example/mobile_app/customer/common/classify_index.php";
	private static final String commonClassifyIndexWifi = "https://api-wifi.example/mobile_app/customer/common/classify_index.php";
	private static final String classifyListMin = "https://api.example/mobile_app/customer/classify_list_min.php";
	private static final String classifyListMinWifi = "https://api-wifi.example/mobile_app/customer/classify_list_min.php";
	private static final String tradeSellerList = "https://api.example/mobile_app/customer/trade_seller_list.php";
	private static final String tradeSellerListWifi = "https://api-wifi.example/mobile_app/customer/trade_seller_list.php";
	private static final String favorOperate = "https://api.example/mobile_app/customer/favor_operate.php";
	private static final String favorOperateWifi = "https://api-wifi.example/mobile_app/customer/favor_operate.php";
	private static final String favorList = "https://api.example/mobile_app/customer/favor_list.php";
	private static final String favorListWifi = "https://api-wifi.example/mobile_app/customer/favor_list.php";
	private static final String searchClassify = "https://api.example/mobile_app/customer/search_classify.php";
	private static final String searchClassifyWifi = "https://api-wifi.example/mobile_app/customer/search_classify.php";
	private static final String sellLocation = "https://api.example/mobile_app/customer/sell_location.php";
	private static final String sellLocationWifi = "https://api-wifi.example/mobile_app/customer/sell_location.php";
	private static final String sellServicesRoster = "https://api.example/mobile_app/customer/sell_services_roster.php";
	private static final String sellServicesRosterWifi = "https://api-wifi.example/mobile_app/customer/sell_services_roster.php";
	private static final String sellIndex = "https://api.example/mobile_app/customer/sell_index.php";
	private static final String sellIndexWifi = "https://api-wifi.example/mobile_app/customer/sell_index.php";
	private static final String tradeList = "https://api.example/mobile_app/customer/trade_list.php";
	private static final String tradeListWifi = "https://api-wifi.example/mobile_app/customer/trade_list.php";
	private static final String chatServices = "https://api.example/mobile_app/customer/chat_services.php";
	private static final String chatServicesWifi = "https://api-wifi.example/mobile_app/customer/chat_services.php";
	private static final String tradeAppraiseInit = "https://api.example/mobile_app/customer/trade_appraise_init.php";
	private static final String tradeAppraiseInitWifi = "https://api-wifi.example/mobile_app/customer/trade_appraise_init.php";
	private static final String memberCenter = "https://api.example/mobile_app/customer/member_center.php";
	private static final String memberCenterWifi = "https://api-wifi.example/mobile_app/customer/member_center.php";
	private static final String buyerEditUrl = "https://api.example/mobile_app/customer/buyer_user_edit.php";
	private static final String buyerEditWifiUrl = "https://api-wifi.example/mobile_app/customer/buyer_user_edit.php";
	private static final String hotTagsUrl = "https://api.example/mobile_app/customer/search_hot_tags.php";
	private static final String hotTagsWifiUrl = "https://api-wifi.example/mobile_app/customer/search_hot_tags.php";
	private static final String searchServicesUrl = "https://api.example/mobile_app/customer/service/search_services.php";
	private static final String SEARCH_SERVICES_WIFI_URL = "https://api-wifi.example/mobile_app/customer/service/search_services.php";
	private static final String SEARCH_SELLERS_URL = "https://api.example/mobile_app/customer/search_sellers.php";
	private static final String searchSellersWifiUrl = "https://api-wifi.example/mobile_app/customer/search_sellers.php";
	private static final String chatSendGoodsUrl = "https://api.example/mobile_app/customer/chat_send_goods.php";
	private static final String chatSendGoodsWifiUrl = "https://api-wifi.example/mobile_app/customer/chat_send_goods.php";
	private static final String statisticBehaviorUrl = "https://api.example/mobile_app/customer/statistic_behavior.php";
	private static final String statisticBehaviorWifi = "https://api-wifi.example/mobile_app/customer/statistic_behavior.php";
	private static final String merchantSentVerifyCode = "https://api.example/mobile_app/merchant/sent_verify_code.php";
	private static final String merchantSentVerifyCodeWifi = "https://api-wifi.example/mobile_app/merchant/sent_verify_code.php";
	private static final String merchantVerifyPhoneCode = "https://api.example/mobile_app/merchant/verify_phone_code.php";
	private static final String merchantVerifyPhoneCodeWifi = "https://api-wifi.example/mobile_app/merchant/verify_phone_code.php";
	private static final String codeProcessing = "https://api.example/mobile_app/customer/code_processing.php";
	private static final String codeProcessingWifi = "https://api-wifi.example/mobile_app/customer/code_processing.php";
	private static final String msgList = "https://api.example/mobile_app/customer/msg_list.php";
	private static final String msgListWifi = "https://api-wifi.example/mobile_app/customer/msg_list.php";
	private static final String msgListOperate = "https://api.example/mobile_app/customer/msg_list_operate.php";
	private static final String msgListOperateWifi = "https://api-wifi.example/mobile_app/customer/msg_list_operate.php";
	private static final String chattingUserInfo = "https://api.example/mobile_app/user/get_chatting_user_info.php";
	private static final String chattingUserInfoWifi = "https://api-wifi.example/mobile_app/user/get_chatting_user_info.php";
	private static final String commonHomepageIndex = "https://api.example/mobile_app/customer/common/homepage_index.php";
	private static final String commonHomepageIndexWifi = "https://api-wifi.example/mobile_app/customer/common/homepage_index.php";;
	private static final String locationUrl = "https://api.example/mobile_app/event/get_location.php";
	private static final String serviceDiscoveryPageant = "https://api.example/mobile_app/customer/service/discovery_pageant.php";
	private static final String serviceDiscoveryPageantWifi = "https://api-wifi.example/mobile_app/customer/service/discovery_pageant.php";
	private static final String userPageantLike = "https://api.example/mobile_app/customer/user/pageant_like.php";
	private static final String userPageantLikeWifi = "https://api-wifi.example/mobile_app/customer/user/pageant_like.php";
	private static final String articleTypeInit = "https://api.example/mobile_app/customer/service/article_type_init.php";
	private static final String articleTypeInitWifi = "https://api-wifi.example/mobile_app/customer/service/article_type_init.php";
	private static final String articleTypeSelect = "https://api.example/mobile_app/customer/service/article_type_select.php";
	private static final String articleTypeSelectWifi = "https://api-wifi.example/mobile_app/customer/service/article_type_select.php";
	private static final String wxRegUrl = "https://secure.example/customer/wx_reg.php";
	private static final String bindPhoneUrl = "https://secure.example/customer/bind_phone.php";
	private static final String changeAccountUrl = "https://secure.example/customer/change_account.php";
	private static final String unbindPhoneUrl = "https://secure.example/customer/unbind_phone.php";
	private static final String manageAccountInfo= "https://api.example/mobile_app/customer/user/manage_account_info.php";
	private static final String manageAccountInfoWifi = "https://api-wifi.example/mobile_app/customer/user/manage_account_info.php";
	private static final String settingItems = "https://api.example/mobile_app/customer/user/setting_items.php";
	private static final String settingItemsWifi = "https://api-wifi.example/mobile_app/customer/user/setting_items.php";
	private static final String professionList = "https://api.example/mobile_app/customer/service/profession_list.php";
	private static final String professionListWifi = "https://api-wifi.example/mobile_app/customer/service/profession_list.php";
	private static final String yourProfession = "https://api.example/mobile_app/customer/user/your_profession.php";
	private static final String yourProfessionWifi = "https://api-wifi.example/mobile_app/customer/user/your_profession.php";
	private static final String submitProfession = "https://api.example/mobile_app/customer/user/submit_profession.php";
	private static final String submitProfessionWifi = "https://api-wifi.example/mobile_app/customer/user/submit_profession.php";
	private static final String professionEdit = "https://api.example/mobile_app/customer/user/profession_edit.php";
	private static final String professionEditWifi = "https://api-wifi.example/mobile_app/customer/user/profession_edit.php";
	private static final String newCommonClassifyIndex = "https://api.example/mobile_app/customer/common/new_classify_index.php";
	private static final String newCommonClassifyIndexWifi = "https://api-wifi.example/mobile_app/customer/common/new_classify_index.php";
	private static final String memberPoints = "https://api.example/mobile_app/customer/member_points.php";
	private static final String memberPointsWifi = "https://api-wifi.example/mobile_app/customer/member_points.php";
	private static final String memberSignin = "https://api.example/mobile_app/customer/member_signin.php";
	private static final String memberSigninWifi = "https://api-wifi.example/mobile_app/customer/member_signin.php";
	private static final String userTradeInfo = "https://api.example/mobile_app/customer/user/trade_info.php";
	private static final String userTradeInfoWifi = "https://api-wifi.example/mobile_app/customer/user/trade_info.php";
	private static final String userTradeList = "https://api.example/mobile_app/customer/user/trade_list.php";
	private static final String userTradeListRepeat = "https://api.example/mobile_app/customer/user/trade_list.php";
	private static final String memberSigninOperate = "https://api.example/mobile_app/customer/member_signin_operate.php";
	private static final String memberSigninOperateWifi = "https://api-wifi.example/mobile_app/customer/member_signin_operate.php";
	private static final String userTradeOperate = "https://api.example/mobile_app/customer/user/trade_operate.php";
	private static final String userTradeOperateWifi= "https://api-wifi.example/mobile_app/customer/user/trade_operate.php";
	private static final String memberSharePoints = "https://api.example/mobile_app/customer/member_share_points.php";
	private static final String memberSharePointsWifi= "https://api-wifi.example/mobile_app/customer/member_share_points.php";
	private static final String tradeRefundsInit = "https://api.example/mobile_app/customer/trade_refunds_init.php";
	private static final String tradeRefundsInitWifi = "https://api-wifi.example/mobile_app/customer/trade_refunds_init.php";
	private static final String tradeRefundsInfo = "https://api.example/mobile_app/customer/trade_refunds_info.php";
	private static final String tradeRefundsInfoWifi = "https://api-wifi.example/mobile_app/customer/trade_refunds_info.php";
	private static final String TRADE_MTIME_INIT_URL = "https://api.example/mobile_app/customer/trade_mtime_init.php";
	private static final String tradeMtimeInitWifi = "https://api-wifi.example/mobile_app/customer/trade_mtime_init.php";
	private static final String buyerSpread = "https://api.example/mobile_app/customer/buyer_spread.php";
	private static final String buyerSpreadWifi = "https://api-wifi.example/mobile_app/customer/buyer_spread.php";
	private static final String buyerFavorableList = "https://api.example/mobile_app/customer/buyer_favorable_list.php";
	private static final String buyerFavorableListWifi = "https://api-wifi.example/mobile_app/customer/buyer_favorable_list.php";
	private static final String commonDiscoveryList = "https://api.example/mobile_app/customer/common/discovery_list.php";
	private static final String commonDiscoveryListWifi = "https://api-wifi.example/mobile_app/customer/common/discovery_list.php";
	private static final String locationByGpsUrl= "https://api.example/mobile_app/event/get_location_by_gps.php";
	private static final String userTradeScheduleWifi= "https://api-wifi.example/mobile_app/customer/user/trade_schedule.php";
	private static final int maxRetryCount = 3;
	private static final String serviceClassifyServiceList = "https://api.example/mobile_app/customer/service/classify_service_list.php";
	private static final String serviceClassifyServiceListWifi = "https://api-wifi.example/mobile_app/customer/service/classify_service_list.php";
	private static final String userProfessionOperate = "https://api.example/mobile_app/customer/user/profession_operate.php";
	private static final String userProfessionOperateWifi = "https://api-wifi.example/mobile_app/customer/user/profession_operate.php";
	private static final String userInformInit = "https://api.example/mobile_app/customer/user/inform_init.php";
	private static final String userInformInitWifi = "https://api-wifi.example/mobile_app/customer/user/inform_init.php";
	private static final String userInformOperate = "https://api.example/mobile_app/customer/user/inform_operate.php";
	private static final String userInformOperateWifi = "https://api-wifi.example/mobile_app/customer/user/inform_operate.php";
	private static final String userCommentSuccess = "https://api.example/mobile_app/customer/user/comment_success.php";
	private static final String userCommentSuccessWifi = "https://api-wifi.example/mobile_app/customer/user/comment_success.php";
	private static final String userAccountSetting = "https://api.example/mobile_app/customer/user/account_setting.php";
	private static final String userAccountSettingWifi = "https://api-wifi.example/mobile_app/customer/user/account_setting.php";
	private static final String userAccountSecure = "https://api.example/mobile_app/customer/user/account_secure.php";
	private static final String userAccountSecureWifi = "https://api-wifi.example/mobile_app/customer/user/account_secure.php";
	private static final String userPointsByCommentShare = "https://api.example/mobile_app/customer/user/points_by_comment_share.php";
	private static final String userPointsByCommentShareWifi = "https://api-wifi.example/mobile_app/customer/user/points_by_comment_share.php";
	private static final String couponServiceList = "https://api.example/mobile_app/customer/service/coupon_service_list.php";
	private static final String couponServiceListRepeat = "https://api.example/mobile_app/customer/service/coupon_service_list.php";
	private static final String voucherList = "https://api.example/mobile_app/customer/service/voucher_list.php";
	private static final String voucherListWifi = "https://api-wifi.example/mobile_app/customer/service/voucher_list.php";
	private static final String userGetVoucher = "https://api.example/mobile_app/customer/user/get_voucher.php";
	private static final String userGetVoucherWifi = "https://api-wifi.example/mobile_app/customer/user/get_voucher.php";
	private static final String changeSkin = "https://api.example/mobile_app/customer/common/change_skin.php";
	private static final String changeSkinWifi = "https://api-wifi.example/mobile_app/customer/common/change_skin.php";
	private static final String imTokenUrl = "https://api.example/mobile_app/user/get_im_token.php";
	private static final String userTradeSchedule = "https://api.example/mobile_app/customer/user/trade_schedule.php";
	private static final String searchTagUrl = "https://api.example/mobile_app/event/search_tag.php";
	private static final String blacklistUrl = "https://api.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistUrl = "https://api.example/mobile_app/user/set_blacklist.php";
	private static final String commentListUrl = "https://api.example/mobile_app/event/get_comment_list.php";
	private static final String balanceWifiUrl = "https://api-wifi.example/mobile_app/user/get_balance.php";
	private static final String locationWifiUrl = "https://api-wifi.example/mobile_app/event/get_location.php";
	private static final String locationByGpsWifiUrl = "https://api-wifi.example/mobile_app/event/get_location_by_gps.php";
	private static final String searchTagWifiUrl = "https://api-wifi.example/mobile_app/event/search_tag.php";
	private static final String blacklistWifiUrl = "https://api-wifi.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistWifiUrl = "https://api-wifi.example/mobile_app/user/set_blacklist.php";
	private static final String commentListWifiUrl = "https://api-wifi.example/mobile_app/event/get_comment_list.php";
	private static final String checkChatPassUrl = "https://api.example/mobile_app/user/check_chat_pass.php";
	private static final String checkChatPassWifiUrl = "https://api-wifi.example/mobile_app/user/check_chat_pass.php";
	private static final String shareCallbackUrl = "https://api.example/mobile_app/share/share_callback.php";
	private static final String shareCallbackWifiUrl = "https://api-wifi.example/mobile_app/share/share_callback.php";
	private static final String tokenUrl = "https://secure.example/app/token.php";
	private static final String mobileSwitchUrl = "https://api.example/mobile_app/customer/mobile_switch.php";
	private static final String mobileSwitchWifiUrl = "https://api-wifi.example/mobile_app/customer/mobile_switch.php";
	private static final String classifyListUrl = "https://api.example/mobile_app/customer/classify_list.php";
	private static final String classifyListWifiUrl = "https://api-wifi.example/mobile_app/customer/classify_list.php";
	private static final String goodsListUrl = "https://api.example/mobile_app/customer/goods_list.php";
	private static final String goodsListWifiUrl = "https://api-wifi.example/mobile_app/customer/goods_list.php";
	private static final String sellServicesAppraise = "https://api.example/mobile_app/customer/sell_services_appraise.php";
	private static String locationCacheFile = "location.json";
	private static String myPageCacheFileName = "mypage.json";
	private static String EDIT_USER_CACHE_FILE = "edituser.json";
	private static String indexPageCacheFile = "indexPage310.json";
	private static String searchClassifyCacheFile = "searchcalssify.json";
	private static String CHAT_SERVICE_CACHE_FILE = "chatservice.json";
	private static String FIND_PAGE_CACHE_FILE = "findPage390.json";
	private static String professionCacheFileName = "professions.json";
	private static String resourceCacheFile = "resourcecache.json";
	private static String bannerCacheFile = "banner.json";
	private static String paiBannerCacheFile = "paibanner.json";
	private static String hotPageCacheFile = "hotpage.json";
	private static String hotIndexCacheFile = "indexpage.json";
	private static String paiIndexCacheFile = "paiindex.json";
	private static String waipaiCacheFile = "waipai.json";
	private static String findPageCacheFile = "findPage.json";
	private static volatile boolean hasAccessToken = false;
	private static int requestCounter = 0;



	private static ArrayList parseChatUserList(String s) {
		if (!TextUtils.isEmpty(s)) {
			JSONQuery json = new JSONQuery(s);
			int code = json.getInt("code");
			if (code == HTTP_SUCCESS) {
				JSONQuery[] datas = json.getJSONQueryArray("data.list");
				if (datas != null && datas.length > 0) {
					ArrayList<MQTTChatUser> list = new ArrayList<MQTTChatUser>();
					for (JSONQuery query : datas) {
						MQTTChatUser info = new MQTTChatUser();
						info.id = query.getString("user_id");
						info.name = query.getString("customer_nickname");
						info.icon = query.getString("customer_user_icon");
						info.sellerName = query.getString("seller_nickname");
						info.sellerIcon = query.getString("seller_user_icon");
                        info.sellerAddr = query.getString("seller_city_name");
                        info.addr = query.getString("city_name");
						String grade = query.getString("user_level");
						if (grade != null && grade.length() > 0)
							info.grade = Integer.parseInt(grade);
						list.add(info);
					}
					return list;
				}
			}
		}
		return null;
	}


	private static IndexPageInfo311 parseIndexPage(String s) {
		IndexPageInfo311 pageInfo = null;
		if (!TextUtils.isEmpty(s)) {
			JSONQuery json = new JSONQuery(s);
			int code = json.getInt("code");
			if (code == HTTP_SUCCESS) {
				pageInfo = new IndexPageInfo311();
				JSONQuery data = json.getJSONQuery("data");
				if(data != null){
					JSONQuery[] list = data.getJSONQueryArray("list");
					if(list != null){
						ArrayList<CtrlInfo> infos = new ArrayList<CtrlInfo>();
						for(JSONQuery query : list){
							CtrlInfo info = new CtrlInfo();
							BaseItemInfo base = parseBaseItem(query);
							info.type = base.type;
							info.data = base;
							infos.add(info);
						}
						pageInfo.modelItems = infos;
					}
					JSONQuery indiQuery = data.getJSONQuery("individual");
					if(indiQuery != null){
						IndexPageItem item = new IndexPageItem();
						item.mTongjiInfo = parseTongjiInfo(indiQuery);
						item.mIcon = indiQuery.getString("ico");
						item.mPressIcon = indiQuery.getString("ico");
						String link = indiQuery.getString("link");
						if(link != null && link.length() > 0){
							item.mLink = Link.parseUrl(link);
						}
						item.text = indiQuery.getString("title");
						item.text2 = indiQuery.getString("desc");
						pageInfo.mTTItem = item;
					}
					String searchLink = data.getString("search_url");
					if(searchLink != null && searchLink.length() > 0){
						pageInfo.mSearchLink = Link.parseUrl(searchLink);
					}
					String randNum = data.getString("rand_str");
					pageInfo.randNum = randNum;
				}
			}
		}
		return pageInfo;
	}

	/**
	 * Result of a location lookup; resultCode and isOpen are left for the caller to read.
	 */
	public static class LocationInfo {
		public String LocationId;
		public String name;
		public int resultCode;
		public boolean isOpen;
	}

	/**
	 * A style entry; mLink starts as a new Link, while mTongjiInfo starts null.
	 */
	public static class StyleItemInfo {
		public String styleId;
		public String name;
		public Link mLink = new Link();
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * A pending message; link starts as a new Link, so it is never null unless set to null.
	 */
	public static class PendingMsg {
		public String desc;
		public Link link = new Link();
		public String status;
	}

	/**
	 * Search tag groups; the lists are untyped and start null until filled, and totalPageNum gives the
	 * page count.
	 */
	public static class SearchTagInfo {
		public ArrayList mStyleItems;
		public ArrayList mGoodsTags;
		public ArrayList mSellerTags;
		public TongjiModeInfo mTongjiInfo;
		public int totalPageNum;
	}

	/**
	 * A banner module: its banners and the statistics ids they share.
	 */
	public static class BannerMoudleInfo {
		public ArrayList<BannerInfo> mBannerInfos;
		public TongjiModeInfo mTongjiInfo;
	}

	/**
	 * Discovery page: the ad banners, the style tags and the topic banners.
	 */
	public static class FindPageInfo {
		public ServiceUtils.BannerMoudleInfo mAdItem;
		public ServiceUtils.SearchTagInfo mStyleItem;
		public ServiceUtils.BannerMoudleInfo mTopicItem;
		public TongjiModeInfo mTongjiInfo;
		public String mTopicName;
		public String mTopicMoreUrl;
		public int resultCode;
	}

	/**
	 * Pending messages of one chat partner; title is the tip shown in the chat.
	 */
	public static class PendingMsgInfo {
		public String userId;
		public String title;
		public ArrayList<PendingMsg> pendingMsgs;
	}

	/**
	 * Whether the user may chat with another user; isPass defaults to false.
	 */
	public static class ChatPermissionInfo {
		public String tips;
		public boolean isPass;
	}

	/**
	 * One hot list category with its users; type is TYPE_NORMAL_ITAM or TYPE_BANNER_BAR.
	 */
	public static class ClassifyItemInfo {
		public static int TYPE_NORMAL_ITAM = 0;
		public static int TYPE_BANNER_BAR = 1;
		public String name;
		public ArrayList items;
		public int type;
		public String[] bannerImgs;
		public TongjiModeInfo mTongjiInfo;
		public Link query;
		public int resultCode;
		public String aboutStr;
		public String aboutUrl;
	}

	/**
	 * A chat user with the fields of a hot list entry; score and price are Strings.
	 */
	public static class ListPageUser extends MQTTChatUser {
		public String style;
		public String scoreUnt;
		public TongjiModeInfo mTongjiInfo;
		public String price;
		public String oldPrice;
		public String scoreNum;
		public String tips;
		public String hour;
	}

    private static final String TRADE_SELLER_DETAIL_WIFI_URL = "https://api-wifi.example/mobile_app/customer/trade_seller_detail.php";
    private static final String TRADE_CLASSIFY_WIFI_URL = "https://api-wifi.example/mobile_app/customer/trade_classify.php";
    private static final String SELL_SERVICES_LIST_URL = "https://api.example/mobile_app/customer/sell_services_list.php";
    private static final String SELL_SERVICES_LIST_WIFI_URL = "https://api-wifi.example/mobile_app/customer/sell_services_list.php";
    private static final String GET_BALANCE_URL = "https://api.example/mobile_app/user/get_balance.php";
    private static final String GET_LOCATION_URL = "https://api.example/mobile_app/event/get_location.php";
    private static final String GET_LOCATION_BY_GPS_URL = "https://api.example/mobile_app/event/get_location_by_gps.php";
    private static final String SET_BLACKLIST_URL = "https://api.example/mobile_app/user/set_blacklist.php";
    private static final String GET_COMMENT_LIST_URL = "https://api.example/mobile_app/event/get_comment_list.php";
    private static final String GET_LOCATION_WIFI_URL = "https://api-wifi.example/mobile_app/event/get_location.php";
    private static final String GET_LOCATION_BY_GPS_WIFI_URL = "https://api-wifi.example/mobile_app/event/get_location_by_gps.php";

    /**
     * Builds the category page from a response body. It returns null when the body is empty or the
     * code is not 200. With code 200 and no "data" object, it returns an empty info whose fields
     * are left unset.
     */
    private static PageDataInfo.CategoryPageInfo310 parseCategoryPage(String jsonStr) {
        PageDataInfo.CategoryPageInfo310 info = null;
        // TextUtils.isEmpty treats both null and "" as empty, so neither is parsed.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONQuery jsonQuery = new JSONQuery(jsonStr);
            // Only code 200 counts as success. Any other code, or a missing one, leaves the result
            // null.
            if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
                info = new PageDataInfo.CategoryPageInfo310();
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    info.pageTitle = dataQuery.getString("title");
                    String searchUrl = dataQuery.getString("search_url");
                    // A link is parsed only from a non-empty URL, so mSearchLink stays unset when
                    // the field is absent or blank.
                    if (searchUrl != null && searchUrl.length() > 0) {
                        info.mSearchLink = Link.parseUrl(searchUrl);
                    }
                    JSONQuery[] listArray = dataQuery.getJSONQueryArray("list");
                    // An empty "list" array leaves modelItems unset rather than set to an empty
                    // list.
                    if (listArray != null && listArray.length > 0) {
                        ArrayList list = new ArrayList<>();
                        // Each list entry becomes one CtrlInfo. Its type comes from the parsed
                        // item, so the parsed item and its type always travel together.
                        for (JSONQuery itemQuery : listArray) {
                            CtrlInfo ctrlInfo = new CtrlInfo();
                            PageDataInfo.BaseItemInfo itemInfo = parseBaseItem(itemQuery);
                            ctrlInfo.type = itemInfo.type;
                            ctrlInfo.data = itemInfo;
                            list.add(ctrlInfo);
                        }
                        info.modelItems = list;
                    }
                    // The "individual" block is optional. Without it, mCustomItem stays unset.
                    JSONQuery individualQuery = dataQuery.getJSONQuery("individual");
                    if (individualQuery != null) {
                        PageDataInfo.IndexPageItem item = new PageDataInfo.IndexPageItem();
                        item.mTongjiInfo = parseTongjiInfo(individualQuery);
                        // Both mIcon and mPressIcon are read from the same "ico" key, so the
                        // normal and pressed icons are always equal here.
                        item.mIcon = individualQuery.getString("ico");
                        item.mPressIcon = individualQuery.getString("ico");
                        String link = individualQuery.getString("link");
                        if (link != null && link.length() > 0) {
                            item.mLink = Link.parseUrl(link);
                        }
                        item.text = individualQuery.getString("title");
                        item.text2 = individualQuery.getString("desc");
                        info.mCustomItem = item;
                    }
                }
            }
        }
        return info;
    }

    /**
     * Builds the classify list page. It returns null for an empty body or a non-200 code, in the
     * same way as parseCategoryPage.
     */
    private static PageDataInfo.ClassifyListPageInfo parseClassifyListPage(String jsonStr) {
        PageDataInfo.ClassifyListPageInfo info = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONQuery jsonQuery = new JSONQuery(jsonStr);
            if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
                info = new PageDataInfo.ClassifyListPageInfo();
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    info.title = dataQuery.getString("title");
                    String searchUrl = dataQuery.getString("search_url");
                    if (searchUrl != null && searchUrl.length() > 0) {
                        info.mSearchLink = Link.parseUrl(searchUrl);
                    }
                    // The tracking info is read from the "data" object itself, not from a nested
                    // one.
                    info.mTongjiInfo = parseTongjiInfo(dataQuery);
                    JSONQuery[] categoryArray = dataQuery.getJSONQueryArray("category_list");
                    // A missing or empty "category_list" leaves mItems unset.
                    if (categoryArray != null && categoryArray.length > 0) {
                        info.mItems = parseBannerList(categoryArray);
                    }
                }
            }
        }
        return info;
    }

    /**
     * Unlike the category parsers, this one creates the info before checking the code. A non-empty
     * body with a non-200 code therefore yields an empty, non-null info, and only an empty body
     * yields null.
     */
    private static PageDataInfo.StoreFollowPageInfo parseStoreFollowPage(String jsonStr) {
        PageDataInfo.StoreFollowPageInfo info = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            info = new PageDataInfo.StoreFollowPageInfo();
            JSONQuery jsonQuery = new JSONQuery(jsonStr);
            if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
                // The list is created up front, so mStoreList is an empty list, never null,
                // whenever "data" exists but "list" is missing or empty.
                ArrayList list = new ArrayList<>();
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    JSONQuery searchQuery = dataQuery.getJSONQuery("search");
                    if (searchQuery != null) {
                        JSONQuery[] typeArray = searchQuery.getJSONQueryArray("type_id");
                        // The filter arrays are checked only for null. An empty array is still
                        // passed on, so the option lists may be empty rather than unset.
                        if (typeArray != null) {
                            info.mGoodsTypes = parseOptionArray(typeArray);
                        }
                        JSONQuery[] sortArray = searchQuery.getJSONQueryArray("sort_by");
                        if (sortArray != null) {
                            info.mSorts = parseOptionArray(sortArray);
                        }
                    }
                    JSONQuery[] listArray = dataQuery.getJSONQueryArray("list");
                    if (listArray != null && listArray.length > 0) {
                        for (JSONQuery itemQuery : listArray) {
                            PageDataInfo.StoreInfo storeInfo = new PageDataInfo.StoreInfo();
                            storeInfo.sellerName = itemQuery.getString("name");
                            storeInfo.sellerId = itemQuery.getString("seller_id");
                            storeInfo.cover = itemQuery.getString("cover");
                            storeInfo.goodsNum = itemQuery.getString("goods_num");
                            // The score is read as a float, while goods_num is kept as a string
                            // exactly as the server sends it.
                            storeInfo.rating = itemQuery.getFloat("score");
                            storeInfo.location = itemQuery.getString("location");
                            storeInfo.authorStr = itemQuery.getString("services");
                            // isOnService takes the raw integer from "is_close" as it stands, with
                            // no conversion.
                            storeInfo.isOnService = itemQuery.getInt("is_close");
                            String link = itemQuery.getString("link");
                            if (link != null && link.length() > 0) {
                                storeInfo.link = Link.parseUrl(link);
                            }
                            list.add(storeInfo);
                        }
                    }
                    // This assignment runs whenever "data" exists, even if no stores were parsed.
                    info.mStoreList = list;
                }
            }
        }
        return info;
    }

    /**
     * Has the same null rules as parseStoreFollowPage: null only for an empty body, and an empty
     * info for a non-200 code.
     */
    private static PageDataInfo.GoodsFollowPageInfo parseGoodsFollowPage(String jsonStr) {
        PageDataInfo.GoodsFollowPageInfo info = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            info = new PageDataInfo.GoodsFollowPageInfo();
            JSONQuery jsonQuery = new JSONQuery(jsonStr);
            if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
                ArrayList list = new ArrayList<>();
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    JSONQuery searchQuery = dataQuery.getJSONQuery("search");
                    if (searchQuery != null) {
                        JSONQuery[] typeArray = searchQuery.getJSONQueryArray("type_id");
                        if (typeArray != null) {
                            info.mGoodsTypes = parseOptionArray(typeArray);
                        }
                        JSONQuery[] sortArray = searchQuery.getJSONQueryArray("sort_by");
                        if (sortArray != null) {
                            info.mSorts = parseOptionArray(sortArray);
                        }
                    }
                    JSONQuery[] listArray = dataQuery.getJSONQueryArray("list");
                    // Falls back to the empty list created above, so mGoodsList is never null once
                    // "data" exists.
                    info.mGoodsList = listArray != null && listArray.length > 0 ? parseGoodsList(listArray) : list;
                }
            }
        }
        return info;
    }

    /**
     * Returns null for an empty body or a non-200 code. Otherwise it returns a page whose mItems
     * is set only when "list" is present. An empty array yields an empty list.
     */
    private static PageDataInfo.SearchClassifyPage parseSearchClassifyPage(String jsonStr) {
        PageDataInfo.SearchClassifyPage page = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONQuery jsonQuery = new JSONQuery(jsonStr);
            if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
                page = new PageDataInfo.SearchClassifyPage();
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    page.title = dataQuery.getString("title");
                    JSONQuery[] listArray = dataQuery.getJSONQueryArray("list");
                    if (listArray != null) {
                        ArrayList list = new ArrayList<>();
                        for (JSONQuery itemQuery : listArray) {
                            PageDataInfo.IndexPageItem item = new PageDataInfo.IndexPageItem();
                            // The icons are read with dotted keys, "normal.small" and
                            // "press.small", as written.
                            item.mIcon = itemQuery.getString("normal.small");
                            item.mPressIcon = itemQuery.getString("press.small");
                            String url = itemQuery.getString("url");
                            if (url != null && url.length() > 0) {
                                item.mLink = Link.parseUrl(url);
                            }
                            list.add(item);
                        }
                        page.mItems = list;
                        // This early return gives the same result as falling through to the final
                        // return.
                        return page;
                    }
                }
            }
        }
        return page;
    }

    /**
     * Builds the supported-location page from two optional blocks, "service" and "other". Either
     * block may be missing, which leaves its field unset.
     */
    private static PageDataInfo.SuportLocationPageInfo parseSupportLocationPage(String jsonStr) {
        PageDataInfo.SuportLocationPageInfo info = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONQuery jsonQuery = new JSONQuery(jsonStr);
            if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
                info = new PageDataInfo.SuportLocationPageInfo();
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    JSONQuery serviceQuery = dataQuery.getJSONQuery("service");
                    if (serviceQuery != null) {
                        PageDataInfo.SuportLocationItemInfo serviceInfo = new PageDataInfo.SuportLocationItemInfo();
                        serviceInfo.title = serviceQuery.getString("title");
                        JSONQuery[] listArray = serviceQuery.getJSONQueryArray("list");
                        if (listArray != null) {
                            // A flat location list for the service block.
                            serviceInfo.mLocations = parseLocationList(listArray);
                        }
                        info.mSuportLocations = serviceInfo;
                    }
                    JSONQuery otherQuery = dataQuery.getJSONQuery("other");
                    if (otherQuery != null) {
                        PageDataInfo.OtherSuportLocationItemInfo otherInfo = new PageDataInfo.OtherSuportLocationItemInfo();
                        otherInfo.title = otherQuery.getString("title");
                        // The "other" block is one level deeper. Each entry has its own title and
                        // an "items" array of locations.
                        JSONQuery[] listArray = otherQuery.getJSONQueryArray("list");
                        if (listArray != null) {
                            ArrayList list = new ArrayList<>();
                            for (JSONQuery itemQuery : listArray) {
                                PageDataInfo.SuportLocationItemInfo itemInfo = new PageDataInfo.SuportLocationItemInfo();
                                itemInfo.title = itemQuery.getString("title");
                                JSONQuery[] locationArray = itemQuery.getJSONQueryArray("items");
                                // An entry without "items" is still added, with mLocations unset.
                                if (locationArray != null) {
                                    itemInfo.mLocations = parseLocationList(locationArray);
                                }
                                list.add(itemInfo);
                            }
                            otherInfo.otherItems = list;
                        }
                        info.otherLocations = otherInfo;
                    }
                }
            }
        }
        return info;
    }

    /**
     * Builds the attendee page. It returns null for an empty body or a non-200 code.
     */
    private static PageDataInfo.AttendUserPageInfo parseAttendUserPage(String jsonStr) {
        PageDataInfo.AttendUserPageInfo info = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONQuery jsonQuery = new JSONQuery(jsonStr);
            if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
                info = new PageDataInfo.AttendUserPageInfo();
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    info.title = dataQuery.getString("title");
                    info.partName = dataQuery.getString("name");
                    info.partTime = dataQuery.getString("period");
                    info.attendStr = dataQuery.getString("attend_str");
                    // The counts are read as ints, while attend_str is the display text kept as
                    // the server sends it.
                    info.attendNum = dataQuery.getInt("attend_num");
                    info.totalNum = dataQuery.getInt("total_num");
                    JSONQuery[] exhibitArray = dataQuery.getJSONQueryArray("exhibit");
                    // mUsers is set only when "exhibit" has at least one entry. The early return
                    // below gives the same result as falling through.
                    if (exhibitArray != null && exhibitArray.length > 0) {
                        ArrayList list = new ArrayList<>();
                        for (JSONQuery userQuery : exhibitArray) {
                            PageDataInfo.UserInfo userInfo = new PageDataInfo.UserInfo();
                            userInfo.userId = userQuery.getString("user_id");
                            userInfo.Name = userQuery.getString("name");
                            userInfo.icon = userQuery.getString("avatar");
                            list.add(userInfo);
                        }
                        info.mUsers = list;
                        return info;
                    }
                }
            }
        }
        return info;
    }

    /**
     * Builds the personal center. It is non-null for any non-empty body, and when the code is not
     * 200 every field stays unset.
     */
    private static PageDataInfo.MyCenter parseMyCenter(String jsonStr) {
        PageDataInfo.MyCenter center = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            center = new PageDataInfo.MyCenter();
            JSONQuery jsonQuery = new JSONQuery(jsonStr);
            center.rc = jsonQuery.getInt("code");
            if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    center.userId = dataQuery.getString("user_id");
                    center.userName = dataQuery.getString("nickname");
                    center.icon = dataQuery.getString("icon");
                    center.locationId = dataQuery.getString("location_id");
                    center.locationName = dataQuery.getString("city_name");
                    // The edit link comes from the dotted key "edit.request" and is stored in
                    // mIndexLink.
                    String editUrl = dataQuery.getString("edit.request");
                    if (editUrl != null && editUrl.length() > 0) {
                        center.mIndexLink = Link.parseUrl(editUrl);
                    }
                    String orderUrl = dataQuery.getString("order_url");
                    if (orderUrl != null && orderUrl.length() > 0) {
                        center.mOrderLink = Link.parseUrl(orderUrl);
                    }
                    // The code value and its link are read from the "code.value" and
                    // "code.request" keys.
                    center.codeNum = dataQuery.getString("code.value");
                    String codeUrl = dataQuery.getString("code.request");
                    if (codeUrl != null && codeUrl.length() > 0) {
                        center.mCodeLink = Link.parseUrl(codeUrl);
                    }
                    String favorUrl = dataQuery.getString("favor_url");
                    if (favorUrl != null && favorUrl.length() > 0) {
                        // Each optional URL becomes a Link only when non-empty. A missing key
                        // leaves the matching link unset.
                        center.mFollowLnik = Link.parseUrl(favorUrl);
                    }
                    String walletUrl = dataQuery.getString("wallet_url");
                    if (walletUrl != null && walletUrl.length() > 0) {
                        center.mWalletLink = Link.parseUrl(walletUrl);
                    }
                    String serviceUrl = dataQuery.getString("service_url");
                    if (serviceUrl != null && serviceUrl.length() > 0) {
                        center.mConsultLink = Link.parseUrl(serviceUrl);
                    }
                    String tradeUrl = dataQuery.getString("trade_url");
                    if (tradeUrl != null && tradeUrl.length() > 0) {
                        center.mTradeLink = Link.parseUrl(tradeUrl);
                    }
                    String settingUrl = dataQuery.getString("setting_url");
                    if (settingUrl != null && settingUrl.length() > 0) {
                        center.mSettingLink = Link.parseUrl(settingUrl);
                    }
                    // The points fields are all kept as strings, including the total.
                    center.pointsIcon = dataQuery.getString("points.image");
                    center.pointsNum = dataQuery.getString("points.total");
                    center.pointsUnit = dataQuery.getString("points.unit");
                    center.mMemberNum = dataQuery.getString("membership.value");
                    String memberUrl = dataQuery.getString("membership.request");
                    if (memberUrl != null && memberUrl.length() > 0) {
                        center.mMemberLink = Link.parseUrl(memberUrl);
                    }
                    JSONQuery sellerQuery = dataQuery.getJSONQuery("seller");
                    if (sellerQuery != null) {
                        // The seller and notice blocks share the parseTextIntroCtro format.
                        center.mSellerInfo = parseTextIntroCtro(sellerQuery);
                    }
                    JSONQuery settingValueQuery = dataQuery.getJSONQuery("setting_value");
                    if (settingValueQuery != null) {
                        // The setting block is read by hand: its "icon" goes into key and its
                        // "value" into value, rather than going through parseTextIntroCtro.
                        PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
                        ctro.key = settingValueQuery.getString("icon");
                        ctro.value = settingValueQuery.getString("value");
                        center.settingTips = ctro;
                    }
                    JSONQuery noticeQuery = dataQuery.getJSONQuery("notice");
                    if (noticeQuery != null) {
                        center.bindTips = parseTextIntroCtro(noticeQuery);
                    }
                    // The trade buttons come from the dotted key "trade.list". If the array is
                    // missing, mTraderBtns stays unset.
                    JSONQuery[] tradeArray = dataQuery.getJSONQueryArray("trade.list");
                    if (tradeArray != null) {
                        ArrayList list = new ArrayList<>();
                        for (JSONQuery tradeQuery : tradeArray) {
                            BannerInfo info = new BannerInfo();
                            info.imageUrl = tradeQuery.getString("icon");
                            info.title = tradeQuery.getString("value");
                            info.descr1 = tradeQuery.getString("num");
                            String url = tradeQuery.getString("url");
                            if (url != null && url.length() > 0) {
                                info.link = Link.parseUrl(url);
                            }
                            list.add(info);
                            // mTraderBtns is assigned on every pass of the loop. It refers to the
                            // same list either way, so it ends up holding every entry. With an
                            // empty array the loop body never runs, and mTraderBtns stays unset.
                            center.mTraderBtns = list;
                        }
                        return center;
                    }
                }
            }
        }
        return center;
    }

    /**
     * Builds the trade list page. It is non-null for any non-empty body, and it is empty when the
     * code is not 200.
     */
    private static PageDataInfo.TradeListPage parseTradeListPage(String jsonStr) {
        PageDataInfo.TradeListPage page = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            page = new PageDataInfo.TradeListPage();
            JSONQuery jsonQuery = new JSONQuery(jsonStr);
            if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
                // The tracking info is taken from "data" before the null check below, so it is
                // read even when "data" is absent.
                page.mTongjiInfo = parseTongjiInfo(jsonQuery.getJSONQuery("data"));
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    page.title = dataQuery.getString("title");
                    // The server timestamp is kept as a string in scanTime.
                    page.scanTime = dataQuery.getString("timestamp");
                    JSONQuery descriptionQuery = dataQuery.getJSONQuery("description");
                    if (descriptionQuery != null) {
                        page.mTipsIcon = descriptionQuery.getString("image");
                        page.mTips = descriptionQuery.getString("title");
                        page.mTips1 = descriptionQuery.getString("value");
                    }
                    JSONQuery[] listArray = dataQuery.getJSONQueryArray("list");
                    if (listArray != null) {
                        ArrayList list = new ArrayList<>();
                        for (JSONQuery orderQuery : listArray) {
                            PageDataInfo.TradeOrderInfo info = new PageDataInfo.TradeOrderInfo();
                            // "order_sn" is the order identifier. Status is also read as an int,
                            // next to its display text "status_str".
                            info.orderId = orderQuery.getString("order_sn");
                            info.goodsTypeId = orderQuery.getString("type_id");
                            info.goodsName = orderQuery.getString("title");
                            info.icon = orderQuery.getString("cover");
                            info.goodsId = orderQuery.getString("goods_id");
                            info.status = orderQuery.getInt("status");
                            info.statusName = orderQuery.getString("status_str");
                            info.price_str = orderQuery.getString("cost");
                            String appraiseUrl = orderQuery.getString("appraise_link");
                            if (appraiseUrl != null && appraiseUrl.length() > 0) {
                                info.appraiseLink = Link.parseUrl(appraiseUrl);
                            }
                            info.orderTime = orderQuery.getString("order_time");
                            info.serviceTime = orderQuery.getString("service_time");
                            String detailUrl = orderQuery.getString("link");
                            if (detailUrl != null && detailUrl.length() > 0) {
                                info.detailLink = Link.parseUrl(detailUrl);
                            }
                            // A seller object is always attached to each order, even when every
                            // seller.* key is missing. In that case its fields are simply left
                            // unset.
                            PageDataInfo.UserInfo sellerInfo = new PageDataInfo.UserInfo();
                            sellerInfo.userId = orderQuery.getString("seller.user_id");
                            sellerInfo.Name = orderQuery.getString("seller.name");
                            sellerInfo.icon = orderQuery.getString("seller.avatar");
                            String sellerUrl = orderQuery.getString("seller.request");
                            if (sellerUrl != null && sellerUrl.length() > 0) {
                                sellerInfo.mLink = Link.parseUrl(sellerUrl);
                            }
                            info.mUserInfo = sellerInfo;
                            JSONQuery[] actionArray = orderQuery.getJSONQueryArray("action");
                            // mBtns is set only when the "action" array has entries.
                            if (actionArray != null && actionArray.length > 0) {
                                ArrayList btnList = new ArrayList<>();
                                for (JSONQuery actionQuery : actionArray) {
                                    PageDataInfo.TradeBottonInfo btnInfo = new PageDataInfo.TradeBottonInfo();
                                    // Each button keeps its raw request string, alongside the
                                    // parsed URL link.
                                    btnInfo.type = actionQuery.getInt("type");
                                    btnInfo.title = actionQuery.getString("title");
                                    btnInfo.request = actionQuery.getString("request");
                                    String actionUrl = actionQuery.getString("url");
                                    if (actionUrl != null && actionUrl.length() > 0) {
                                        btnInfo.url = Link.parseUrl(actionUrl);
                                    }
                                    btnList.add(btnInfo);
                                }
                                info.mBtns = btnList;
                            }
                            list.add(info);
                        }
                        page.mTrades = list;
                        // The early return gives the same result as falling through. mTrades is
                        // set only when "list" is present.
                        return page;
                    }
                }
            }
        }
        return page;
    }

    /**
     * Builds the chat service menu. It is non-null for any non-empty body. items is set only when
     * the code is 200 and "menu" is non-empty.
     */
    private static PageDataInfo.ChatServiceInfo parseChatServiceInfo(String jsonStr) {
        PageDataInfo.ChatServiceInfo info = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            info = new PageDataInfo.ChatServiceInfo();
            JSONQuery jsonQuery = new JSONQuery(jsonStr);
            if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    JSONQuery[] menuArray = dataQuery.getJSONQueryArray("menu");
                    if (menuArray != null && menuArray.length > 0) {
                        info.items = parseChatServiceItems(menuArray);
                    }
                }
            }
        }
        return info;
    }

	private static final String SEARCH_TAG_URL = "https://api-wifi.shop.example/mobile_app/event/search_tag.php";

	/**
	 * Returns null only when json is null or empty; any other input yields a non-null info, left
	 * with default fields when "code" is not 200 or "data" is absent, so callers cannot tell a
	 * failed response from an empty one by null alone.
	 */
	private static PageDataInfo.EvaluatePageInfo parseEvaluatePage(String json)
	{
		PageDataInfo.EvaluatePageInfo info = null;
		if(!TextUtils.isEmpty(json))
		{
			info = new PageDataInfo.EvaluatePageInfo();
			JSONQuery js = new JSONQuery(json);
			if(js.getInt("code") == HTTP_SUCCESS)
			{
				JSONQuery data = js.getJSONQuery("data");
				if(data != null)
				{
					info.image = data.getString("cover");
					// Upload limits are grouped in their own object; picNum and picSize fall back
					// to getInt's default when the keys are absent.
					BuyerShow.UpLoadImageInfo uploadInfo = new BuyerShow.UpLoadImageInfo();
					uploadInfo.picNum = data.getInt("pic_num");
					uploadInfo.picSize = data.getInt("pic_size");
					uploadInfo.postPicUrl = data.getString("post_pic");
					uploadInfo.postPicUrlWifi = data.getString("post_pic_wifi");
					info.mUploadInfo = uploadInfo;
				}
			}
		}
		return info;
	}

	private static PageDataInfo.MemberCenterInfo parseMemberCenter(String json)
	{
		PageDataInfo.MemberCenterInfo info = null;
		if(!TextUtils.isEmpty(json))
		{
			info = new PageDataInfo.MemberCenterInfo();
			JSONQuery js = new JSONQuery(json);
			if(js.getInt("code") == HTTP_SUCCESS)
			{
				JSONQuery data = js.getJSONQuery("data");
				if(data != null)
				{
					info.title = data.getString("title");
					info.userIcon = data.getString("avatar");
					info.userName = data.getString("name");
					JSONQuery mem = data.getJSONQuery("level");
					if(mem != null)
					{
						info.memTitle = mem.getString("title");
						info.leftIcon = mem.getString("lower");
						info.rightIcon = mem.getString("higher");
						info.rate = mem.getFloat("rate");
						info.curPoints = mem.getString("value");
						info.totalPoints = mem.getString("total");
						// mem is reused for the nested "description" object; it is reassigned at
						// each later section, so the order of these blocks does not matter, but it
						// no longer points at "level" after this line.
						mem = mem.getJSONQuery("description");
						if(mem != null)
						{
							info.memDescr1 = mem.getString("first");
							info.memDescr2 = mem.getString("second");
							info.memDescr3 = mem.getString("third");
							info.memDescr4 = mem.getString("fourth");
							info.memDescr5 = mem.getString("fifth");
						}
					}
					mem = data.getJSONQuery("points");
					if(mem != null)
					{
						info.mPointsItem = parseIndexPageItem(mem);
					}
					mem = data.getJSONQuery("rule");
					if(mem != null)
					{
						info.mPointsRuleItem = parseIndexPageItem(mem);
					}
					mem = data.getJSONQuery("gain");
					if(mem != null)
					{
						info.pointsTitle = mem.getString("title");
						String more = mem.getString("more");
						// An empty or missing "more" leaves pointMore unset instead of parsing an
						// empty link.
						if(more != null && more.length() > 0)
						{
							info.pointMore = com.gardenix.Yue.Link.parseUrl(more);
						}
						// Each exhibit element becomes one IndexPageItem in array order; an empty
						// array yields an empty list rather than null.
						final JSONQuery[] array = mem.getJSONQueryArray("exhibit");
						if(array != null)
						{
							ArrayList<PageDataInfo.IndexPageItem> items = new ArrayList<PageDataInfo.IndexPageItem>();
							for(JSONQuery j : array)
							{
								items.add(parseIndexPageItem(j));
							}
							info.mGetPonitsItems = items;
						}
					}
					mem = data.getJSONQuery("showing");
					if(mem != null)
					{
						info.mTopicName = mem.getString("title");
						String more = mem.getString("more");
						if(more != null && more.length() > 0)
						{
							info.mTopicMoreUrl = com.gardenix.Yue.Link.parseUrl(more);
						}
						final JSONQuery[] array = mem.getJSONQueryArray("exhibit");
						if(array != null)
						{
							info.mBannerInfos = parseBannerList(array);
						}
					}
					mem = data.getJSONQuery("share");
					if(mem != null)
					{
						info.mShareInfo = parseShareInfo(mem);
					}
				}
			}
		}
		return info;
	}
	
	private static PageDataInfo.PointsDetailPageInfo parsePointsDetailPage(String json)
	{
		PageDataInfo.PointsDetailPageInfo info = null;
		if(!TextUtils.isEmpty(json))
		{
			info = new PageDataInfo.PointsDetailPageInfo();
			JSONQuery js = new JSONQuery(json);
			if(js.getInt("code") == HTTP_SUCCESS)
			{
				JSONQuery data = js.getJSONQuery("data");
				if(data != null)
				{
					info.title = data.getString("title");
					// Dotted keys such as "points.title" are passed to JSONQuery as paths into
					// nested objects rather than reading a nested object first.
					info.curPointsTitle = data.getString("points.title");
					info.curPoints = data.getString("points.value");
					
					final JSONQuery[] array = data.getJSONQueryArray("list");
					if(array != null)
					{
						ArrayList<PageDataInfo.TextIntroCtro> items = new ArrayList<PageDataInfo.TextIntroCtro>();
						for(JSONQuery j: array)
						{
							PageDataInfo.TextIntroCtro item = new PageDataInfo.TextIntroCtro();
							
							item.key = j.getString("title");
							item.value = j.getString("value");
							// The row date is kept in the unit field; key holds the title and
							// value holds the points value.
							item.unit = j.getString("date");
							
							items.add(item);
						}
						info.mDetails = items;
					}
				}
			}
		}
		return info;
	}
	
	private static PageDataInfo.SigninPageInfo parseSigninPage(String json)
	{
		PageDataInfo.SigninPageInfo info = null;
		if(!TextUtils.isEmpty(json))
		{
			info = new PageDataInfo.SigninPageInfo();
			JSONQuery js = new JSONQuery(json);
			if(js.getInt("code") == HTTP_SUCCESS)
			{
				JSONQuery data = js.getJSONQuery("data");
				if(data != null)
				{
					info.title = data.getString("title");
					// is_sign is read as a boolean; a missing key gives getBoolean's default.
					info.isSignined = data.getBoolean("is_sign");
					info.todayIcon = data.getString("today.image");
					info.todayTitle = data.getString("today.title");
					info.todayPoints = data.getString("today.value");
					
					info.ruleTitle = data.getString("rule.title");
					info.ruleDesc = data.getString("rule.value");
					
					JSONQuery[] array = data.getJSONQueryArray("period");
					if(array != null)
					{
						ArrayList<PageDataInfo.SigninItemInfo> items = new ArrayList<PageDataInfo.SigninItemInfo>();
						for(JSONQuery j : array)
						{
							PageDataInfo.SigninItemInfo item = new PageDataInfo.SigninItemInfo();
							item.title = j.getString("date");
							item.image = j.getString("image");
							// status is an integer per period entry; its meaning is left to the
							// page that renders it.
							item.status = j.getInt("status");
							item.mDesc = j.getString("description");
							items.add(item);
						}
						info.mItems = items;
					}
				}
			}
		}
		return info;
	}
	
	/**
	 * Same contract as the other page parsers: null only for empty input, otherwise a
	 * TradeListPage that keeps default fields unless "code" is 200 and "data" is an object.
	 */
	private static PageDataInfo.TradeListPage parseTradeListPage2(String json)
	{
		PageDataInfo.TradeListPage ret = null;
		if(!TextUtils.isEmpty(json))
		{
			ret = new PageDataInfo.TradeListPage();
			JSONQuery js = new JSONQuery(json);
			if(js.getInt("code") == HTTP_SUCCESS)
			{
				// parseTongjiInfo is called before the null check on "data", so it receives null
				// whenever the response has no "data" object.
				ret.mTongjiInfo = parseTongjiInfo(js.getJSONQuery("data"));
				JSONQuery data = js.getJSONQuery("data");
				if(data != null)
				{
					ret.title = data.getString("title");
					JSONQuery[] array = data.getJSONQueryArray("filter");
					if(array != null)
					{
						ArrayList<PageDataInfo.TextIntroCtro> items = new ArrayList<PageDataInfo.TextIntroCtro>();
						for(JSONQuery j : array)
						{
							PageDataInfo.TextIntroCtro item = new PageDataInfo.TextIntroCtro();
							item.key = j.getString("key");
							item.value = j.getString("value");
							// The filter's "selected" flag is stored in the unit field of
							// TextIntroCtro, so readers of mFilters must look there for the
							// selection state.
							item.unit = j.getString("selected");
							items.add(item);
						}
						ret.mFilters = items;
					}
					array = data.getJSONQueryArray("list");
					if(array != null)
					{
						ArrayList<PageDataInfo.TradeOrderInfo> items = new ArrayList<PageDataInfo.TradeOrderInfo>();
						for(JSONQuery j: array)
						{
							PageDataInfo.TradeOrderInfo info = new PageDataInfo.TradeOrderInfo();
							
							info.orderId = j.getString("order_sn");
							info.goodsTypeId = j.getString("type_id");
							// A seller UserInfo is always attached to every order, even when the
							// "seller" fields are absent, so mUserInfo is never null for a parsed
							// order.
							PageDataInfo.UserInfo user = new PageDataInfo.UserInfo();
							user.userId = j.getString("seller.user_id");
							user.Name = j.getString("seller.name");
							user.icon = j.getString("seller.avatar");
							String link = j.getString("seller.request");
							if(link != null && link.length() > 0)
							{
								user.mLink = com.gardenix.Yue.Link.parseUrl(link);
							}
							info.mUserInfo = user;
							
							info.status = j.getInt("status");
							info.statusName = j.getString("status_str");
							
							JSONQuery goods = j.getJSONQuery("goods");
							if(goods != null)
							{
								info.goodsName = goods.getString("name");
								info.icon = goods.getString("image");
								info.goodsId = goods.getString("id");
								info.price_str = goods.getString("price");
								info.price =  goods.getString("pending_price.value");
								info.priceTitle =  goods.getString("pending_price.title");
								info.bugNum = goods.getString("quantity");
								// The goods "stage" text is stored as orderTime and "description"
								// as serviceTime.
								info.orderTime = goods.getString("stage"); 
								info.serviceTime = goods.getString("description"); 
								
							}
							
							link = j.getString("link.detail");
							if(link != null && link.length() > 0)
							{
								info.detailLink = com.gardenix.Yue.Link.parseUrl(link);
							}
							
							link = j.getString("link.appraise");
							if(link != null && link.length() > 0)
							{
								info.appraiseLink = com.gardenix.Yue.Link.parseUrl(link);
							}
							
							link = j.getString("link.pay");
							if(link != null && link.length() > 0)
							{
								info.payLink = com.gardenix.Yue.Link.parseUrl(link);
							}
							
							JSONQuery[] array1 = j.getJSONQueryArray("sign");
							if(array1 != null)
							{
								info.mQRTickets = parseQRCodeTickets(array1);
							}
							
							// sign_index is read even when "sign" is missing, so mQRIndex may
							// point into a null mQRTickets; check mQRTickets before indexing.
							info.mQRIndex = j.getInt("sign_index"); 
							info.iconTxt = j.getString("mark.sign");
							info.iconBg = j.getInt("mark.sign_bg");
							
							info.refundStatus = j.getInt("refund_status");
							link = j.getString("link.refund");
							if(link != null && link.length() > 0)
							{
								info.refundLink = com.gardenix.Yue.Link.parseUrl(link);
							}
							
							info.unSigninTips = j.getString("sign_tips");
							info.cancelType = j.getString("close_remark");
							
							JSONQuery[] btns = j.getJSONQueryArray("buttons");
							if(btns != null)
							{
								info.mBtns = parseTradeButtons(btns);
							}
							items.add(info);
						}
						ret.mTrades = items;
					}
					JSONQuery reasons = data.getJSONQuery("remark_list");
					if(reasons != null)
					{
						PageDataInfo.CancelTradeReason reason = new PageDataInfo.CancelTradeReason();
						// Each reason group is parsed separately; a missing group is handed to
						// toStringArray as whatever getJSONArray returns for an absent key.
						reason.serviceResons = toStringArray(reasons.getJSONArray("service"));
						
						reason.postResons = toStringArray(reasons.getJSONArray("post"));
						
						reason.activityResons = toStringArray(reasons.getJSONArray("activity"));
						
						ret.reasons = reason;
					}
				}
			}

		}
		
		return ret;
	}

	/**
	 * Returns null only for empty input; otherwise a TradeDetailInfo whose fields stay at defaults
	 * unless "code" is 200 and "data" is an object.
	 */
	private static PageDataInfo.TradeDetailInfo parseTradeDetailPage(String json)
	{
		PageDataInfo.TradeDetailInfo info = null;
		if(!TextUtils.isEmpty(json))
		{
			info = new PageDataInfo.TradeDetailInfo();
			JSONQuery js = new JSONQuery(json);
			if(js.getInt("code") == HTTP_SUCCESS)
			{
				info.mTongjiInfo = parseTongjiInfo(js.getJSONQuery("data"));
				JSONQuery data = js.getJSONQuery("data");
				if(data != null)
				{
					info.title = data.getString("title");
					info.tradeSN = data.getString("order_sn");
					info.typeId = data.getString("type_id");
					info.status = data.getInt("status");
					info.statusIcon = data.getString("status_icon");
					info.statusStr = data.getString("status_str");
					info.expire = data.getString("pre_str");
					info.expire1 = data.getString("last_str");
					// day, hour, minute and second arrive as separate integers; for example 1 day
					// 2 hours 3 minutes 4 seconds is 93784 seconds in total.
					info.day = data.getInt("day");
					info.hour = data.getInt("hour");
					info.min = data.getInt("minute");
					info.second = data.getInt("second");
					info.customer = data.getString("seller.name");
					info.userId = data.getString("seller.user_id");
					info.userIcon = data.getString("seller.avatar");
					
					String link = data.getString("seller.request");
					if(link != null && link.length() > 0)
					{
						info.buyerLink = com.gardenix.Yue.Link.parseUrl(link);
					}
					
					info.goodsId = data.getString("goods.id");
					info.goodsName = data.getString("goods.name");
					info.thumb = data.getString("goods.image");
					info.goodsDesc = data.getString("goods.description");
					info.actStage = data.getString("goods.stage");
					info.goodsPrice = data.getString("goods.price");
					info.buyNum = data.getString("goods.quantity");
					info.showingTitle = data.getString("detail_title");
					info.changeTitle = data.getString("promo_title");
					
					link = data.getString("goods.request");
					if(link != null && link.length() > 0)
					{
						info.goodsLink = com.gardenix.Yue.Link.parseUrl(link);
					}
					
					// remark is always set once data is present, even if both "remark" fields are
					// missing.
					PageDataInfo.TextIntroCtro item = new PageDataInfo.TextIntroCtro();
					item.key = data.getString("remark.title");
					item.value = data.getString("remark.value");
					info.remark = item;
					
					JSONQuery[] arr = data.getJSONQueryArray("detail");
					if(arr != null)
					{
						info.mDetailCtrs = parseTextIntros(arr);
					}
					arr = data.getJSONQueryArray("property");
					if(arr != null)
					{
						info.mPropertyCtrs = parseTextIntros(arr);
					}
					arr = data.getJSONQueryArray("trade");
					if(arr != null)
					{
						info.mTradeInfoCtrs = parseTextIntros(arr);
					}
					arr = data.getJSONQueryArray("showing");
					if(arr != null)
					{
						info.mACTShowCtrs = parseTextIntros(arr);
					}
					arr = data.getJSONQueryArray("bill");
					if(arr != null)
					{
						info.mBillCtrs = parseTextIntros(arr);
					}
					arr = data.getJSONQueryArray("promo");
					if(arr != null)
					{
						info.changeReasonCtrs = parseTextIntros(arr);
					}
					JSONQuery promotion = data.getJSONQuery("promotion");
					if(promotion != null)
					{
						info.discountStr = promotion.getString("abate");
						info.promotionTitle = promotion.getString("notice");
						info.promotionStr = promotion.getString("description");
						info.promotionIcon = promotion.getString("marked");
						info.mActTime = promotion.getString("period");
					}
					
					arr = data.getJSONQueryArray("process");
					// Unlike the other arrays in this method, an empty "process" array leaves
					// mProcesses unset rather than assigning an empty list.
					if(arr != null && arr.length > 0)
					{
						ArrayList<PageDataInfo.TradeProcess> proceeses = new ArrayList<PageDataInfo.TradeProcess>();
						for(JSONQuery j : arr)
						{
							PageDataInfo.TradeProcess process = new PageDataInfo.TradeProcess();
							process.name = j.getString("desc");
							process.status = j.getInt("status");
							
							proceeses.add(process);
						}
						info.mProcesses = proceeses;
					}
					
					JSONQuery[] array1 = data.getJSONQueryArray("sign");
					if(array1 != null)
					{
						info.mQRTickets = parseQRCodeTickets(array1);
					}
					
					// Read unconditionally, like the list page; it only makes sense together with
					// a non-null mQRTickets.
					info.mQRIndex = data.getInt("sign_index"); 
					
					link = data.getString("link.appraise");
					if(link != null && link.length() > 0)
					{
						info.appraiseLink = com.gardenix.Yue.Link.parseUrl(link);
					}
					
					
					link = data.getString("link.pay");
					if(link != null && link.length() > 0)
					{
						info.payLink = com.gardenix.Yue.Link.parseUrl(link);
					}
					
					link = data.getString("link.process_url");
					if(link != null && link.length() > 0)
					{
						info.statusLink = com.gardenix.Yue.Link.parseUrl(link);
					}
					
					link = data.getString("link.associate_seller");
					if(link != null && link.length() > 0)
					{
						info.consultLink = com.gardenix.Yue.Link.parseUrl(link);
					}
					
					info.refundStatus = data.getInt("refund_status");
					link = data.getString("link.refund");
					if(link != null && link.length() > 0)
					{
						info.refundLink = com.gardenix.Yue.Link.parseUrl(link);
					}
					info.unSigninTips = data.getString("sign_tips");
					
					JSONQuery reasons = data.getJSONQuery("remark_list");
					if(reasons != null)
					{
						PageDataInfo.CancelTradeReason reason = new PageDataInfo.CancelTradeReason();
						reason.serviceResons = toStringArray(reasons.getJSONArray("service"));
						
						reason.postResons = toStringArray(reasons.getJSONArray("post"));
						
						reason.activityResons = toStringArray(reasons.getJSONArray("activity"));
						
						info.reasons = reason;
					}
					
					info.cancelType = data.getString("close_remark");
					JSONQuery[] btns = data.getJSONQueryArray("buttons");
					if(btns != null)
					{
						info.mBtns = parseTradeButtons(btns);
					}
				}
			}
		}
		return info;
	}

	private static PageDataInfo.SigninInfo parseSigninInfo(String json)
	{
		PageDataInfo.SigninInfo info = null;
		if(!TextUtils.isEmpty(json))
		{
			info = new PageDataInfo.SigninInfo();
			JSONQuery js = new JSONQuery(json);
			if(js.getInt("code") == HTTP_SUCCESS)
			{
				// decodeResultMessage parses the whole raw json again instead of reusing js, and
				// it is only reached when "code" is 200.
				info.mResult = decodeResultMessage(json);
				JSONQuery data = js.getJSONQuery("data");
				if(data != null)
				{
					// Missing "description.first" or "description.second" objects are passed to
					// parseTextIntroCtro as whatever getJSONQuery returns for an absent path.
					info.mSigninInfo1 = parseTextIntroCtro(data.getJSONQuery("description.first"));
					info.mSigninInfo2 = parseTextIntroCtro(data.getJSONQuery("description.second"));
					// The surprise block reuses TextIntroCtro, with the title in key and the image
					// in value.
					PageDataInfo.TextIntroCtro otrxt = new PageDataInfo.TextIntroCtro();
					otrxt.key = data.getString("surprise.title");
					otrxt.value = data.getString("surprise.image");
					info.mSigninInfo3 = otrxt;
				}
			}
		}
		return info;
	}

    private static PageDataInfo.ApplyRefundInfo parseApplyRefund(String serverResult){
        PageDataInfo.ApplyRefundInfo applyRefundInfo = null;
        if(!TextUtils.isEmpty(serverResult)) {
            applyRefundInfo = new PageDataInfo.ApplyRefundInfo();
            JSONQuery JQ = new JSONQuery(serverResult);
            int code = JQ.getInt("code");
            if (code == HTTP_SUCCESS) {
                JSONQuery data = JQ.getJSONQuery("data");
                if(data != null) {
                    applyRefundInfo.orderSN = data.getString("order_sn");
                    applyRefundInfo.title = data.getString("title");

                    applyRefundInfo.refundIcon = data.getString("desc.icon");
                    applyRefundInfo.refundTitle = data.getString("desc.title");
                    applyRefundInfo.description = data.getString("desc.description");
                    String desc_url = data.getString("desc.url");
                    if(desc_url != null && desc_url.length() > 0)
                        applyRefundInfo.refundRuleLink = Link.parseUrl(desc_url);

                    PageDataInfo.UserInfo selleriInfo = new PageDataInfo.UserInfo();
                    selleriInfo.userId = data.getString("user.user_id");
                    selleriInfo.Name = data.getString("user.value");
                    String consult = data.getString("user.consult");
                    if(consult != null && consult.length() > 0)
                        selleriInfo.mLink = Link.parseUrl(consult);
                    applyRefundInfo.mSelleriInfo = selleriInfo;

                    JSONQuery goods = data.getJSONQuery("goods");
                    if(goods != null) {
                        applyRefundInfo.mGoodsThumb = goods.getString("image");
                        applyRefundInfo.mGoodsTitle = goods.getString("name");
                        applyRefundInfo.goodsDesc = goods.getString("description");
                        applyRefundInfo.actStage = goods.getString("stage");
                        applyRefundInfo.priceTitle = goods.getString("trade_price.title");
                        applyRefundInfo.price = goods.getString("trade_price.value");
                        applyRefundInfo.refundPriceTitle = goods.getString("refund_price.title");
                        applyRefundInfo.refundPrice = goods.getString("refund_price.value");
                    }

                }
            }

        }

        return applyRefundInfo;
    }

    private static PageDataInfo.RefundDetailInfo parseRefundDetail(String serverResult){
        PageDataInfo.RefundDetailInfo refundDetailInfo = null;
        if(!TextUtils.isEmpty(serverResult)) {
            refundDetailInfo = new PageDataInfo.RefundDetailInfo();
            JSONQuery JQ = new JSONQuery(serverResult);
            int code = JQ.getInt("code");
            if (code == HTTP_SUCCESS) {
                JSONQuery data = JQ.getJSONQuery("data");
                if(data != null) {
                    refundDetailInfo.orderSN = data.getString("order_sn");
                    refundDetailInfo.title = data.getString("title");
                    refundDetailInfo.refundStatus = data.getInt("refund_status");
                    refundDetailInfo.description = data.getString("feedback");

                    PageDataInfo.UserInfo selleriInfo = new PageDataInfo.UserInfo();
                    selleriInfo.userId = data.getString("user.user_id");
                    selleriInfo.Name = data.getString("user.value");
                    String consult = data.getString("user.consult");
                    if(consult != null && consult.length() > 0)
                        selleriInfo.mLink = Link.parseUrl(consult);
                    refundDetailInfo.mSelleriInfo = selleriInfo;

                    JSONQuery goods = data.getJSONQuery("goods");
                    if(goods != null) {
                        refundDetailInfo.mGoodsThumb = goods.getString("image");
                        refundDetailInfo.mGoodsTitle = goods.getString("name");
                        refundDetailInfo.goodsDesc = goods.getString("description");
                        refundDetailInfo.actStage = goods.getString("stage");
                        refundDetailInfo.priceTitle = goods.getString("trade_price.title");
                        refundDetailInfo.price = goods.getString("trade_price.value");
                        refundDetailInfo.refundPriceTitle = goods.getString("refund_price.title");
                        refundDetailInfo.refundPrice = goods.getString("refund_price.value");
                    }

                    JSONQuery[] records = data.getJSONQueryArray("record");
                    if(records != null) {
                        ArrayList<PageDataInfo.TradeProcess> processes = new ArrayList<PageDataInfo.TradeProcess>();
                        for(JSONQuery record : records) {
                            PageDataInfo.TradeProcess mProcess = new PageDataInfo.TradeProcess();
                            mProcess.notice = record.getString("role");
                            mProcess.name = record.getString("title");
                            mProcess.time = record.getString("date");
                            mProcess.reason = record.getString("reason");
                            processes.add(mProcess);
                        }
                        refundDetailInfo.mProcesses = processes;
                    }
                    String reject_link = data.getString("reject_link");
                    if(reject_link != null && reject_link.length() > 0)
                        refundDetailInfo.mRejectLink = Link.parseUrl(reject_link);
                    String consult_seller = data.getString("consult.seller");
                    if(consult_seller != null && consult_seller.length() > 0)
                        refundDetailInfo.mConsultLink = Link.parseUrl(consult_seller);
                    String consult_yueyue = data.getString("consult.yueyue");
                    if(consult_yueyue != null && consult_yueyue.length() > 0)
                        refundDetailInfo.mYueSeviceLink = Link.parseUrl(consult_yueyue);
                }

            }

        }

        return refundDetailInfo;
    }

    private static PageDataInfo.ResetTimeInfo parseResetTime(String serverResult){
        PageDataInfo.ResetTimeInfo resetTimeInfo = null;
        if(!TextUtils.isEmpty(serverResult)) {
            resetTimeInfo = new PageDataInfo.ResetTimeInfo();
            JSONQuery JQ = new JSONQuery(serverResult);
            int code = JQ.getInt("code");
            if (code == HTTP_SUCCESS) {
                JSONQuery data = JQ.getJSONQuery("data");
                if(data != null) {
                    resetTimeInfo.orderSN = data.getString("order_sn");
                    resetTimeInfo.title = data.getString("title");
                    resetTimeInfo.description = data.getString("description");

                    PageDataInfo.UserInfo selleriInfo = new PageDataInfo.UserInfo();
                    selleriInfo.userId = data.getString("user.user_id");
                    selleriInfo.Name = data.getString("user.value");
                    String consult = data.getString("user.consult");
                    if(consult != null && consult.length() > 0)
                        selleriInfo.mLink = Link.parseUrl(consult);
                    resetTimeInfo.mSelleriInfo = selleriInfo;

                    JSONQuery goods = data.getJSONQuery("goods");
                    if(goods != null) {
                        resetTimeInfo.mGoodsThumb = goods.getString("image");
                        resetTimeInfo.mGoodsTitle = goods.getString("name");
                        resetTimeInfo.priceTitle = goods.getString("price.title");
                        resetTimeInfo.price = goods.getString("price.value");
                    }

                    JSONQuery service_time = data.getJSONQuery("service_time");
                    if(service_time != null) {
                        resetTimeInfo.beforeTime = parseInputItem(service_time.getJSONQuery("before"));
                        resetTimeInfo.newTime = parseInputItem(service_time.getJSONQuery("after"));
                    }
                }

            }

        }

        return resetTimeInfo;
    }

    private static void parseAdvs(String serverResult) {
        if(!TextUtils.isEmpty(serverResult)) {
            JSONQuery JQ = new JSONQuery(serverResult);
            int code = JQ.getInt("code");
            if (code == HTTP_SUCCESS) {
                JSONQuery data = JQ.getJSONQuery("data");
                if(data != null) {
                    ArrayList<AdvInfo> advInfos = new ArrayList<AdvInfo>();
                    JSONQuery[] ads = data.getJSONQueryArray("ads");
                    if(ads != null) {
                        for (JSONQuery ad : ads) {
                            AdvInfo advInfo = new AdvInfo();
                            advInfo.timeStart = ad.getLong("time_start");
                            advInfo.timeEnd = ad.getLong("time_end");
                            advInfo.key = ad.getString("location");
                            advInfo.id = ad.getString("id");
                            advInfo.srcUrl = ad.getString("image");
                            advInfo.clickUrl = ad.getString("url");
                            advInfos.add(advInfo);
                        }
                    }
                    AdvConfigure.setAdvInfos(advInfos);
                }

            }
        }
    }

    private static PageDataInfo.GoodsListInfo parseGoodsList(String serverResult) {
        PageDataInfo.GoodsListInfo goodsListInfo = null;
        if(!TextUtils.isEmpty(serverResult)) {
            goodsListInfo = new PageDataInfo.GoodsListInfo();
            JSONQuery JQ = new JSONQuery(serverResult);
            int code = JQ.getInt("code");
            if (code == HTTP_SUCCESS) {
                JSONQuery data = JQ.getJSONQuery("data");
                if(data != null) {
                    goodsListInfo.title = data.getString("title");
                    JSONQuery[] lists = data.getJSONQueryArray("list");
                    if(lists != null) {
                        goodsListInfo.mGoodsInfos = parseGoodsList(lists);
                    }

                    JSONArray querylists = data.getJSONArray("query_list");
                    if(querylists != null) {
                        ArrayList<String> queryList = new ArrayList<String>();
                        String query;
                        for(int i = 0;i < querylists.length();i++) {
                            try {
                                query = querylists.getString(i);
                            } catch (JSONException e) {
                                query = null;
                                e.printStackTrace();
                            }
                            queryList.add(query);
                        }
                        goodsListInfo.queryLists = queryList;
                    }
                }
            }
        }

        return goodsListInfo;
    }

    private static PageDataInfo.FindDetailPageInfo parseFindDetailPage(String serverResult) {
        PageDataInfo.FindDetailPageInfo findDetailPageInfo = null;
        if(!TextUtils.isEmpty(serverResult)) {
            JSONQuery JQ = new JSONQuery(serverResult);
            int code = JQ.getInt("code");
            if (code == HTTP_SUCCESS) {
                findDetailPageInfo = new PageDataInfo.FindDetailPageInfo();
                JSONQuery data = JQ.getJSONQuery("data");
                if(data != null) {
                    findDetailPageInfo.pageTitle = data.getString("headline");
                    findDetailPageInfo.title = data.getString("title");
                    findDetailPageInfo.userName = data.getString("author.name");
                    findDetailPageInfo.userIcon = data.getString("author.avatar");
                    findDetailPageInfo.date = data.getString("author.date");
                    findDetailPageInfo.totalLike = data.getInt("favor.number");
                    findDetailPageInfo.likeUnit = data.getString("favor.unit");
                    findDetailPageInfo.hasLiked = data.getBoolean("favor.is_favor");
                    JSONQuery video = data.getJSONQuery("video");
                    if(video != null) {
                        PageDataInfo.BaseItemInfo baseItemInfo = parseBaseItem(video);
                        baseItemInfo.imageUrl = video.getString("video_url");
                        findDetailPageInfo.videoInfo = baseItemInfo;
                    }
                    JSONQuery[] articles = data.getJSONQueryArray("article");
                    if(articles != null && articles.length > 0) {
                        ArrayList<CtrlInfo> ctrlInfos = new ArrayList<>();
                        for(JSONQuery article : articles) {
                            CtrlInfo ctrlInfo = new CtrlInfo();
                            PageDataInfo.BaseItemInfo baseItemInfo = parseBaseItem(article);
                            ctrlInfo.type = baseItemInfo.type;
                            ctrlInfo.data = baseItemInfo;
                            ctrlInfos.add(ctrlInfo);
                        }
                        findDetailPageInfo.modelItems = ctrlInfos;
                    }
                    JSONQuery share = data.getJSONQuery("share");
                    if(share != null) {
                        findDetailPageInfo.shareInfo = parseShareInfo(share);
                    }
                }

            }
        }

        return findDetailPageInfo;
    }

    private static PageDataInfo.FindType parseFindType(String serverResult) {
        PageDataInfo.FindType findType = null;
        if(!TextUtils.isEmpty(serverResult)) {
            JSONQuery JQ = new JSONQuery(serverResult);
            int code = JQ.getInt("code");
            if (code == HTTP_SUCCESS) {
                findType = new PageDataInfo.FindType();
                JSONQuery data = JQ.getJSONQuery("data");
                if(data != null) {
                    JSONQuery[] allTypes = data.getJSONQueryArray("list");
                    if(allTypes != null && allTypes.length > 0) {
                        ArrayList<PageDataInfo.FindTypeInfo> findTypeInfos = new ArrayList<PageDataInfo.FindTypeInfo>();
                        for(JSONQuery jsonQuery : allTypes) {
                            PageDataInfo.FindTypeInfo findTypeInfo = new PageDataInfo.FindTypeInfo();
                            findTypeInfo.name = jsonQuery.getString("name");
                            findTypeInfo.typeId = jsonQuery.getString("type_id");
                            findTypeInfo.isSelect = jsonQuery.getBoolean("is_selected");
                            findTypeInfos.add(findTypeInfo);
                        }
                        findType.allTypes = findTypeInfos;
                    }
                    JSONQuery[] selectedTypes = data.getJSONQueryArray("selected_list");
                    if(selectedTypes != null && selectedTypes.length > 0) {
                        ArrayList<PageDataInfo.FindTypeInfo> findTypeInfos = new ArrayList<PageDataInfo.FindTypeInfo>();
                        for(JSONQuery jsonQuery : selectedTypes) {
                            PageDataInfo.FindTypeInfo findTypeInfo = new PageDataInfo.FindTypeInfo();
                            findTypeInfo.name = jsonQuery.getString("name");
                            findTypeInfo.typeId = jsonQuery.getString("type_id");
                            findTypeInfo.isSelect = jsonQuery.getBoolean("is_selected");
                            findTypeInfos.add(findTypeInfo);
                        }
                        findType.selectedTypes = findTypeInfos;
                    }
                }
            }
        }

        return findType;
    }

    private static int parseColor(String color, int defaultColor) {
        int return_color = defaultColor;
        if(color != null) {
            int len = color.length();
            if(len > 0) {
                try {
                    if(color.indexOf("0x") != -1) {
                        return_color = (int)Long.parseLong(color.substring(2), 16);
                    }else {
                        return_color = (int)Long.parseLong(color, 10);
                    }
                    return_color |= 0xff000000;//不确定alpha
                } catch (Exception e) {
                    return_color = defaultColor;

                }

            }
        }
        return return_color;
    }

    private static PageDataInfo.ActivityPartItem parseActivityPartItem(JSONQuery jsonQuery) {
        PageDataInfo.ActivityPartItem activityPartItem = null;
        if(jsonQuery != null) {
            activityPartItem = new PageDataInfo.ActivityPartItem();
            activityPartItem.title = jsonQuery.getString("title");
            activityPartItem.partId = jsonQuery.getString("stage_id");
            activityPartItem.isOnsell = jsonQuery.getInt("status") == 1;
            activityPartItem.price = jsonQuery.getString("prices");
            activityPartItem.unit = jsonQuery.getString("unit");
            activityPartItem.attendStr = jsonQuery.getString("attend_str");
            activityPartItem.attendNum = jsonQuery.getInt("attend_num");
            activityPartItem.totalNum = jsonQuery.getInt("total_num");
            activityPartItem.stockNum = jsonQuery.getInt("stock_num");
            activityPartItem.discountStr = jsonQuery.getString("abate");
            activityPartItem.promotionIcon = jsonQuery.getString("marked");
            String requestLink = jsonQuery.getString("request");
            if(requestLink != null && requestLink.length() > 0) {
                activityPartItem.mLink = Link.parseUrl(requestLink);
            }

            JSONQuery price_list = jsonQuery.getJSONQuery("prices_list");
            if(price_list != null) {
                PageDataInfo.ChooseStanderdInfo chooseStanderdInfo = new PageDataInfo.ChooseStanderdInfo();
                chooseStanderdInfo.defaultPrice = price_list.getString("prices");
                chooseStanderdInfo.imageStr = price_list.getString("image");
                JSONQuery[] standards = price_list.getJSONQueryArray("standard");
                if(standards != null) {
                    ArrayList<PageDataInfo.GoodsInfo> goodsInfos = new ArrayList<PageDataInfo.GoodsInfo>();
                    for(JSONQuery standard : standards) {
                        PageDataInfo.GoodsInfo goodsInfo = new PageDataInfo.GoodsInfo();
                        goodsInfo.goodsId = standard.getString("id");
                        goodsInfo.goodsName = standard.getString("standard");
                        goodsInfo.price = standard.getString("prices");
                        goodsInfo.unit = standard.getString("unit");
                        JSONQuery promotion = standard.getJSONQuery("promotion");
                        if(promotion != null) {
                            goodsInfo.promotionIcon = promotion.getString("marked");
                            goodsInfo.discountStr = promotion.getString("abate");
                            goodsInfo.promotionTitle = promotion.getString("notice");
                            goodsInfo.promotionStr = promotion.getString("period");
                            goodsInfo.promotionDetail = promotion.getString("description");
                            activityPartItem.promotionStock = promotion.getInt("promotion_num");
                        }

                        goodsInfos.add(goodsInfo);
                    }
                    chooseStanderdInfo.mGoodsInfos = goodsInfos;
                }
                activityPartItem.mChooseStanderdInfo = chooseStanderdInfo;
            }
        }

        return activityPartItem;
    }

    private static PageDataInfo.WalletItemInfo parseWalletItem(String serverResult) {
        PageDataInfo.WalletItemInfo walletItemInfo = null;
        if(!TextUtils.isEmpty(serverResult)) {
            walletItemInfo = new PageDataInfo.WalletItemInfo();
            JSONQuery JQ = new JSONQuery(serverResult);
            int code = JQ.getInt("code");
            if (code == HTTP_SUCCESS) {
                JSONQuery data = JQ.getJSONQuery("data");
                if(data != null) {
                    walletItemInfo.balance = data.getString("balance");
                    JSONQuery wallet = data.getJSONQuery("wallet");
                    if(wallet != null) {
                        walletItemInfo.walletInfo = parseTextIntroCtro(wallet);
                    }
                    JSONQuery cupon = data.getJSONQuery("cupon");
                    if(cupon != null) {
                        walletItemInfo.cupon = parseTextIntroCtro(cupon);
                    }
                    JSONQuery prepaid_card = data.getJSONQuery("prepaid_card");
                    if(prepaid_card != null) {
                        walletItemInfo.prepaid = parseTextIntroCtro(prepaid_card);
                    }


                }
            }
        }
        return walletItemInfo;
    }

    private static TongjiModeInfo parseTongjiMode(JSONObject jsonObject) {
        TongjiModeInfo tongjiModeInfo = null;
        if(jsonObject != null) {
            try {
                if(jsonObject.has("mid") || jsonObject.has("pid") || jsonObject.has("dmid") || jsonObject.has("vid") || jsonObject.has("jid") || jsonObject.has("rm")) {
                    tongjiModeInfo = new TongjiModeInfo();
                }

                if(jsonObject.has("mid")) {
                    tongjiModeInfo.mid = jsonObject.getString("mid");
                }
                if(jsonObject.has("pid")) {
                    tongjiModeInfo.pid = jsonObject.getString("pid");
                }
                if(jsonObject.has("dmid")) {
                    tongjiModeInfo.did = jsonObject.getString("dmid");
                }
                if(jsonObject.has("vid")) {
                    tongjiModeInfo.vid = jsonObject.getString("vid");
                }
                if(jsonObject.has("jid")) {
                    tongjiModeInfo.jid = jsonObject.getString("jid");
                }
                if(jsonObject.has("rm")) {
                    tongjiModeInfo.rm = jsonObject.getString("rm");
                }
            } catch (Exception e) {
                tongjiModeInfo = null;
                e.printStackTrace();
            }
        }
        return tongjiModeInfo;
    }

    // Returns null for an empty result, a result without "code", a parse failure or a forced logout
    private static String handleResponseCode(Context context, String result, String url, JSONObject jsonObject) {
        String response = null;
        if(!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultJO = new JSONObject(result);
                if (resultJO.has("code")) {
                    response = result;
                    switch (resultJO.getInt("code")){
                        case 205:
                            PLog.out("devlog", "token 过期");
                            if(hasAccessToken == false) {
                                PLog.out("devlog", "更新token");
                                //token已过期，重新申请Token
                                response = refreshTokenAndRetry(context, url, jsonObject);
                            }else {
                                boolean retry = false;
                                synchronized (ServiceUtils.class) {
                                    if(requestCounter < 3) {
                                        requestCounter ++;
                                        if(requestCounter == 3) {
                                            //不再保留已刷新过得token, 重置再刷新
                                            hasAccessToken = false;
                                            PLog.out("devlog", "重置refreshingToken");
                                        }
                                        retry = true;
                                    }
                                }
                                if(retry) {
                                    PLog.out("devlog", "等待重试");
                                    //已经刷新并重新加载token, 等待3s重试
                                    Thread.sleep(3000);
                                    response = handleResponse(url, jsonObject);
                                }
                            }
                            break;
                        case 216:
                        case 217:
                            Main.getInstance().stopPushService();
                            Main.getInstance().stopChatMsgMonitor();
                            Configure.clearLoginInfo();
                            Configure.saveConfig(Main.getInstance().getContext());
                            Main.getInstance().openLoginPage();
                            response = null;
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                response = null;
                e.printStackTrace();
            }
        }
        return response;
    }

    private static String handleResponse(String url, JSONObject jsonObject) {
        String response = postSignedRequest(url, jsonObject, Main.getInstance().getContext());
        return response;
    }

	private static String postSignedRequest(String url, JSONObject param, Context context) {
		JSONObject postObj = new JSONObject();

		try {
			if (param == null) {
				param = new JSONObject();
			}
			if (!param.has("user_id")) {
				param.put("user_id", Configure.getLoginUid());
			}
			if (!param.has("location_id")) {
				param.put("location_id", Configure.getLocationId());
			}
			if (!param.has("access_token")) {
				param.put("access_token", Configure.getLoginToken());
			}

			// sign code: trimmed md5 of the salted param JSON
			String sign_str = Utils.md5sum("acme_" + param.toString() + "_app");
			sign_str = sign_str.substring(5, sign_str.length() - 8);

			postObj.put("version", Utils.getAppVersion(context));
			postObj.put("os_type", "android");
			postObj.put("ctime", System.currentTimeMillis());
			postObj.put("app_name", "acme_photo_android");
			postObj.put("is_enc", 0);
			postObj.put("imei", Utils.get_machine_imei(context));
			postObj.put("sign_code", sign_str);
			postObj.put("param", param);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String sendStr = postObj.toString();
		ArrayList<Pair<String, String>> cookies = new ArrayList<Pair<String, String>>();
		cookies.add(new Pair<String, String>("req", sendStr));
		PLog.out("devlog", "发送参数    url--" + url);

		HttpExecutor excutor = new HttpExecutor();
		String resStr = excutor.openUrl2(url, "POST", cookies, null, null, null);
		PLog.out("devlog", "返回--url " + url + ":");
		// log the response in 3 KB chunks
		if (resStr != null) {
			for (int i = 0; ((i * 1024 * 3) < resStr.length()); i++) {
				if (((i + 1) * 1024 * 3) < resStr.length())
					PLog.out("devlog", resStr.substring(i * 1024 * 3, (i + 1) * 1024 * 3));
				else
					PLog.out("devlog", resStr.substring(i * 1024 * 3));
			}
		}
		if (resStr != null) {
			resStr = handleResponseCode(context, resStr, url, param);
		}

		return resStr;
	}

	private static ArrayList<BannerInfo> parseBannerList(JSONQuery[] jsonArr) {
		ArrayList<BannerInfo> bannerInfoList = null;
		if (jsonArr != null && jsonArr.length > 0) {
			bannerInfoList = new ArrayList<BannerInfo>();
			for (JSONQuery json : jsonArr) {
				BannerInfo bannerInfo = new BannerInfo();
				bannerInfo.mTongjiInfo = parseTongjiInfo(json);

				bannerInfo.title = json.getString("str");
				if (bannerInfo.title == null)
					bannerInfo.title = json.getString("title");
				bannerInfo.id = json.getString("goods_id");

				bannerInfo.descrColor = parseIntOrDefault(json.getString("text_col"));
				bannerInfo.descr = json.getString("desc");
				bannerInfo.descr1 = json.getString("desc1");
				bannerInfo.descr2 = json.getString("desc2");

				bannerInfo.imageUrl = json.getString("img");
				bannerInfo.mPressImage = json.getString("img_hover");

				String url = json.getString("url");
				if (url != null && url.length() > 0) {
					bannerInfo.link = Link.parseUrl(url);
				}

				bannerInfo.iconTxt = json.getString("sign");
				bannerInfo.iconBg = json.getInt("sign_bg");

				bannerInfo.rating = json.getFloat("rating");

				bannerInfo.unit = json.getString("unit");

				bannerInfo.sellerIcon = json.getString("seller_avatar");
				bannerInfo.sellerName = json.getString("seller");
				bannerInfo.sellerLevel = json.getString("seller_level");
				url = json.getString("seller_url");
				if (url != null && url.length() > 0) {
					bannerInfo.sellerUrl = Link.parseUrl(url);
				}

				bannerInfo.promotionIcon = json.getString("marked");
				bannerInfo.typeIcon = json.getString("type_icon");

				bannerInfo.typeName = json.getString("type_name");

				bannerInfo.turnValue = json.getBoolean("turn");
				bannerInfo.isFinish = json.getBoolean("is_finish");

				bannerInfoList.add(bannerInfo);
			}
		}

		return bannerInfoList;
	}

	private static String[] toStringArray(JSONArray array) {
		if (array != null) {

			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {

				String str = null;
				try {
					str = array.getString(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				list.add(str);
			}

			return list.toArray(new String[list.size()]);

		}
		return null;
	}

	private static PageDataInfo.SettingInfo parseSettingInfo(String resStr) {
		PageDataInfo.SettingInfo settingInfo = null;
		if (!TextUtils.isEmpty(resStr)) {
			JSONQuery json = new JSONQuery(resStr);
			int code = json.getInt("code");
			if (code == HTTP_SUCCESS) {
				settingInfo = new PageDataInfo.SettingInfo();
				JSONQuery data = json.getJSONQuery("data");
				if (data != null) {
					JSONQuery security = data.getJSONQuery("account_secure");
					if (security != null) {
						PageDataInfo.TextIntroCtro info = new PageDataInfo.TextIntroCtro();
						info.key = security.getString("icon");
						info.value = security.getString("value");
						String url = security.getString("url");
						if (url != null && url.length() > 0) {
							info.link = Link.parseUrl(url);
						}

						settingInfo.mangeItem = info;
					}

					JSONQuery address = data.getJSONQuery("address_mange");
					if (address != null) {
						PageDataInfo.TextIntroCtro info = new PageDataInfo.TextIntroCtro();
						info.key = address.getString("title");
						info.value = address.getString("value");
						String url = address.getString("url");
						if (url != null && url.length() > 0) {
							info.link = Link.parseUrl(url);
						}
						settingInfo.addressItem = info;
					}

				}
			}

		}
		return settingInfo;
	}

	private static PageDataInfo.ProfessionInfo parseProfessionInfo(String resStr) {
		PageDataInfo.ProfessionInfo professionInfo = null;
		if (!TextUtils.isEmpty(resStr)) {
			professionInfo = new PageDataInfo.ProfessionInfo();
			JSONQuery json = new JSONQuery(resStr);
			int code = json.getInt("code");
			if (code == HTTP_SUCCESS) {
				JSONQuery data = json.getJSONQuery("data");
				if (data != null) {
					professionInfo.title = data.getString("title");
					professionInfo.maxSelect = data.getInt("max_num");
					professionInfo.value = data.getString("description");
					JSONQuery[] subList = data.getJSONQueryArray("list");
					if (subList != null && subList.length > 0) {
						ArrayList<PageDataInfo.ProfessionInfo> subProfessions = new ArrayList<PageDataInfo.ProfessionInfo>();
						for (JSONQuery query : subList) {
							PageDataInfo.ProfessionInfo subProfession = new PageDataInfo.ProfessionInfo();
							subProfession.id = query.getString("id");
							subProfession.title = query.getString("title");
							subProfession.value = query.getString("desc");
							subProfession.image = query.getString("image");
							subProfession.isSelect = query.getBoolean("selected");
							subProfessions.add(subProfession);
						}
						professionInfo.subItems = subProfessions;
					}
				}
			}
		}
		return professionInfo;
	}

	private static PageDataInfo.ProfessionInfo parseSellerProfileInfo(String resStr) {
		PageDataInfo.ProfessionInfo professionInfoList = null;
		if (!TextUtils.isEmpty(resStr)) {
			professionInfoList = new PageDataInfo.ProfessionInfo();
			JSONQuery json = new JSONQuery(resStr);
			int code = json.getInt("code");
			if (code == HTTP_SUCCESS) {
				JSONQuery data = json.getJSONQuery("data");
				if (data != null) {

					professionInfoList.id = data.getString("profile_id");
					String url = data.getString("edit");
					if (url != null && url.length() > 0) {
						professionInfoList.editLink = Link.parseUrl(url);
					}
					professionInfoList.title = data.getString("seller");
					professionInfoList.image = data.getString("avatar");
					JSONQuery[] mainProfessionsList = data.getJSONQueryArray("profession");
					if (mainProfessionsList != null && mainProfessionsList.length > 0) {
						ArrayList<PageDataInfo.ProfessionInfo> mainProfessions = new ArrayList<PageDataInfo.ProfessionInfo>();
						for (JSONQuery query : mainProfessionsList) {
							PageDataInfo.ProfessionInfo mainProfession = new PageDataInfo.ProfessionInfo();
							mainProfession.id = query.getString("id");
							mainProfession.title = query.getString("title");
							mainProfession.value = query.getString("desc");
							mainProfession.image = query.getString("image");
							mainProfession.isMainProfession = query.getBoolean("is_major");

							PageDataInfo.PropertyEditInfo eidtInfo = new PageDataInfo.PropertyEditInfo();
							JSONQuery item = query.getJSONQuery("item");
							if (item != null) {
								JSONQuery figure = item.getJSONQuery("bwh");
								if (figure != null) {
									PageDataInfo.FigureEditInfo info = new PageDataInfo.FigureEditInfo();
									info.height = figure.getString("m_height");
									info.weight = figure.getString("m_weight");
									info.cup = figure.getString("m_cup");
									info.cup_size = figure.getString("m_cups");
									info.chest = figure.getString("m_bwh_chest");
									info.waist = figure.getString("m_bwh_waist");
									info.hip = figure.getString("m_bwh_hip");
									eidtInfo.mFigure = info;
								}

								JSONQuery[] descList = item.getJSONQueryArray("description");
								if (descList != null && descList.length > 0) {
									ArrayList<InputItemInfo> inputItems = new ArrayList<InputItemInfo>();
									for (JSONQuery descItem : descList) {
										InputItemInfo inputItem = parseInputItem(descItem);
										inputItems.add(inputItem);
									}
									eidtInfo.mItems = inputItems;
								}

								mainProfession.propertys = eidtInfo;
							}
							mainProfessions.add(mainProfession);
						}
						professionInfoList.subItems = mainProfessions;
					}
				}
			}
		}
		return professionInfoList;
	}

	private static PageDataInfo.CategoryPageInfo310 parseCategoryPageInfo(String resStr) {
		PageDataInfo.CategoryPageInfo310 categoryPageInfo = null;
		if (!TextUtils.isEmpty(resStr)) {
			JSONQuery json = new JSONQuery(resStr);
			int code = json.getInt("code");
			if (code == HTTP_SUCCESS) {
				categoryPageInfo = new PageDataInfo.CategoryPageInfo310();
				JSONQuery data = json.getJSONQuery("data");
				if (data != null) {
					categoryPageInfo.pageTitle = data.getString("title");
					String url = data.getString("search_url");
					if (url != null && url.length() > 0) {
						categoryPageInfo.mSearchLink = Link.parseUrl(url);
					}

					JSONQuery[] itemList = data.getJSONQueryArray("list");
					if (itemList != null && itemList.length > 0) {
						ArrayList<CtrlInfo> modelInfoList = new ArrayList<CtrlInfo>();
						for (JSONQuery query : itemList) {
							CtrlInfo ctrlInfo = new CtrlInfo();
							PageDataInfo.BaseItemInfo baseItem = parseBaseItem(query);
							ctrlInfo.type = baseItem.type;
							ctrlInfo.data = baseItem;
							modelInfoList.add(ctrlInfo);
						}
						categoryPageInfo.modelItems = modelInfoList;
					}

					JSONQuery[] selectList = data.getJSONQueryArray("select_list");
					if (selectList != null && selectList.length > 0) {
						ArrayList<PageDataInfo.FindTypeInfo> modelInfoList = new ArrayList<PageDataInfo.FindTypeInfo>();
						for (JSONQuery query : selectList) {
							PageDataInfo.FindTypeInfo findTypeInfo = new PageDataInfo.FindTypeInfo();

							findTypeInfo.name = query.getString("name");
							findTypeInfo.typeId = query.getString("id");
							findTypeInfo.isSelect = query.getBoolean("is_selected");

							modelInfoList.add(findTypeInfo);
						}
						categoryPageInfo.allTypes = modelInfoList;
					}
				}
			}
		}
		return categoryPageInfo;
	}

	public static boolean addBlackUser(JSONObject param) {
		boolean res = false;

		String url1 = "https://api.example/mobile_app/user/set_blacklist.php";
		String url2 = "https://api-wifi.example/mobile_app/user/set_blacklist.php";
		String srcstr = Utils.isWifi() ? url2 : url1;

		String resStr = handleResponse(srcstr, param);
		res = isSuccessResult(resStr);

		return res;
	}

	private static PageDataInfo.ReportPageInfo parseReportPageInfo(String resStr) {
		PageDataInfo.ReportPageInfo reportPageInfo = null;
		if (!TextUtils.isEmpty(resStr)) {
			JSONQuery json = new JSONQuery(resStr);
			int code = json.getInt("code");
			if (code == HTTP_SUCCESS) {
				reportPageInfo = new PageDataInfo.ReportPageInfo();
				JSONQuery data = json.getJSONQuery("data");
				if (data != null) {
					JSONArray list = data.getJSONArray("list");
					if (list != null) {
						reportPageInfo.reasons = toStringArray(list);
					}
				}
			}
		}

		return reportPageInfo;
	}

	private static PageDataInfo.CommentSuccessInfo parseCommentSuccessInfo(String resStr) {
		PageDataInfo.CommentSuccessInfo commentSuccessInfo = null;
		if (!TextUtils.isEmpty(resStr)) {
			JSONQuery json = new JSONQuery(resStr);
			int code = json.getInt("code");
			if (code == HTTP_SUCCESS) {
				commentSuccessInfo = new PageDataInfo.CommentSuccessInfo();
				JSONQuery data = json.getJSONQuery("data");
				if (data != null) {
					commentSuccessInfo.title = data.getString("title");
					commentSuccessInfo.shareTips = data.getString("tips");
					commentSuccessInfo.contentTitle = data.getString("content.headline");
					commentSuccessInfo.content = data.getString("content.desc");

					JSONQuery recommended = data.getJSONQuery("comment_list"); // 更多精彩评价数据
					if (recommended != null) {
						commentSuccessInfo.moreCommentTitle = recommended.getString("title");
						JSONQuery[] itemList = recommended.getJSONQueryArray("list");
						if (itemList != null) {
							ArrayList<BannerInfo> commentLists = new ArrayList<BannerInfo>();
							for (JSONQuery query : itemList) {
								BannerInfo info = new BannerInfo();
								info.title = query.getString("title");
								info.descr = query.getString("service_time");
								info.imageUrl = query.getString("cover");
								String url = query.getString("request");
								if (url != null && url.length() > 0) {
									info.link = Link.parseUrl(url);
								}
								commentLists.add(info);
							}
							commentSuccessInfo.commentLists = commentLists;
						}
					}

					commentSuccessInfo.curPointsTitle = data.getString("points.title");
					commentSuccessInfo.curPoints = data.getString("points.value");

					JSONQuery[] details = data.getJSONQueryArray("list");
					if (details != null) {
						ArrayList<PageDataInfo.TextIntroCtro> detailInfos = new ArrayList<PageDataInfo.TextIntroCtro>();
						for (JSONQuery query : details) {
							PageDataInfo.TextIntroCtro info = new PageDataInfo.TextIntroCtro();
							info.key = query.getString("title");
							info.value = query.getString("value");
							info.unit = query.getString("date");
							detailInfos.add(info);
						}
						commentSuccessInfo.mDetails = detailInfos;
					}

					JSONQuery coupon = data.getJSONQuery("coupon"); // 优惠券
					if (coupon != null) {
						PageDataInfo.TextIntroCtro info = new PageDataInfo.TextIntroCtro();
						info.key = coupon.getString("title");
						String url = coupon.getString("request");
						if (url != null && url.length() > 0) {
							info.link = Link.parseUrl(url);
						}

						commentSuccessInfo.couponBtn = info;
					}

					JSONQuery vip = data.getJSONQuery("member_center"); // 会员中心

					if (vip != null) {
						PageDataInfo.TextIntroCtro info = new PageDataInfo.TextIntroCtro();
						info.key = vip.getString("title");
						String url = vip.getString("request");
						if (url != null && url.length() > 0) {
							info.link = Link.parseUrl(url);
						}

						commentSuccessInfo.memberCenter = info;
					}

					JSONQuery share = data.getJSONQuery("share"); // 分享信息
					if (share != null) {
						commentSuccessInfo.shareInfo = parseShareInfo(share);
					}
				}
			}
		}

		return commentSuccessInfo;
	}

	private static PageDataInfo.CouponPageInfo parseCouponPageInfo(String resStr) {
		PageDataInfo.CouponPageInfo couponPageInfo = null;
		if (!TextUtils.isEmpty(resStr)) {
			JSONQuery json = new JSONQuery(resStr);
			int code = json.getInt("code");
			if (code == HTTP_SUCCESS) {
				couponPageInfo = new PageDataInfo.CouponPageInfo();
				JSONQuery data = json.getJSONQuery("data");
				if (data != null) {
					couponPageInfo.title = data.getString("title");
					couponPageInfo.curPoints = data.getString("points");
					JSONQuery couponInfo = data.getJSONQuery("items");  // 兑换优惠券信息体
					if (couponInfo != null) {
						couponPageInfo.cuponTitle = couponInfo.getString("title");
						JSONArray couponInfoValue = couponInfo.getJSONArray("value");
						if (couponInfoValue != null && couponInfoValue.length() > 0) {
							String[] coupons = new String[couponInfoValue.length()];
							for (int i = 0; i < couponInfoValue.length(); i++) {
								try {
									coupons[i] = couponInfoValue.getString(i);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							couponPageInfo.coupons = coupons;
						}
					}
					// 优惠券列表
					JSONQuery[] couponList = data.getJSONQueryArray("list");
					if (couponList != null && couponList.length > 0) {
						ArrayList<PageDataInfo.CouponInfo> couponInfos = new ArrayList<PageDataInfo.CouponInfo>();
						for (JSONQuery couponQuery : couponList) {
							PageDataInfo.CouponInfo couponInfo2 = new PageDataInfo.CouponInfo();
							couponInfo2.couponId = couponQuery.getString("coupon_id");
							couponInfo2.price = couponQuery.getString("price");
							couponInfo2.priceStr = couponQuery.getString("prices");
							couponInfo2.description = couponQuery.getString("conditions");
							couponInfo2.duringData = couponQuery.getString("during_date");
							couponInfo2.costPoints = couponQuery.getString("cost_points");
							couponInfo2.isGet = couponQuery.getBoolean("is_get");
							couponInfo2.isCoupon = couponQuery.getBoolean("is_coupon");
							couponInfos.add(couponInfo2);
						}
						couponPageInfo.couponLists = couponInfos;
					}
				}
			}
		}
		return couponPageInfo;
	}

	private static PageDataInfo.PageResInfo parsePageResInfo(String resSTr) {
		PageDataInfo.PageResInfo pageResInfo = null;
		if (!TextUtils.isEmpty(resSTr)) {
			JSONQuery json = new JSONQuery(resSTr);
			int code = json.getInt("code");
			if (code == HTTP_SUCCESS) {
				pageResInfo = new PageDataInfo.PageResInfo();
				JSONQuery data = json.getJSONQuery("data");
				if (data != null) {
					pageResInfo.indexNor = data.getString("index_nor");
					pageResInfo.indexPre = data.getString("index_pre");
					pageResInfo.findNor = data.getString("find_nor");
					pageResInfo.findPre = data.getString("find_pre");
					pageResInfo.msgNor = data.getString("msg_nor");
					pageResInfo.msgPre = data.getString("msg_pre");
					pageResInfo.centerNor = data.getString("center_nor");
					pageResInfo.centerPre = data.getString("center_pre");

					pageResInfo.barTextColor = parseColor(data.getString("bottom_bar_textcolor"), 0xFF555555);
					pageResInfo.barTextColorPre = parseColor(data.getString("bottom_bar_textcolor_pre"), 0xFF333333);

					pageResInfo.bottomBarBg = data.getString("bottom_bar_bg");
					pageResInfo.categoryBg = data.getString("category_bg");
					pageResInfo.topBarBg = data.getString("top_bar_bg");
				}
			}
		}

		return pageResInfo;
	}

    private static AliYun.UploadInfo parseUploadInfo(String str) {
        if (!TextUtils.isEmpty(str)) {
            JSONQuery jq = new JSONQuery(str);

            if (jq.getInt("code") == HTTP_SUCCESS) {
                AliYun.UploadInfo uploadInfo = new AliYun.UploadInfo();
                jq = jq.getJSONQuery("data");
                if (jq != null) {
                    JSONQuery access = jq.getJSONQuery("access");
                    uploadInfo.access = new AliYun.Access();
                    uploadInfo.access.endpoint = access.getString("endpoint");
                    uploadInfo.access.access_key_id = access.getString("access_key_id");
                    uploadInfo.access.access_key_secret = access.getString("access_key_secret");
                    uploadInfo.access.security_token = access.getString("security_token");
                    uploadInfo.access.bucket_name = access.getString("bucket_name");
                    uploadInfo.access.expire_in = access.getString("expire_in");
                    JSONArray mJsonArray = access.getJSONArray("file_base_name_arr");
                    uploadInfo.access.file_base_name_arr = new String[mJsonArray.length()];
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        try {
                            uploadInfo.access.file_base_name_arr[i] = mJsonArray.getString(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mJsonArray = access.getJSONArray("file_base_name_url_arr");
                    uploadInfo.access.file_base_name_url_arr = new String[mJsonArray.length()];
                    for (int j = 0; j < mJsonArray.length(); j++) {
                        try {
                            uploadInfo.access.file_base_name_url_arr[j] = mJsonArray.getString(j);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                    uploadInfo.access.img_endpoint = access.getString("img_endpoint");
                }
                return uploadInfo;
            }
        }
        return null;
    }

    private static PageDataInfo.IMToken parseImToken(String str) {
        if (!TextUtils.isEmpty(str)) {
            JSONQuery jq = new JSONQuery(str);

            if (jq.getInt("code") == HTTP_SUCCESS) {
                PageDataInfo.IMToken iMToken = new PageDataInfo.IMToken();
                jq = jq.getJSONQuery("data");
                if (jq != null) {
                    iMToken.access = new PageDataInfo.IMTokenInfo();
                    iMToken.access.access_key = jq.getString("access_key");
                    iMToken.access.expire_in = jq.getLong("expire_in");
                    iMToken.access.access_token = jq.getString("access_token");
                    iMToken.access.identify = jq.getString("identify");
                }
                return iMToken;
            }
        }
        return null;
    }

    private static PageDataInfo.TradeDetailInfo parseTradeDetail(String str) {
        if (!TextUtils.isEmpty(str)) {
            PageDataInfo.TradeDetailInfo detail = new PageDataInfo.TradeDetailInfo();
            JSONQuery jq = new JSONQuery(str);

            if (jq.getInt("code") == HTTP_SUCCESS) {
                detail.mTongjiInfo = parseTongjiInfo(jq.getJSONQuery("data"));
                jq = jq.getJSONQuery("data");
                if (jq != null) {
                    detail.title = jq.getString("title");

                    JSONQuery[] process = jq.getJSONQueryArray("process");
                    if (process != null && process.length > 0) {

                        ArrayList<PageDataInfo.TradeProcess> processes = new ArrayList<>();

                        for (JSONQuery q: process) {
                            PageDataInfo.TradeProcess p = new PageDataInfo.TradeProcess();
                            p.name = q.getString("name");
                            p.notice = q.getString("notice");
                            p.thumb = q.getString("avatar");
                            p.time = q.getString("time");
                            p.reason = q.getString("reason");
                            p.rating = q.getFloat("rating");
                            processes.add(p);
                        }

                        detail.mProcesses = processes;
                    }
                }
            }

            return detail;
        }
        return null;
    }

    private static PageDataInfo.ShareInfo parseShareInfo(JSONQuery jq) {
        if (jq == null) {
            return null;
        }
        PageDataInfo.ShareInfo info = new PageDataInfo.ShareInfo();
        info.title = jq.getString("title");
        info.content = jq.getString("content");
        info.imgurl = jq.getString("img");
        info.linkurl = jq.getString("url");
        info.qrcodeUrl = jq.getString("qrcodeurl");
        info.sinaContent = jq.getString("sina_content");
        info.uid = jq.getString("userid");
        info.welfareStr = jq.getString("special_content");
        info.pageTitle = jq.getString("special_title");

        JSONQuery jqSubInfo = jq.getJSONQuery("invite");
        if (jqSubInfo != null) {
            info.showTitle = jqSubInfo.getString("title");
            info.showDesc = jqSubInfo.getString("description");
            info.showBtn = jqSubInfo.getString("value");
        }
        return info;
    }

    // A response without data, or one that fails to parse, yields the items read so far.
    private static ArrayList<LocationInfo> parseLocationList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<LocationInfo> serviceItemList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(json);

            if(jsonObj.has("code")) {
                int state = jsonObj.getInt("code");
                if (state != HTTP_SUCCESS) {
                    return null;
                }

                if (jsonObj.has("data")) {
                    String dataStr = jsonObj.getString("data");
                    if (!TextUtils.isEmpty(dataStr)) {
                        JSONArray jsonarray = new JSONArray(dataStr);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject obj = (JSONObject)jsonarray.opt(i);
                            LocationInfo info = new LocationInfo();
                            if (obj.has("location_id")) {
                                info.LocationId = obj.getString("location_id");
                            }
                            if (obj.has("name")) {
                                info.name = obj.getString("name");
                            }
                            serviceItemList.add(info);
                        }
                        return serviceItemList;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceItemList;
    }

    private static LocationInfo parseLocationInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);

            if(jsonObj.has("code")) {
                int state = jsonObj.getInt("code");
                if (state == HTTP_SUCCESS) {

                    if (jsonObj.has("data")) {
                        String dataStr = jsonObj.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            JSONObject dataObj = new JSONObject(dataStr);
                            if (dataObj.has("location_id")) {
                                String location_id_str = dataObj.getString("location_id");
                                if (!TextUtils.isEmpty(location_id_str)) {
                                    JSONObject location_id = new JSONObject(location_id_str);
                                    LocationInfo info = new LocationInfo();
                                    if (location_id.has("location_id")) {
                                        info.LocationId = location_id.getString("location_id");
                                    }
                                    if (location_id.has("city")) {
                                        info.name = location_id.getString("city");
                                    }
                                    if (location_id.has("is_open")) {
                                        info.isOpen = location_id.getInt("is_open") == 1;
                                    }
                                    return info;
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ArrayList<PageDataInfo.GoodsInfo> parseGoodsList(JSONQuery[] goods) {
        if (goods == null || goods.length <= 0) {
            return null;
        }

        ArrayList<PageDataInfo.GoodsInfo> ret = new ArrayList<PageDataInfo.GoodsInfo>();
        for (JSONQuery good : goods) {
            PageDataInfo.GoodsInfo info = new PageDataInfo.GoodsInfo();
            info.goodsId = good.getString("goods_id");
            info.image = good.getString("images");
            info.goodsName = good.getString("titles");
            info.sellerName = good.getString("seller");
            info.price = good.getString("prices");
            info.oldPrice = good.getString("original_prices");
            info.rate = good.getString("rate");
            info.unit = good.getString("unit");
            info.status = good.getString("is_show");
            info.rating = good.getInt("score");
            String linkUrl = good.getString("link");
            if (linkUrl != null && linkUrl.length() > 0) {
                info.link = Link.parseUrl(linkUrl);
            }

            info.saleNum = good.getString("buy_num");
            info.discountStr = good.getString("abate");
            info.promotionStr = good.getString("notice");
            info.promotionIcon = good.getString("marked");
            info.sellerId = good.getString("seller_id");
            info.sellerIcon = good.getString("seller_avatar");
            info.sellerLevel = good.getString("seller_level");
            info.startTime = good.getString("start_time");
            info.iconTxt = good.getString("sign");
            info.iconBg = good.getInt("sign_bg");
            info.isFinish = good.getInt("is_finish") == 1;

            JSONQuery json = good.getJSONQuery("service_type");
            if (json != null) {
                info.typeIcon = json.getString("icon");
                info.typeName = json.getString("service_name");
            }

            ret.add(info);
        }

        return ret;
    }

    public static boolean baiduTondjiSwtich(JSONObject json) {
        String request = null;
        if (Utils.isWifi())
            request = "https://api-wifi.example/mobile_app/customer/statistic_behavior.php";
        else
            request = statisticBehaviorUrl;

        String response = handleResponse(request, json);
        if (!TextUtils.isEmpty(response)) {
            JSONQuery jq = new JSONQuery(response);
            if (jq.getInt("code") == HTTP_SUCCESS) {
                if (jq.getInt("data"+".baidu_tongji")==1)
                    return true;
                else
                    return false;
            }
        }

        return false;
    }

    private static PageDataInfo.BaseItemInfo parseBaseItem(JSONQuery q) {
        if (q == null) {
            return null;
        }
        PageDataInfo.BaseItemInfo info = new PageDataInfo.BaseItemInfo();
        info.title = q.getString("title");
        info.type = q.getInt("style");
        info.moreTxt = q.getString("more_title");
        String more = q.getString("more");
        if (more != null && more.length() > 0) {
            info.mMoreLink = Link.parseUrl(more);
        }
        info.classifyTxt = q.getString("classify");
        info.classifyTxtColor = parseIntOrDefault(q.getString("classify_color"));
        info.lineColor = parseIntOrDefault(q.getString("line_color"));
        info.dateTxt = q.getString("date");
        info.description = q.getString("description");
        info.imageUrl = q.getString("image");
        String url = q.getString("url");
        if (url != null && url.length() > 0) {
            info.itemLink = Link.parseUrl(url);
        }
        JSONQuery[] items = q.getJSONQueryArray("exhibit");
        if (items != null && items.length > 0) {
            info.mItems = parseBannerList(items);
        }
        JSONQuery[] adItems = q.getJSONQueryArray("banner");
        if (adItems != null && adItems.length > 0) {
            info.mADItems = parseBannerList(adItems);
        }
        JSONQuery[] tags = q.getJSONQueryArray("tags");
        if (tags != null && tags.length > 0) {
            info.tagItems = parseBannerList(tags);
        }
        JSONQuery[] ctrImages = q.getJSONQueryArray("imgs");
        if (ctrImages != null && ctrImages.length > 0) {
            info.imgItems = parseCtrImageList(ctrImages);
        }
        JSONQuery share = q.getJSONQuery("share");
        if (share != null) {
            info.shareInfo = parseShareInfo(share);
        }
        return info;
    }

    private static ArrayList<PageDataInfo.Property> parsePropertyList(JSONQuery[] properties) {
        if (properties == null || properties.length <= 0) {
            return null;
        }

        ArrayList<PageDataInfo.Property> ret = new ArrayList<PageDataInfo.Property>();
        for (JSONQuery query : properties) {
            PageDataInfo.Property property = new PageDataInfo.Property();
            property.icon = query.getString("image");
            property.title = query.getString("title");

            JSONQuery bwh = query.getJSONQuery("bwh");
            if (bwh != null) {
                PageDataInfo.Figure figure = new PageDataInfo.Figure();
                figure.height = bwh.getString("value.m_height");
                figure.weight = bwh.getString("value.m_weight");
                figure.cup_size = bwh.getString("value.m_cups");
                figure.bwh_size = bwh.getString("value.m_bwh");
                property.mFigure = figure;
            }
            JSONQuery[] descriptions = query.getJSONQueryArray("description");
            if (descriptions != null && descriptions.length > 0) {
                ArrayList<PageDataInfo.TextIntroCtro> ctros = new ArrayList<PageDataInfo.TextIntroCtro>();
                for (JSONQuery j : descriptions) {
                    PageDataInfo.TextIntroCtro pp = new PageDataInfo.TextIntroCtro();
                    pp.key = j.getString("title");
                    pp.value = j.getString("value");
                    ctros.add(pp);
                }
                property.mDescription = ctros;
            }

            ret.add(property);
        }

        return ret;
    }

    public static PageDataInfo.LoginInfo changeAccount(JSONObject json) {
        String req = "https://pay.example/customer/change_account.php";

        String resultStr = ServiceUtils.handleResponse(req, json);

        return decodeLoginResult(resultStr);
    }

    public static ChatPermissionInfo checkChatPermission(String friendUid) {
        //1. 初始化参数
        String url;
        if (Utils.isWifi()) {
            url = "https://api-wifi.example/mobile_app/user/check_chat_pass.php";
        } else {
            url = "https://api.example/mobile_app/user/check_chat_pass.php";
        }
        JSONObject param = new JSONObject();
        try {
            ConfigInfo token = Configure.getConfigInfo(false);
            if (token != null) {
                param.put("access_token", token.strToken);
                param.put("user_id", Configure.getLoginUid());
            }
            param.put("to_user_id", String.valueOf(friendUid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //2. 提交请求
        String response = handleResponse(url, param);
        //3. 解析返回结果

        if (response != null) return parseChatPermission(response);

        return null;
    }

    public static PageDataInfo.ResultMessage checkVerityCode(JSONObject json) {
        String req;

        if (Utils.isWifi())
            req = "https://api-wifi.example/mobile_app/merchant/verify_phone_code.php";
        else
            req = "https://api.example/mobile_app/merchant/verify_phone_code.php";

        String resultStr = ServiceUtils.handleResponse(req, json);

        return decodeResultMessage(resultStr);
    }

    private static PageDataInfo.OptionInfo parseOptionInfo(JSONQuery q) {
        if (q == null) {
            return null;
        }
        PageDataInfo.OptionInfo info = new PageDataInfo.OptionInfo();
        info.key = q.getString("key");
        info.title = q.getString("title");
        info.value = q.getString("value");
        info.subType = q.getInt("choice_type");
        info.isSelect = q.getBoolean("is_select");
        JSONQuery[] subItems = q.getJSONQueryArray("options");
        if (subItems != null && subItems.length > 0) {
            ArrayList<PageDataInfo.OptionInfo> options = new ArrayList<PageDataInfo.OptionInfo>();
            for (JSONQuery sub : subItems) {
                options.add(parseOptionInfo(sub));
            }
            info.subItems = options;
        }

        return info;
    }

    private static ChatPermissionInfo parseChatPermission(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);

            if (jsonObj.has("code")) {
                int state = jsonObj.getInt("code");
                if (state == HTTP_SUCCESS) {

                    if (jsonObj.has("data")) {
                        ChatPermissionInfo info = new ChatPermissionInfo();
                        String dataStr = jsonObj.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            JSONObject data = new JSONObject(dataStr);

                            if (data.has("is_pass")) {
                                String is_pass = data.getString("is_pass");
                                if (!TextUtils.isEmpty(is_pass)) {
                                    info.isPass = !is_pass.equals("no");
                                }
                            }
                            if (data.has("tips")) {
                                info.tips = data.getString("tips");
                            }
                        }
                        return info;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ArrayList<PageDataInfo.ActivityPartItem> parseActivityParts(JSONQuery[] it) {
        if (it == null || it.length <= 0) {
            return null;
        }
        ArrayList<PageDataInfo.ActivityPartItem> items = new ArrayList<PageDataInfo.ActivityPartItem>();
        for (JSONQuery q : it) {
            items.add(parseActivityPartItem(q));
        }

        return items;
    }

    public static PageDataInfo.LoginInfo decodeLoginResult(String resultStr) {
        if (!TextUtils.isEmpty(resultStr)) {
            PageDataInfo.LoginInfo info = new PageDataInfo.LoginInfo();
            try {
                JSONObject jsonObj = new JSONObject(resultStr);

                if (jsonObj.has("code")) {
                    int state = jsonObj.getInt("code");
                    if (state == HTTP_SUCCESS) {

                        if (jsonObj.has("data")) {
                            String dataStr = jsonObj.getString("data");
                            if (!TextUtils.isEmpty(dataStr)) {
                                JSONObject data = new JSONObject(dataStr);

                                if (data.has("msg")) {
                                    info.msg = data.getString("msg");
                                }
                                if (data.has("code")) {
                                    info.code = data.getInt("code");
                                }
                                if (info.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
                                    if (data.has("app_access_token")) {
                                        info.token = data.getString("app_access_token");
                                    }
                                    if (data.has("app_expire_time")) {
                                        info.tokenExp = data.getString("app_expire_time");
                                    }
                                    if (data.has("refresh_token")) {
                                        info.refreshToken = data.getString("refresh_token");
                                    }
                                    if (data.has("user_id")) {
                                        info.userId = data.getString("user_id");
                                    }
                                    if (data.has("nickname")) {
                                        info.nickname = data.getString("nickname");
                                    }
                                    if (data.has("location_id")) {
                                        info.locationId = data.getString("location_id");
                                    }
                                    if (data.has("role")) {
                                        info.role = data.getString("role");
                                    }
                                    if (data.has("user_icon")) {
                                        info.icon = data.getString("user_icon");
                                    }
                                    if (data.has("bind_url")) {
                                        String url = data.getString("bind_url");
                                        info.link = Link.parseUrl(url);
                                    }
                                    if (data.has("cellphone")) {
                                        info.phone = data.getString("cellphone");
                                    }
                                    if (data.has("tips")) {
                                        info.tips = data.getString("tips");
                                    }
                                }
                            }
                        } else {
                            return null;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }
        return null;
    }

    public static PageDataInfo.ManageAccountInfo decodeManageAccountInfoData(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONQuery j = new JSONQuery(json);
            int code = j.getInt("code");
            if (code == HTTP_SUCCESS) {
                PageDataInfo.ManageAccountInfo info = new PageDataInfo.ManageAccountInfo();
                JSONQuery o = j.getJSONQuery("data");
                if (o != null) {
                    String bindUrl = o.getString("bind_url");
                    if (bindUrl != null && bindUrl.length() > 0) {
                        info.bindLink = Link.parseUrl(bindUrl);
                    }

                    info.pageDesc = o.getString("notice");

                    JSONQuery[] accounts = o.getJSONQueryArray("list");
                    if (accounts != null && accounts.length > 0) {
                        ArrayList<PageDataInfo.AccountInfo> accountInfos = new ArrayList<PageDataInfo.AccountInfo>();
                        for (JSONQuery account : accounts) {
                            PageDataInfo.AccountInfo acc = new PageDataInfo.AccountInfo();
                            acc.title = account.getString("title");
                            acc.userName = account.getString("nickname");
                            acc.userid = account.getString("user_id");
                            acc.phoneNum = account.getString("phone");
                            acc.status = account.getInt("status");
                            acc.icon = account.getString("icon");
                            acc.location = account.getString("location_id");
                            acc.desc = account.getString("desc");
                            acc.isNormal = account.getBoolean("is_set");
                            acc.canSetpsw = account.getBoolean("reset_pwd");
                            acc.level = account.getString("level");
                            acc.iscomment = account.getBoolean("recommend");

                            JSONQuery phoneItem = account.getJSONQuery("bind_phone");
                            if (phoneItem != null) {
                                PageDataInfo.TextIntroCtro item = new PageDataInfo.TextIntroCtro();
                                item.key = phoneItem.getString("title");
                                item.value = phoneItem.getString("value");
                                item.unit = phoneItem.getString("desc");
                                String req = phoneItem.getString("request");
                                if (req != null && req.length() > 0) {
                                    item.link = Link.parseUrl(req);
                                }
                                acc.bindItem = item;
                            }

                            accountInfos.add(acc);
                        }
                        info.accounts = accountInfos;
                        return info;
                    }
                }

                return info;
            }
        }
        return null;
    }
	private final static String COMMENT_LIST_WIFI_URL = "https://api-wifi.example/mobile_app/event/get_comment_list.php";
	private final static String CHECK_CHAT_PASS_URL = "https://api-wifi.example/mobile_app/user/check_chat_pass.php";
	
	private final static String MOBILE_SWITCH_URL = "https://api-wifi.example/mobile_app/customer/mobile_switch.php";

	public static PageDataInfo.ResultMessage decodeResultMessage(final String value) {
		PageDataInfo.ResultMessage resultMessage = null;
		if (!TextUtils.isEmpty(value)) {
			resultMessage = new PageDataInfo.ResultMessage();
			try {
				JSONObject jsonObject = new JSONObject(value);
				if (jsonObject.has("code") && jsonObject.getInt("code") == HTTP_SUCCESS) {
					if (jsonObject.has("data")) {
						String dataStr = jsonObject.getString("data");
						if (!TextUtils.isEmpty(dataStr)) {
							JSONObject dataObj = new JSONObject(dataStr);
							if (dataObj.has("msg")) {
								resultMessage.msg = dataObj.getString("msg");
							} else if (dataObj.has("message")) {
								resultMessage.msg = dataObj.getString("message");
							}
							if (dataObj.has("code")) {
								resultMessage.code = dataObj.getInt("code");
							} else if (dataObj.has("result")) {
								resultMessage.code = dataObj.getInt("result");
							}
							if (dataObj.has("url")) {
								resultMessage.link = Link.parseUrl(dataObj.getString("url"));
							}
						}
					} else {
						return null;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultMessage;
	}
	
	private static SearchTagInfo parseSearchTagInfo(final String response) {
		SearchTagInfo searchTagInfo = null;
		if (!TextUtils.isEmpty(response)) {
			searchTagInfo = new SearchTagInfo();
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.has("code") && jsonObject.getInt("code") == HTTP_SUCCESS) {
					if (jsonObject.has("data")) {
						String dataStr = jsonObject.getString("data");
						if (!TextUtils.isEmpty(dataStr)) {
							JSONObject dataObj = new JSONObject(dataStr);
							searchTagInfo.mTongjiInfo = parseTongjiMode(dataObj);
							if (dataObj.has("tag_list")) {
								ArrayList<StyleItemInfo> styleItems = new ArrayList<StyleItemInfo>();
								String tag_listStr = dataObj.getString("tag_list");
								if (!TextUtils.isEmpty(tag_listStr)) {
									JSONArray jsonArray = new JSONArray(tag_listStr);
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject item = (JSONObject) jsonArray.opt(i);
										StyleItemInfo styleItem = new StyleItemInfo();
										if (item.has("tag")) {
											styleItem.name = item.getString("tag");
										}
										styleItems.add(styleItem);
									}
									searchTagInfo.mStyleItems = styleItems;
								}
							}
							if(dataObj.has("tag_num")){
								searchTagInfo.totalPageNum = dataObj.getInt("tag_num");
							}
                            if(dataObj.has("template")){
                            	
                            }
						}
					} else {
						return null;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return searchTagInfo;
	}

	private static ArrayList<PageDataInfo.OptionInfo> parseOptionList(final JSONQuery parent) {
		ArrayList<PageDataInfo.OptionInfo> items = null;
		if (parent != null) {
			JSONQuery[] langs = parent.getJSONQueryArray("options");
			if (langs != null && langs.length > 0) {
				items = new ArrayList<PageDataInfo.OptionInfo>();
				for (JSONQuery optionQuery : langs) {
					PageDataInfo.OptionInfo subItem = new PageDataInfo.OptionInfo();
					subItem.key = optionQuery.getString("key");
					subItem.title = optionQuery.getString("title");
					subItem.value = optionQuery.getString("value");
					subItem.subType = optionQuery.getInt("choice_type");
					subItem.isSelect = optionQuery.getBoolean("is_select");
					subItem.subItems = parseOptionList(optionQuery);
					items.add(subItem);
				}
			}
		}
		return items;
	}

	private static ArrayList<PageDataInfo.CtrImageInfo> parseCtrImageList(JSONQuery[] jsonListTemp) {
		ArrayList<PageDataInfo.CtrImageInfo> ctrImageInfos = null;
		if (jsonListTemp != null && jsonListTemp.length > 0) {
			ctrImageInfos = new ArrayList<PageDataInfo.CtrImageInfo>();
			for (JSONQuery ctrImageInfoTemp : jsonListTemp) {
				PageDataInfo.CtrImageInfo ctrImageInfo = new PageDataInfo.CtrImageInfo();
				ctrImageInfo.image = ctrImageInfoTemp.getString("img");
				ctrImageInfo.thumb = ctrImageInfoTemp.getString("thumb");
				ctrImageInfo.describe = ctrImageInfoTemp.getString("description");
				ctrImageInfo.title = ctrImageInfoTemp.getString("title");
				String url = ctrImageInfoTemp.getString("url");
				if (url != null && url.length() > 0) {
					ctrImageInfo.link = Link.parseUrl(url);
				}
				ctrImageInfos.add(ctrImageInfo);
			}
		}
		return ctrImageInfos;
	}

	private static PageDataInfo.IndexPageItem parseIndexPageItem(final JSONQuery base) {
		PageDataInfo.IndexPageItem item = null;
		if (base != null) {
			item = new PageDataInfo.IndexPageItem();
			item.mIcon = base.getString("image");
			item.mPressIcon = base.getString("image_hover");
			item.text = base.getString("title");
			item.text2 = base.getString("value");
			String request = base.getString("request");
			if (request != null && request.length() > 0) {
				item.mLink = Link.parseUrl(request);
			}
		}
		return item;
	}

	private static ArrayList<PendingMsgInfo> parsePendingMsgList(final String response) {
		ArrayList<PendingMsgInfo> pendingMsgList = null;
		if (!TextUtils.isEmpty(response)) {
			pendingMsgList = new ArrayList<PendingMsgInfo>();
			JSONQuery jsonQuery = new JSONQuery(response);
			int code = jsonQuery.getInt("code");
			if (code == HTTP_SUCCESS) {
				JSONQuery[] lists = jsonQuery.getJSONQueryArray("data.list");
				if (lists != null) {
					for (JSONQuery list : lists) {
						PendingMsgInfo pendingMsgInfo = new PendingMsgInfo();
						pendingMsgInfo.userId = list.getString("user_id");
						pendingMsgInfo.title = list.getString("title");
						JSONQuery[] pendingMsgItems = list.getJSONQueryArray("msg_list");
						if (pendingMsgItems != null) {
							ArrayList<PendingMsg> pendingMsgs = new ArrayList<PendingMsg>();
							for (JSONQuery item : pendingMsgItems) {
								PendingMsg pendingMsg = new PendingMsg();
								pendingMsg.desc = item.getString("str");
								pendingMsg.status = item.getString("status");
								String uri = item.getString("url");
								if (uri != null && uri.length() > 0) {
									pendingMsg.link = Link.parseUrl(uri);
								}
								pendingMsgs.add(pendingMsg);
							}
							pendingMsgInfo.pendingMsgs = pendingMsgs;
						}
						pendingMsgList.add(pendingMsgInfo);
					}

				}
			}
		}
		return pendingMsgList;
	}

	private static ArrayList<PageDataInfo.OptionInfo> parseOptionArray(final JSONQuery[] optionQuerys) {
		ArrayList<PageDataInfo.OptionInfo> items = null;
		if (optionQuerys != null) {
			items = new ArrayList<PageDataInfo.OptionInfo>();
			for (JSONQuery optionQuery : optionQuerys) {
				PageDataInfo.OptionInfo subItem = new PageDataInfo.OptionInfo();
				subItem.title = optionQuery.getString("title");
				subItem.value = optionQuery.getString("value");
				items.add(subItem);
			}
		}
		return items;
	}

	private static PageDataInfo.TextIntroCtro parseTextIntroCtro(final JSONQuery jsonQuery) {
		PageDataInfo.TextIntroCtro textIntroCtro = null;
		if (jsonQuery != null) {
			textIntroCtro = new PageDataInfo.TextIntroCtro();
			textIntroCtro.key = jsonQuery.getString("title");
			textIntroCtro.value = jsonQuery.getString("value");
			textIntroCtro.unit = jsonQuery.getString("unit");
			String request = jsonQuery.getString("link");
			if (request == null || request.length() <= 0) {
				request = jsonQuery.getString("request");
			}
			if (request == null || request.length() <= 0) {
				request = jsonQuery.getString("url");
			}
			if (request != null && request.length() > 0) {
				textIntroCtro.link = Link.parseUrl(request);
			}
		}
		return textIntroCtro;
	}

	private static ArrayList<String> parseUserIdList(final String response) {
		ArrayList<String> userIds = null;
		try {
			if (!TextUtils.isEmpty(response)) {
				ArrayList<String> ids = new ArrayList<String>();
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.has("code")) {
					if (jsonObject.getInt("code") == HTTP_SUCCESS) {
						if (jsonObject.has("data")) {
							String dataStr = jsonObject.getString("data");
							if (!TextUtils.isEmpty(dataStr)) {
								JSONObject dataJson = new JSONObject(dataStr);
								if (dataJson.has("list")) {
									String listStr = dataJson.getString("list");
									if (!TextUtils.isEmpty(listStr)) {
										JSONArray jsonArray = new JSONArray(listStr);
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject item = (JSONObject) jsonArray.opt(i);
											if (item.has("user_id")) {
												ids.add(item.getString("user_id"));
											}
										}
									}
								}
							} else {
								return null;
							}
						}
					} else {
						return null;
					}
				}
				// 解析出错时返回 null，只有解析完成才返回列表
				userIds = ids;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userIds;
	}

	private static ArrayList<LocationInfo> parseLocationList(final JSONQuery[] optionQuerys) {
		ArrayList<LocationInfo> items = null;
		if (optionQuerys != null) {
			items = new ArrayList<LocationInfo>();
			for (JSONQuery optionQuery : optionQuerys) {
				LocationInfo subItem = new LocationInfo();
				subItem.name = optionQuery.getString("name");
				subItem.LocationId = optionQuery.getString("location_id");
				items.add(subItem);
			}
		}
		return items;
	}
	
	public static PageDataInfo.CommentSuccessInfo getCommentSuccessInfo(final JSONObject data) {
		return ServiceUtils.parseCommentSuccessInfo(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/user/comment_success.php" : "https://api.example/mobile_app/customer/user/comment_success.php", data));
	}

	/**
	 * 统计活动参与人员列表
	 */
	public static PageDataInfo.AttendUserPageInfo getACTAttendUserList(final JSONObject data) {
		return ServiceUtils.parseAttendUserPage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/sell_services_roster.php" : "https://api.example/mobile_app/customer/sell_services_roster.php", data));
	}

	/**
	 * 获取买家首页广告信息
	 */
	public static void getADConfigure() {
		ServiceUtils.parseAdvs(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/buyer_spread.php" : "https://api.example/mobile_app/customer/buyer_spread.php", null));
	}
	
	/**
	 * 获取账户中心页面信息
	 */
	public static PageDataInfo.ManageAccountInfo getAccountCenterPageInfo(final JSONObject data) {
		return ServiceUtils.decodeManageAccountInfoData(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/user/account_secure.php" : "https://api.example/mobile_app/customer/user/account_secure.php", data));
	}
	
	/**
	 * 申请退款请求接口
	 */
	public static PageDataInfo.ApplyRefundInfo getApplyRefundInfo(final JSONObject data) {
		return ServiceUtils.parseApplyRefund(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/trade_refunds_init.php" : "https://api.example/mobile_app/customer/trade_refunds_init.php", data));
	}

	public static PageDataInfo.WalletItemInfo getBalance(final JSONObject data) {
		return ServiceUtils.parseWalletItem(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/user/get_balance.php" : ServiceUtils.balanceUrl, data));
	}
	
	/**
	 * 帐号绑定请求接口
	 */
	public static PageDataInfo.ManageAccountInfo getBindChangeAccountPageInfo(final JSONObject data) {
		return ServiceUtils.decodeManageAccountInfoData(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/user/account_setting.php" : "https://api.example/mobile_app/customer/user/account_setting.php", data));
	}

	/**
	 * 获取用户的黑名单列表
	 */
	public static ArrayList<String> getBlackList() {
		String url = blacklistUrl;
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/user/get_blacklist.php";
		}
		JSONObject data = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if (configInfo != null) {
				data.put("access_token", configInfo.strToken);
				data.put("user_id", Configure.getLoginUid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String response = ServiceUtils.handleResponse(url, data);

		return parseUserIdList(response);
	}

	/**
	 * 买家用户信息页接口
	 */
	public static PageDataInfo.BuyerHomePageInfo getBuyerHomePageInfo(final JSONObject data) {
		return ServiceUtils.decodeBuyerHomePage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/buyer_user.php" : ServiceUtils.BUYER_USER_URL, data));
	}

	/**
	 * 获取分类信息接口/mobile_app/customer/classify_list.php
	 */
	public static PageDataInfo.CategoryPageInfo getCategoryInfo(final JSONObject data) {

		return ServiceUtils.decodeCategoryPage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/classify_list.php" : "https://api.example/mobile_app/customer/classify_list.php", data));
	}
	
	/**
	 * 获取分类信息接口/mobile_app/customer/classify_list_min.php
	 */
	public static PageDataInfo.ClassifyListPageInfo getClassifyListPage(final JSONObject data) {
		return ServiceUtils.parseClassifyListPage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/classify_list_min.php" : "https://api.example/mobile_app/customer/classify_list_min.php", data));
	}
	
	/**
	 * 聊天服务页面信息，成功时写入缓存
	 */
	public static PageDataInfo.ChatServiceInfo getChatServiceInfo(final JSONObject data) {
		String response = ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/chat_services.php" : "https://api.example/mobile_app/customer/chat_services.php", data);
		if (response != null && response.length() > 0) {
			saveJsonToFile(response, CHAT_SERVICE_CACHE_FILE);
		}
		return ServiceUtils.parseChatServiceInfo(response);
	}

	/**
	 * 聊天服务页面信息(缓存)
	 */
	public static PageDataInfo.ChatServiceInfo getChatServiceInfoCache() {
		return ServiceUtils.parseChatServiceInfo(getFileJson(CHAT_SERVICE_CACHE_FILE));
	}
	
	/**
	 * 获取分类首页信息
	 */
	public static PageDataInfo.CategoryPageInfo310 getClassifyIndexPage(final JSONObject data) {
		return ServiceUtils.parseCategoryPage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/common/classify_index.php" : "https://api.example/mobile_app/customer/common/classify_index.php", data));
	}

	/**
	 * 获取评论页信息
	 */
	public static PageDataInfo.CommentPageInfo getCommentInfo(final JSONObject data) {
		return ServiceUtils.decodeCommentPage(ServiceUtils.handleResponse(Utils.isWifi() ? COMMENT_LIST_WIFI_URL : commentListUrl, data));
	}

	
	/**
	 * 获取订单评价详情页信息
	 */
	public static PageDataInfo.CommentPageInfo getCommentPageInfo(final JSONObject data) {
		return ServiceUtils.decodeGoodsCommentPage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/sell_services_appraise.php" : "https://api.example/mobile_app/customer/sell_services_appraise.php", data));
	}

	/**
	 * 获取优惠券
	 */
	public static PageDataInfo.ResultMessage getCoupon(final JSONObject data) {
		return ServiceUtils.decodeResultMessage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/user/get_voucher.php" : "https://api.example/mobile_app/customer/user/get_voucher.php", data));
	}
	
	/**
	 * 优惠券列表页
	 */
	public static PageDataInfo.CouponPageInfo getCouponListInfo(final JSONObject data) {
		return ServiceUtils.parseCouponPageInfo(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/service/voucher_list.php" : "https://api.example/mobile_app/customer/service/voucher_list.php", data));
	}

	public static EditUserInfo getEditPageInfo(final JSONObject data) {
		String response = ServiceUtils.handleResponse(Utils.isWifi() ? BUYER_USER_INIT_WIFI_URL : BUYER_USER_INIT_URL, data);
		if (response != null && response.length() > 0) {
			saveJsonToFile(response, EDIT_USER_CACHE_FILE);
		}
		return ServiceUtils.decodeUserInfo(response);
	}
	
	public static EditUserInfo getEditPageInfoCache() {
		String response = getFileJson(EDIT_USER_CACHE_FILE);
		EditUserInfo editUserInfo = ServiceUtils.decodeUserInfo(response);
		PLog.out("pagecache", "缓存返回 editpage："+response);
		if (editUserInfo!=null && editUserInfo.userId!=null) {
			String userId = Configure.getLoginUid();
			if (userId!=null && userId.equals(editUserInfo.userId)) {
				return editUserInfo;
			}
		}
		return null;
	}

	/**
	 * 获取订单评价的相关信息
	 */
	public static PageDataInfo.EvaluatePageInfo getEvaluateInfo(final JSONObject data) {
		return parseEvaluatePage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/trade_appraise_init.php" : "https://api.example/mobile_app/customer/trade_appraise_init.php", data));
	}

	public static String getFileJson(String fileName) {
		String fristPath = Utils.getSdcardPath() + "/YueYue/local/pagecache";
		File fristFile = new File(fristPath);
		if (!fristFile.exists()) {
			fristFile.mkdirs();
		}
		
		String filePath = fristPath + "/" + fileName;
		String fileString = null;
		try {
			byte[] buffer = new byte[1024 * 10];
			int read = 0;
			FileInputStream fis = new FileInputStream(filePath);
			ByteArrayOutputStream baos= new ByteArrayOutputStream();
			while(true) {
				 read = fis.read(buffer);
				 if (read == -1)
					 break;
				 baos.write(buffer, 0, read);
			}
			byte[] bytes = baos.toByteArray();
			fileString = new String(bytes);
			baos.close();
			fis.close();
		} catch (Exception e) {
		}
		return fileString;
	}

	/**
	 * 获取发现页详情信息
	 */
	public static PageDataInfo.FindDetailPageInfo getFindDetailPageInfo(final JSONObject data) {
		return ServiceUtils.parseFindDetailPage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/service/discovery_pageant.php" : "https://api.example/mobile_app/customer/service/discovery_pageant.php", data));
	}

	/**
	 * 获取发现首页信息，isReconnete 为 true 时把结果写入缓存
	 */
	public static PageDataInfo.IndexPageInfo311 getFindPageInfo(final JSONObject data, boolean isReconnete) {
		String response = ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/common/discovery_list.php" : "https://api.example/mobile_app/customer/common/discovery_list.php", data);
		if (response != null && response.length() > 0 && isReconnete) {
			ServiceUtils.saveJsonToFile(response, FIND_PAGE_CACHE_FILE);
		}
		return ServiceUtils.parseIndexPage(response);
	}
	
	/**
	 * 获取发现首页信息(缓存)
	 */
	public static PageDataInfo.IndexPageInfo311 getFindPageInfoCache() {
		String response = getFileJson(FIND_PAGE_CACHE_FILE);
		PLog.out("pagecache", "发现页缓存："+response);
		return ServiceUtils.parseIndexPage(response);
	}

	/**
	 * 获取发现每一项类型数据接口
	 */
	public static PageDataInfo.FindType getFindTypeInfo(final JSONObject data) {
		return ServiceUtils.parseFindType(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/service/article_type_init.php" : "https://api.example/mobile_app/customer/service/article_type_init.php", data));
	}

	/**
	 * 我关注的商品列表
	 */
	public static PageDataInfo.GoodsFollowPageInfo getFollowGoodsList(final JSONObject data) {
		return ServiceUtils.parseGoodsFollowPage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/favor_list.php" : "https://api.example/mobile_app/customer/favor_list.php", data));
	}

	/**
	 * 获取我的关注页面数据
	 */
	public static PageDataInfo.StoreFollowPageInfo getFollowList(final JSONObject data) {
		return ServiceUtils.parseStoreFollowPage(ServiceUtils.handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/favor_list.php" : "https://api.example/mobile_app/customer/favor_list.php", data));
	}
	private static final String sellServicesAppraiseWifiUrl = "https://api-wifi.example/mobile_app/customer/sell_services_appraise.php";
	private static final String sellerDetailWifiUrl = "https://api-wifi.example/mobile_app/customer/trade_seller_detail.php";
	private static final String buyerUserEditUrl = "https://api.example/mobile_app/customer/buyer_user_edit.php";
	private static final String buyerUserEditWifiUrl = "https://api-wifi.example/mobile_app/customer/buyer_user_edit.php";
	private static final String searchHotTagsUrl = "https://api.example/mobile_app/customer/search_hot_tags.php";
	private static final String searchHotTagsWifiUrl = "https://api-wifi.example/mobile_app/customer/search_hot_tags.php";
	private static final String URL_CHECK_CHAT_PASS = "https://api.example/mobile_app/user/check_chat_pass.php";
	private static final String appTokenUrl = "https://pay.example/app/token.php";
	private static final String sellServicesAppraiseUrl = "https://api.example/mobile_app/customer/sell_services_appraise.php";
	private static String resourceCacheFileName = "resourcecache.json";

	/**
	 * 获取验证码
	 */
	public static PageDataInfo.ResultMessage getVerityCode(JSONObject params) {
		String url = "https://api.example/mobile_app/merchant/sent_verify_code.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/merchant/sent_verify_code.php";
		}

		String strResult = handleResponse(url, params);
		
		return decodeResultMessage(strResult);
	}
	
	/**
	* 获取用户信息
	*/
 
    public static ArrayList getUserInfo(JSONObject params) {
    	String url = "https://api.example/mobile_app/user/get_chatting_user_info.php";
    	if (Utils.isWifi()) {
    		url = "https://api-wifi.example/mobile_app/user/get_chatting_user_info.php";
    	}
    	
    	String strResult = handleResponse(url, params);

    	return parseChatUserList(strResult);
    }
    
    /**
     * 获取IM token
     */
    public static PageDataInfo.IMToken getIMTokenInfo(JSONObject params, Context context) {
    	String url = "https://api.example/mobile_app/user/get_im_token.php";
    	
    	String strResult = handleResponse(url, params, context);

    	return parseImToken(strResult);
    }
    
    public static PageDataInfo.IndexPageInfo311 getIndexPageInfo(JSONObject params) {
    	String url = "https://api.example/mobile_app/customer/common/homepage_index.php";
    	if (Utils.isWifi()) {
    		url = "https://api-wifi.example/mobile_app/customer/common/homepage_index.php";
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
		String url = "https://api.example/mobile_app/customer/service/profession_list.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/service/profession_list.php";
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
		String url = "https://api.example/mobile_app/customer/common/new_classify_index.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/common/new_classify_index.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return parseCategoryPageInfo(strResult);
	}
	
	public static PageDataInfo.PageResInfo getPageResInfo(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/common/change_skin.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/common/change_skin.php";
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
	    String url="https://api.example/mobile_app/customer/sell_index.php";
	    	if (Utils.isWifi()) {
	    		url="https://api-wifi.example/mobile_app/customer/sell_index.php";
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
		String url = "https://api.example/mobile_app/customer/msg_list.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/msg_list.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return parseChatMessages(strResult);
	}
	
	public static PageDataInfo.GoodsListInfo getGoodsListInfo(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/goods_list.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/goods_list.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return decodeGoodsList(strResult);
	}
	
	public static PageDataInfo.GoodsListInfo getIndexFavorableGoodsListInfo(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/buyer_favorable_list.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/buyer_favorable_list.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return parseGoodsList(strResult);
	}
	/**
	 *  待处理订单
	 */
	public static ArrayList getPendingMsg() {
		String url = "https://api.example/mobile_app/customer/trade_point.php";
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
		String strResult = handleResponse( Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/member_points.php" : "https://api.example/mobile_app/customer/member_points.php", params );
		
		return parsePointsDetailPage(strResult);
	}
	/**
	 * 获取行业信息
	 */
	public static PageDataInfo.ProfessionInfo getProfessionInitInfo(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/user/your_profession.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/user/your_profession.php";
		}
		
		String strResult = handleResponse(url, params);

		return parseSellerProfileInfo(strResult);
	}
	/**
	 * 会员签到初始化
	 */
	public static PageDataInfo.SigninPageInfo getSigninPageInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/member_signin.php" : "https://api.example/mobile_app/customer/member_signin.php", params );
		
		return parseSigninPage(strResult);
	}
	
	public static PageDataInfo.ReportPageInfo getReportPageInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/user/inform_init.php" : "https://api.example/mobile_app/customer/user/inform_init.php", params );
		
		return parseReportPageInfo(strResult);
	}
	
	/**
	 * 交易
	 */
	public static PageDataInfo.TradeListPage getTradeListInfo(JSONObject params) {
	    String strResult;
	    if (Utils.isWifi()) {
	    	strResult = handleResponse( "https://api.example/mobile_app/customer/user/trade_list.php", params );
	    	
	    } else {
	    	strResult = handleResponse( "https://api.example/mobile_app/customer/user/trade_list.php", params );
	    }
	    
	    return parseTradeListPage2(strResult);
	    
	}
	
	public static PageDataInfo.GoodsPageInfo getGoodsPageInfo(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/service/sell_services.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/service/sell_services.php";
		}

		String strResult = handleResponse(url, params);
		
		return decodeGoodsPage(strResult);
	}
	
	public static PageDataInfo.HomePageInfo getHomePageInfo(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/trade_seller.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/trade_seller.php";
		}

		String strResult = handleResponse(url, params);
		
		return decodeHomePage(strResult);
	}
	
	public static String getHomePageDetail(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/trade_seller_detail.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/trade_seller_detail.php";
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
		String url = "https://api.example/mobile_app/customer/trade_classify.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/trade_classify.php";
		}

		String strResult = handleResponse(url, params);
		
		return decodeTradeClassifyPage(strResult);
	}
	
	/**
	 * 全部作品
	 */
	public static PageDataInfo.GoodsListInfo getSellerGoodsListInfo(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/sell_services_list.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/sell_services_list.php";
		}
		
		String strResult = handleResponse(url, params);

		return decodeGoodsList2(strResult);
	}
	
	/**
	 * 商品列表
	 */
	public static PageDataInfo.GoodsListInfo getSearchGoods(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/service/search_services.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/service/search_services.php";
		}
		
		String strResult = handleResponse(url, params);

		return parseGoodsListInfo(strResult);
	}
	
	public static PageDataInfo.GoodsListInfo getSearchCouponGoods(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/service/coupon_service_list.php";
		if (Utils.isWifi()) {
		}
		
		String strResult = handleResponse(url, params);

		return parseGoodsListInfo(strResult);
	}
	
	public static PageDataInfo.GoodsListInfo getPeileiRecomments(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/service/classify_service_list.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/service/classify_service_list.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return parseGoodsListInfo(strResult);
	}
	
	public static PageDataInfo.StoreListInfo getSellerList(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/trade_seller_list.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/trade_seller_list.php";
		}

		String strResult = handleResponse(url, params);
		
		return parseStoreListInfo(strResult);
	}
	
	public static PageDataInfo.StoreListInfo getSearchStores(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/search_sellers.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/search_sellers.php";
		}

		String strResult = handleResponse(url, params);
		
		return parseRecommendStoreListInfo(strResult);
	}
	
	/**
	 * 交易 (订单 ) 详情
	 */
	public static PageDataInfo.TradeDetailInfo getTradeInfo(JSONObject params) {
	    String url="https://api.example/mobile_app/customer/user/trade_info.php";
	    	if (Utils.isWifi()) {
	    		url="https://api-wifi.example/mobile_app/customer/user/trade_info.php";
	    	}
	    	
	    	String strResult = handleResponse(url, params);
	    	
	    	return parseTradeDetailPage(strResult);
	}
	
	/**
	 * 会员中心初始化
	 */
	public static PageDataInfo.MemberCenterInfo getMemberCenterInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/member_center.php" : "https://api.example/mobile_app/customer/member_center.php", params );
		
		return parseMemberCenter(strResult);
	}
	/**
	 * 交易详细日志
	 */
	public static PageDataInfo.TradeDetailInfo getTradeProcessInfo(JSONObject params) {
	    String url="https://api.example/mobile_app/customer/user/trade_schedule.php";
	    	if (Utils.isWifi()) {
	    		url="https://api-wifi.example/mobile_app/customer/user/trade_schedule.php";
	    	}
	    	
	    	String strResult = handleResponse(url, params);
	    	
	    	return parseTradeDetail(strResult);
	}

	/**
	 * 交易记录列表
	 */
	public static PageDataInfo.TradeListPage getTradeRecodeListInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/trade_list.php" : "https://api.example/mobile_app/customer/trade_list.php", params );
		
		return parseTradeListPage(strResult);
	}
	
	public static PageDataInfo.ResetTimeInfo getResetTimeInfo(JSONObject params) {
		String strResult = handleResponse( Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/trade_mtime_init.php" : "https://api.example/mobile_app/customer/trade_mtime_init.php", params );
		
		return parseResetTime(strResult);
	}
	
	/**
	 * 交易 申请退款详情
	 */
	public static PageDataInfo.RefundDetailInfo getRefundDetailInfo(JSONObject params) {
		String url="https://api.example/mobile_app/customer/trade_refunds_info.php";
	    	if (Utils.isWifi()) {
	    		url="https://api-wifi.example/mobile_app/customer/trade_refunds_info.php";
	    	}
	    	
	    	String strResult = handleResponse(url, params);
	    	
	    	return parseRefundDetail(strResult);
	}
	
	public static PageDataInfo.ResultMessage getSharePoints(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/member_share_points.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/member_share_points.php";
		}

		String strResult = handleResponse(url, params);
		
		return decodeResultMessage(strResult);
	}
	
	/**
	 * 商家的二维码页面
	 */
	public static  PageDataInfo.QRCodePageInfo getQRCodePageInfo(JSONObject params) {
		String strURL = "https://api.example/mobile_app/customer/get_qrcode_list.php";
		if (Utils.isWifi()) {
			strURL = "https://api-wifi.example/mobile_app/customer/get_qrcode_list.php";
		}

		String strResult = handleResponse(strURL, params);
		
		return decodeQRCodePage(strResult);
	}

	public static  PageDataInfo.QRCodeInfo getQRcodeParser(JSONObject params) {
		String strURL = "https://api.example/mobile_app/customer/code_processing.php";
		if (Utils.isWifi()) {
			strURL = "https://api-wifi.example/mobile_app/customer/code_processing.php";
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
		String url = "https://api.example/mobile_app/customer/search_hot_tags.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/search_hot_tags.php";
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
		String url = "https://api.example/mobile_app/event/search_tag.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/event/search_tag.php";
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
		String url = "https://api.example/mobile_app/customer/search_classify.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/search_classify.php";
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
		String url = "https://api.example/mobile_app/customer/user/setting_items.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/user/setting_items.php";
		}
		
		String strResult = handleResponse(url, params);
		
		return parseSettingInfo(strResult);
	}

	public static PageDataInfo.SuportLocationPageInfo getSuportLocationInfo(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/sell_location.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/sell_location.php";
		}

		String strResult = handleResponse(url, params);
		if (strResult != null) {
			//缓存数据
			saveJsonToFile(strResult, locationCacheFile);
		}

		return parseSupportLocationPage(strResult);
	}
	
	public static PageDataInfo.SuportLocationPageInfo getSuportLocationInfoCache() {
		String strResult = getFileJson(locationCacheFile);
		PLog.out("dev", "缓存返回：" + strResult);	
		return parseSupportLocationPage(strResult);
	}

	public static ServiceUtils.LocationInfo getLocationByGPS(JSONObject params) {
		String url = "https://api.example/mobile_app/event/get_location_by_gps.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/event/get_location_by_gps.php";
		}

		String strResult = handleResponse(url, params);

		return parseLocationInfo(strResult);
	}

	public static ArrayList getLocationList() {
		String url = "https://api.example/mobile_app/event/get_location.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/event/get_location.php";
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
	private static final String checkChatPassMobileUrl = "https://app.example/mobile_app/user/check_chat_pass.php";
	
	private static InputItemInfo parseInputItem(JSONQuery json){
		InputItemInfo item = null;
		if(json != null){
			item = new InputItemInfo();
			item.itemType = json.getInt("type");
			item.id = json.getString("id");
			item.title = json.getString("title");
			item.descrip = json.getString("description");		
			item.value = json.getString("value");
			item.key = json.getString("option_value");
			item.choiceType = json.getInt("choice_type");
			item.inputType = json.getInt("input_type");
			item.hintText = json.getString("hint");
			item.unit =  json.getString("unit");
			item.maxChoice = json.getInt("choice_num");
			item.showPartLine = json.getBoolean("item_split");
			item.intputLength = json.getInt("max_length");
			item.tips = json.getString("tips");
			item.requiredField = json.getBoolean("input_required");
			JSONQuery[] options = json.getJSONQueryArray("options");
			if(options != null && options.length > 0){
				ArrayList<InputItemInfo> optionInfos = new ArrayList<InputItemInfo>();
				for(JSONQuery option : options){
					InputItemInfo optionInfo = parseInputItem(option);
					if(optionInfo != null){
						optionInfos.add(optionInfo);
					}
				}
				item.options = optionInfos;
			}
		}
		return item;
	}

	private static ArrayList<PageDataInfo.OptionInfo> parseOptionInfos(JSONQuery[] options){
		ArrayList<PageDataInfo.OptionInfo> optionInfos = null;
		if(options != null){
			optionInfos = new ArrayList<PageDataInfo.OptionInfo>();
			for(JSONQuery option : options){
				PageDataInfo.OptionInfo optionInfo = new PageDataInfo.OptionInfo();
				optionInfo.key = option.getString("key");	
				optionInfo.title = option.getString("title");	
				optionInfo.value = option.getString("value");
				optionInfo.subType = option.getInt("choice_type");
				optionInfo.isSelect = option.getBoolean("is_select");
				optionInfo.subItems = parseOptionList(option);
				optionInfos.add(optionInfo);
			}
		}
		return optionInfos;
	}
	
	private static boolean isSuccessResult(String result){
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jsonObj = new JSONObject(result);
				if(jsonObj.has("code") && jsonObj.getInt("code") == HTTP_SUCCESS){
					if(jsonObj.has("data")){
						String data = jsonObj.getString("data");
						if(!TextUtils.isEmpty(data)){
							jsonObj = new JSONObject(data);
							if(jsonObj.has("result") && jsonObj.getString("result").equals("OK")){
								return true;
							}
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return false;
	}

	private static PageDataInfo.CommentPageInfo decodeCommentPage(String result) {
		PageDataInfo.CommentPageInfo info = null;
		if (!TextUtils.isEmpty(result)) {
			info = new PageDataInfo.CommentPageInfo();
			try {
				JSONObject dataObj = new JSONObject(result);
				if (dataObj.has("code")) {
					if (dataObj.getInt("code") == HTTP_SUCCESS) {
						if (dataObj.has("data")) {
							String tmpString = dataObj.getString("data");
							if (!TextUtils.isEmpty(tmpString)) {
								dataObj = new JSONObject(tmpString);
								info.mTongjiModeInfo = parseTongjiMode(dataObj);
								if (dataObj.has("title")) {
									info.title = dataObj.getString("title");
								}
								if (dataObj.has("data")) {
									ArrayList<PageDataInfo.CommentInfo> comments = new ArrayList<PageDataInfo.CommentInfo>();
									tmpString = dataObj.getString("data");
									if (!TextUtils.isEmpty(tmpString)) {
										JSONArray arr = new JSONArray(tmpString);
										for (int i = 0; i < arr.length(); i++) {
											JSONObject tmpObj = (JSONObject) arr.opt(i);
											PageDataInfo.CommentInfo com = new PageDataInfo.CommentInfo();
											if (tmpObj.has("u_name")) {
												com.name = tmpObj.getString("u_name");
											}
											if (tmpObj.has("comment")) {
												com.comment = tmpObj.getString("comment");
											}
											if (tmpObj.has("rating")) {
												com.rating = tmpObj.getInt("rating");
											}
											if (tmpObj.has("time")) {
												com.time = tmpObj.getString("time");
											}
											comments.add(com);
										}
										info.mComments = comments;
									}
								}
							}
						} else {
							// a successful response without data yields no page at all
							return null;
						}
					}
				}
			} catch (Exception e) {
			e.printStackTrace();
			}
		}
		return info;
	}
	
	private static TongjiModeInfo parseTongjiInfo(JSONQuery jsonItem){
		return jsonItem != null ? parseTongjiMode(jsonItem.mJson) : null;
	}
	
	private static ArrayList<PageDataInfo.OptionInfo> parseSelectOptions(JSONQuery[] options){
		ArrayList<PageDataInfo.OptionInfo> optionInfos = null;
		if(options != null){
			optionInfos = new ArrayList<PageDataInfo.OptionInfo>();
			for(JSONQuery option : options){
				PageDataInfo.OptionInfo optionInfo = new PageDataInfo.OptionInfo();
				optionInfo.key = option.getString("key");	
				optionInfo.title = option.getString("title");	
				optionInfo.value = option.getString("value");
				optionInfo.isSelect = option.getBoolean("is_select");
				optionInfos.add(optionInfo);
			}
		}
		return optionInfos;
	}
	
	private static int parseIntOrDefault(String colorStr){
		return parseColor(colorStr, -1);
	}
	
	private static ArrayList<PageDataInfo.ChatServiceItemInfo> parseChatServiceItems(JSONQuery[] items){
		ArrayList<PageDataInfo.ChatServiceItemInfo> chatServiceItems = null;
		if(items != null && items.length > 0){
			chatServiceItems = new ArrayList<PageDataInfo.ChatServiceItemInfo>();
			for(JSONQuery item : items){
				PageDataInfo.ChatServiceItemInfo chatServiceItem = new PageDataInfo.ChatServiceItemInfo();
				chatServiceItem.title = item.getString("title");
				String link = item.getString("value");
				if( link!= null && link.length() > 0){
					chatServiceItem.mLink = Link.parseUrl(link);
				}	
				JSONQuery[] subItemJson =  item.getJSONQueryArray("items");
				if(subItemJson != null && subItemJson.length > 0){
					chatServiceItem.mSubItems = parseChatServiceItems(subItemJson); 
				}
				chatServiceItems.add(chatServiceItem);
			}
		}
		return chatServiceItems;
	}
	
	private static EditUserInfo decodeUserInfo(String result){
		EditUserInfo userInfo = null;
		if(!TextUtils.isEmpty(result)){
			userInfo = new EditUserInfo();
			try {
				JSONObject dataObj = new JSONObject(result);
				if(dataObj.has("code")){
					if(dataObj.getInt("code") == HTTP_SUCCESS){
						if(dataObj.has("data")){
							String tmpString = dataObj.getString("data");
							if(!TextUtils.isEmpty(tmpString)){
								dataObj = new JSONObject(tmpString);
								
								if(dataObj.has("user_id")){
									userInfo.userId = dataObj.getString("user_id");
								}

								if(dataObj.has("avatar")){
									userInfo.icon = dataObj.getString("avatar");
								}
								
								if(dataObj.has("nickname")){
									userInfo.nickname = dataObj.getString("nickname");
								}
								if(dataObj.has("location_id")){
									userInfo.location = dataObj.getString("location_id");
								}
								if(dataObj.has("intro")){
									userInfo.remark = dataObj.getString("intro");
								}
								if(dataObj.has("sex")){
									userInfo.sex = dataObj.getString("sex");
								}
								if(dataObj.has("is_display_record")){
									userInfo.isDisplayRecord = dataObj.getInt("is_display_record") == 1;
								}
								if(dataObj.has("post_icon")){
									userInfo.postIconUrl = dataObj.getString("post_icon");
								}
								if(dataObj.has("post_icon_wifi")){
									userInfo.postIconUrlWifi = dataObj.getString("post_icon_wifi");
								}
								if(dataObj.has("icon_size")){
									userInfo.iconSize = dataObj.getInt("icon_size");
								}
								
								if(dataObj.has("post_pic")){
									userInfo.postPicUrl = dataObj.getString("post_pic");
								}
								if(dataObj.has("post_pic_wifi")){
									userInfo.postPicUrlWifi = dataObj.getString("post_pic_wifi");
								}
								if(dataObj.has("pic_size")){
									userInfo.picSize = dataObj.getInt("pic_size");
								}
								if(dataObj.has("pic_num")){
									userInfo.picNum = dataObj.getInt("pic_num");
								}
								if(dataObj.has("showcase")){
									String showcase = dataObj.getString("showcase");
									if(!TextUtils.isEmpty(showcase)){
										ArrayList<String> picUrls = new ArrayList<String>();
										JSONArray arr = new JSONArray(showcase);
										for(int i = 0; i < arr.length(); i++){
											JSONObject obj = (JSONObject)arr.opt(i);
											String url = obj.has("original") ? obj.getString("original") : null;
											picUrls.add(url);
										}
										userInfo.picUrl = picUrls;
									}
								}
							}
						} else {
							return null;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return userInfo;
	}
	
	private static ArrayList<PageDataInfo.TradeBottonInfo> parseTradeButtons(JSONQuery[] tradeBottons){
		ArrayList<PageDataInfo.TradeBottonInfo> tradeBottonInfos = null;
		if(tradeBottons != null){
			tradeBottonInfos = new ArrayList<PageDataInfo.TradeBottonInfo>();
			for(JSONQuery item : tradeBottons){
				PageDataInfo.TradeBottonInfo bottonInfo = new PageDataInfo.TradeBottonInfo();
				bottonInfo.title = item.getString("title");
				bottonInfo.type = item.getInt("type");
				bottonInfo.request = item.getString("request");
				String link = item.getString("url");
				if(link != null && link.length() > 0){
					bottonInfo.url = Link.parseUrl(link);
				}
				tradeBottonInfos.add(bottonInfo);
			}
		}
		return tradeBottonInfos;
	}
	
	private static PageDataInfo.QRCodeInfo decodeQRCodeInfo(String result){
		PageDataInfo.QRCodeInfo qrCodeInfo = null;
		if(!TextUtils.isEmpty(result)){
			qrCodeInfo = new PageDataInfo.QRCodeInfo();
			JSONQuery json = new JSONQuery(result);
			if(json.getInt("code") == HTTP_SUCCESS){
				qrCodeInfo.code = json.getInt("data.code");
				qrCodeInfo.msg = json.getString("data.msg");
				qrCodeInfo.mLink = Link.parseUrl(json.getString("data.url"));
			}
		}
		return qrCodeInfo;
	}
	
	private static ArrayList<PageDataInfo.QRCodeTicket> parseQRCodeTickets(JSONQuery[] tickets){
		ArrayList<PageDataInfo.QRCodeTicket> qrCodeTickets = null;
		if(tickets != null) {
			qrCodeTickets = new ArrayList<PageDataInfo.QRCodeTicket>();
			for(JSONQuery ticket : tickets){
				PageDataInfo.QRCodeTicket qrCodeTicket = new PageDataInfo.QRCodeTicket();
				qrCodeTicket.name = ticket.getString("name");
				qrCodeTicket.QRCodeUrl = ticket.getString("link");
				qrCodeTicket.numberCode = ticket.getString("code");
				qrCodeTicket.orderNum = ticket.getString("order_sn");
				qrCodeTickets.add(qrCodeTicket);
			}
		}
		return qrCodeTickets;
	}
	private static PageDataInfo.QRCodePageInfo decodeQRCodePage(String result){
		PageDataInfo.QRCodePageInfo qrcodeInfo = null;
		if(!TextUtils.isEmpty(result)){
			qrcodeInfo = new PageDataInfo.QRCodePageInfo();
			try {
				JSONQuery json = new JSONQuery(result);
				if(json.getInt("code") == HTTP_SUCCESS){
					qrcodeInfo.mTongjiInfo = parseTongjiInfo(json.getJSONQuery("data"));
					qrcodeInfo.nickname = json.getString("data.nickname");
					qrcodeInfo.icon = json.getString("data.icon");
					qrcodeInfo.userId = json.getString("data.user_id");
					qrcodeInfo.tilte = json.getString("data.title");
					String link = json.getString("data.qa");
					if(link != null && link.length() > 0)
						qrcodeInfo.aboutLink = Link.parseUrl(link);
					JSONQuery[] qrCodeItemsJson = json.getJSONQueryArray("data.list");
					if(qrCodeItemsJson != null){
						ArrayList<PageDataInfo.QRCodeItemInfo> qrCodeItemInfos = new ArrayList<PageDataInfo.QRCodeItemInfo>();
						for(JSONQuery qrCodeItemJson : qrCodeItemsJson ){
							PageDataInfo.QRCodeItemInfo qrCodeItemInfo = new PageDataInfo.QRCodeItemInfo();
							qrCodeItemInfo.name = qrCodeItemJson.getString("name");
							qrCodeItemInfo.type = qrCodeItemJson.getInt("type");
							qrCodeItemInfo.time = qrCodeItemJson.getString("time");
							qrCodeItemInfo.icon = qrCodeItemJson.getString("icon");
							JSONQuery[] qrCodeTicketss = qrCodeItemJson.getJSONQueryArray("tickets");
							if(qrCodeTicketss != null){
								ArrayList<PageDataInfo.QRCodeTicket> qrCodeTickets = new ArrayList<PageDataInfo.QRCodeTicket>(); 
								for(JSONQuery qrCodeTicketsJson : qrCodeTicketss){
									PageDataInfo.QRCodeTicket qrCodeTicket = new PageDataInfo.QRCodeTicket();
									qrCodeTicket.name = qrCodeTicketsJson.getString("name");
									qrCodeTicket.numberCode = qrCodeTicketsJson.getString("number_code");
									qrCodeTicket.QRCodeUrl = qrCodeTicketsJson.getString("qrcode");
									qrCodeTicket.orderNum = qrCodeTicketsJson.getString("order_sn");
									qrCodeTickets.add(qrCodeTicket);
								}
								qrCodeItemInfo.mQRCodeTickets = qrCodeTickets;
							}
							qrCodeItemInfos.add(qrCodeItemInfo);
						}
						qrcodeInfo.mQRCodeItemInfos = qrCodeItemInfos;
					}
				}
			} catch (Exception e) {
			}
		}
		return qrcodeInfo;
	}
	
	
	private static ArrayList<PageDataInfo.TextIntroCtro> parseTextIntros(JSONQuery[] intros){
		ArrayList<PageDataInfo.TextIntroCtro> textIntros = null; 
		if(intros != null){
			textIntros = new ArrayList<PageDataInfo.TextIntroCtro>();
			for(JSONQuery intro : intros){
				textIntros.add(parseTextIntroCtro(intro));
			}
		}
		return textIntros;
	}
	
	private static PageDataInfo.CategoryPageInfo decodeCategoryPage(String result){
		PageDataInfo.CategoryPageInfo categoryInfo = null;
		if(!TextUtils.isEmpty(result)){
			categoryInfo = new PageDataInfo.CategoryPageInfo();
			JSONQuery json = new JSONQuery(result);
			if(json.getInt("code") == HTTP_SUCCESS){
				categoryInfo.mTongjiInfo = parseTongjiInfo(json.getJSONQuery("data"));
				categoryInfo.title = json.getString("data.title");
				categoryInfo.mCategoryTitle = json.getString("data.category_title");
				categoryInfo.mCategoryDetail = json.getString("data.category_content");
				categoryInfo.mRecommendTitle = json.getString("data.topic_title");
				String link = json.getString("data.tt_link");
				if(link != null && link.length() > 0)
					categoryInfo.link = Link.parseUrl(link);
				String searchLink = json.getString("data.search_url");
				if(searchLink != null && searchLink.length() > 0)
					categoryInfo.mSearchLink = Link.parseUrl(searchLink);
				JSONQuery[] topBannersJson = json.getJSONQueryArray("data.banner_list");
				if(topBannersJson != null){
					categoryInfo.mTopBanners = parseBannerList(topBannersJson);
				}
				JSONQuery[] ctgBannersJson = json.getJSONQueryArray("data.category_list");
				if(ctgBannersJson != null){
					categoryInfo.mCtgBanners = parseBannerList(ctgBannersJson);
				}
				JSONQuery[] recommendJson = json.getJSONQueryArray("data.topic_list");
				if(recommendJson != null){
					categoryInfo.mRecommendBanners = parseGoodsList(recommendJson);
				}
			}
		}
		return categoryInfo;
	}
	
	private static PageDataInfo.GoodsListInfo decodeGoodsList(String result){
		PageDataInfo.GoodsListInfo goodsListInfo = null;
		if(!TextUtils.isEmpty(result)){
			goodsListInfo = new PageDataInfo.GoodsListInfo();
			JSONQuery json = new JSONQuery(result);
			if(json.getInt("code") == HTTP_SUCCESS){
				goodsListInfo.mTongjiInfo = parseTongjiInfo(json.getJSONQuery("data"));
				goodsListInfo.title = json.getString("data.title");
				JSONQuery[] goodsJson = json.getJSONQueryArray("data.goods");
				if(goodsJson != null && goodsJson.length > 0){
					goodsListInfo.mGoodsInfos = parseGoodsList(goodsJson);
				}
				goodsListInfo.mShareInfo = parseShareInfo(json.getJSONQuery("data.share"));
			}
		}
		return goodsListInfo;
	}
	
	private static PageDataInfo.CommentPageInfo decodeGoodsCommentPage(String result){
		PageDataInfo.CommentPageInfo info = null;
		if(!TextUtils.isEmpty(result)){
			info = new PageDataInfo.CommentPageInfo();
			JSONQuery json = new JSONQuery(result);
			if(json.getInt("code") == HTTP_SUCCESS){
				info.mTongjiModeInfo = parseTongjiInfo(json.getJSONQuery("data"));
				JSONQuery data = json.getJSONQuery("data");
				if(data != null){
					info.title = data.getString("title");
					info.totalStr = data.getString("description");
					JSONQuery[] commentsJson = data.getJSONQueryArray("list");
					if(commentsJson != null){
						ArrayList<PageDataInfo.CommentInfo> comments = new ArrayList<PageDataInfo.CommentInfo>();
						for(JSONQuery commentJson : commentsJson){
							PageDataInfo.CommentInfo com = new PageDataInfo.CommentInfo();
							com.name = commentJson.getString("customer");
							com.icon = commentJson.getString("avatar");
							com.goodsInfo = commentJson.getString("service_title");
							com.rating = commentJson.getFloat("rating");
							com.comment = commentJson.getString("comment");
							com.time = commentJson.getString("add_time");
							com.reply = commentJson.getString("reply");
							JSONQuery[] imagesJson = commentJson.getJSONQueryArray("images");
							if(imagesJson != null){
								ArrayList<ImageStore.ImageInfo> imgs = new ArrayList<ImageStore.ImageInfo>();
								for(JSONQuery imageJson : imagesJson){
									ImageStore.ImageInfo img = new ImageStore.ImageInfo();
									img.thumb = imageJson.getString("small");
									img.image = imageJson.getString("big");
									imgs.add(img);
								}
								com.imgs = imgs;
							}
							comments.add(com);
						}
						info.mComments = comments;
					}
				}
			}
		}
		return info;
	}

	public static PageDataInfo.LoginInfo login(JSONObject postJson){
		String url = "https://pay.example/customer/login.php";
		String result = postRequest(url, postJson);
		return decodeLoginResult(result);
	}
	
	public static PageDataInfo.ManageAccountInfo manageAccountInfo(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "https://app-wifi.example/mobile_app/customer/user/manage_account_info.php";
		else
			url = "https://app.example/mobile_app/customer/user/manage_account_info.php";	
		String result = postRequest(url, postJson);
		return decodeManageAccountInfoData(result);
	}
	
	public static PageDataInfo.LoginInfo loginByWX(JSONObject postJson){
		String url = "https://pay.example/customer/wx_reg.php";
		String result = postRequest(url, postJson);
		return decodeLoginResult(result);
	}
	
	public static PageDataInfo.LoginInfo  postBindPhoneToWX(JSONObject postJson){
		String url = "https://pay.example/customer/bind_phone.php";
		String result = postRequest(url, postJson);
		return decodeLoginResult(result);
	}
	
	public static boolean logout(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "https://app-wifi.example/mobile_app/customer/logout.php";
		else
			url = "https://app.example/mobile_app/customer/logout.php";	
		String result = postRequest(url, postJson);
		return result != null;
	}
	
	public static PageDataInfo.ResultMessage orderShareCallback(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "https://app-wifi.example/mobile_app/customer/user/points_by_comment_share.php";
		else
			url = "https://app.example/mobile_app/customer/user/points_by_comment_share.php";
		String result =  postRequest(url, postJson);
		return decodeResultMessage(result);
	}
	
	public static boolean operateMsgList(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "https://app-wifi.example/mobile_app/customer/msg_list_operate.php";
		else
			url = "https://app.example/mobile_app/customer/msg_list_operate.php";	
		String result = postRequest(url, postJson);
		if(!TextUtils.isEmpty(result)){
			JSONQuery json = new JSONQuery(result);
			if(json.getInt("code") == HTTP_SUCCESS){
				return json.getInt("data.result") == 1;
			}
		}
		return false;
	}
	
	public static PageDataInfo.ResultMessage postFollowOperate(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "https://app-wifi.example/mobile_app/customer/favor_operate.php";
		else
			url = "https://app.example/mobile_app/customer/favor_operate.php";
		String result = postRequest(url, postJson);
		if(!TextUtils.isEmpty(result)){
			JSONQuery json = new JSONQuery(result);
			if(json.getInt("code") == HTTP_SUCCESS){
				PageDataInfo.ResultMessage resultMsg = new PageDataInfo.ResultMessage();
				JSONQuery data = json.getJSONQuery("data");
				if(data != null){
					resultMsg.code = data.getInt("result");
					resultMsg.msg = data.getString("message");
				}
				return resultMsg;
			}
		}
		return null;
	}
	
	public static PageDataInfo.ResultMessage postFindTypeInfo(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "https://app-wifi.example/mobile_app/customer/service/article_type_select.php";
		else
			url = "https://app.example/mobile_app/customer/service/article_type_select.php";
		String result =  postRequest(url, postJson);
		return decodeResultMessage(result);
	}
	
	public static PageDataInfo.ResultMessage postFindLikeInfo(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "https://app-wifi.example/mobile_app/customer/user/pageant_like.php";
		else
			url = "https://app.example/mobile_app/customer/user/pageant_like.php";
		String result =  postRequest(url, postJson);
		return decodeResultMessage(result);
	}


	public static PageDataInfo.ResultMessage postProfession(JSONObject jsonObject) {
		String url = null;
		if (Utils.isWifi()) {
			url = "https://fast.backend.example/mobile_app/customer/user/submit_profession.php";
		} else {
			url = "https://main.backend.example/mobile_app/customer/user/submit_profession.php";
		}
		String data = handleResponse(url, jsonObject);
		PageDataInfo.ResultMessage m = decodeResultMessage(data);
		return m;
	}
	
	public static PageDataInfo.ResultMessage postProfessionInfo(JSONObject jsonObject) {
		String url = null;
		if (Utils.isWifi()) {
			url = "https://fast.backend.example/mobile_app/customer/user/profession_edit.php";
		} else {
			url = "https://main.backend.example/mobile_app/customer/user/profession_edit.php";
		}
		String data = handleResponse(url, jsonObject);
		PageDataInfo.ResultMessage m = decodeResultMessage(data);
		return m;
	}
	
	public static PageDataInfo.ResultMessage postReportInfo(JSONObject jsonObject) {
		String url = null;
		if (Utils.isWifi()) {
			url = "https://fast.backend.example/mobile_app/customer/user/inform_operate.php";
		} else {
			url = "https://main.backend.example/mobile_app/customer/user/inform_operate.php";
		}
		String data = handleResponse(url, jsonObject);
		PageDataInfo.ResultMessage m = decodeResultMessage(data);
		return m;
	}
	
	public static PageDataInfo.ResultMessage postSetMainProfession(JSONObject jsonObject) {
		String url = null;
		if (Utils.isWifi()) {
			url = "https://fast.backend.example/mobile_app/customer/user/profession_operate.php";
		} else {
			url = "https://main.backend.example/mobile_app/customer/user/profession_operate.php";
		}
		String data = handleResponse(url, jsonObject);
		PageDataInfo.ResultMessage m = decodeResultMessage(data);
		return m;
	}
	
	public static PageDataInfo.SigninInfo postSignin(JSONObject jsonObject){
		String url = null;
		if (Utils.isWifi()) {
			url = "https://fast.backend.example/mobile_app/customer/member_signin_operate.php";
		} else {
			url = "https://main.backend.example/mobile_app/customer/member_signin_operate.php";
		}
		String data = handleResponse(url, jsonObject);
		PageDataInfo.SigninInfo info = parseSigninInfo(data);
		return info;
	}
	
	public static PageDataInfo.ResultMessage postTradeComment(JSONObject jsonObject) {
		String url = null;
		if (Utils.isWifi()) {
			url = "https://fast.backend.example/mobile_app/customer/trade_appraise.php";
		} else {
			url = "https://main.backend.example/mobile_app/customer/trade_appraise.php";
		}
		String data = handleResponse(url, jsonObject);
		return decodeResultMessage(data);
	}

	public static boolean postUserInfo(JSONObject jsonObject){
		String url = null;
		if (Utils.isWifi()) {
			url = "https://fast.backend.example/mobile_app/customer/buyer_user_edit.php";
		} else {
			url = "https://main.backend.example/mobile_app/customer/buyer_user_edit.php";
		}
		String data = handleResponse(url, jsonObject);
		if(!TextUtils.isEmpty(data)){
			try {
				JSONObject json = new JSONObject(data);
				if(json.has("code")&&json.getInt("code") == HTTP_SUCCESS){
					if (json.has("data")) {
						String str = json.getString("data");
						if(!TextUtils.isEmpty(str)){
							JSONObject obj = new JSONObject(str);
							if(obj.has("result")&&obj.getInt("result")==1){
								return true;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		return false;
	}
	

	private static PageDataInfo.GoodsPageInfo decodeGoodsPage(String rs){
		PageDataInfo.GoodsPageInfo info = null;
		if (!TextUtils.isEmpty(rs)) {
			info = new PageDataInfo.GoodsPageInfo();
			JSONQuery mJsonQuery = new JSONQuery(rs);
			int code = mJsonQuery.getInt("code");
			if (code == HTTP_SUCCESS) {
				info.mTongjiInfo = parseTongjiInfo(mJsonQuery.getJSONQuery("data"));
				JSONQuery data = mJsonQuery.getJSONQuery("data");
				if (data != null) {
					info.code = data.getInt("result");
					info.msg = data.getString("message");
					info.goodsId = data.getString("goods_id");
					info.isOnsell = data.getInt("is_show")==1?true:false;
					info.mBuyBtnStr = data.getString("show_str");
					JSONQuery[] imgs = data.getJSONQueryArray("preview");
					if (imgs != null) {
						info.imgs = new ArrayList<ImageStore.ImageInfo>();
						for (JSONQuery jsonQuery : imgs) {
							ImageStore.ImageInfo img = new ImageStore.ImageInfo();
							img.image = jsonQuery.getString("original");
							img.thumb = jsonQuery.getString("thumb");
							info.imgs.add(img);
						}
					}
					info.typeName = data.getString("goods_type.name");
					info.typeNameColor = parseIntOrDefault(data.getString("goods_type.color"));
					String link = data.getString("goods_type.link");
					if (link != null && link.length()>0) {
						info.typeLink = Link.parseUrl(link);
					}
					link = data.getString("secure.link");
					if (link != null && link.length()>0) {
						info.creditLink = Link.parseUrl(link);
					}
					JSONArray pts = data.getJSONArray("platform_str");
					if (pts != null && pts.length()>0) {
						info.platformStrs = toStringArray(pts);
					}
					info.showSellerAuth = data.getBoolean("is_authenticated");
					info.name = data.getString("title");
					info.priceStr = data.getString("prices");
					info.oldPriceStr = data.getString("original_prices");
					info.price = data.getString("rate");
					info.unit = data.getString("unit");
					info.buyNum = data.getString("buy_num");
					JSONQuery standard = data.getJSONQuery("prices_list");
					if (standard != null) {
						PageDataInfo.ChooseStanderdInfo mInfo = new PageDataInfo.ChooseStanderdInfo();
						mInfo.defaultPrice = standard.getString("prices");
						mInfo.imageStr = standard.getString("image");;
						JSONQuery[] goods = standard.getJSONQueryArray("standard");
						if (goods != null) {
							ArrayList<PageDataInfo.GoodsInfo> mGoodsInfos = new ArrayList<PageDataInfo.GoodsInfo>();
							PageDataInfo.GoodsInfo goodsInfo;
							for (JSONQuery good : goods) {
								goodsInfo = new PageDataInfo.GoodsInfo();
								goodsInfo.goodsId = good.getString("id");
								goodsInfo.goodsName = good.getString("standard");
								goodsInfo.price = good.getString("prices");
								goodsInfo.unit = good.getString("unit");
								goodsInfo.stock = good.getString("stock_num");
								JSONQuery promotion = good.getJSONQuery("promotion");
								if (promotion != null) {
									goodsInfo.promotionIcon = promotion.getString("marked");
									goodsInfo.discountStr = promotion.getString("abate") ;
									goodsInfo.promotionTitle = promotion.getString("notice");
									goodsInfo.promotionStr = promotion.getString("period");
									goodsInfo.promotionDetail = promotion.getString("description");
									goodsInfo.promotionStock = promotion.getString("promotion_num");
								}
								mGoodsInfos.add(goodsInfo);
							}
							mInfo.mGoodsInfos = mGoodsInfos;
						}
						info.mChooseStanderdInfo = mInfo;
					}
					info.detailTitle = data .getString("promise_title");
					JSONQuery[] promises = data.getJSONQueryArray("promise");
					if (promises != null) {
						ArrayList<PageDataInfo.GoodsDetailTextCtro> mDetailIntro = new ArrayList<PageDataInfo.GoodsDetailTextCtro>();
						PageDataInfo.GoodsDetailTextCtro detailTextCtro;
						for (JSONQuery promiseJson : promises) {
							detailTextCtro = new PageDataInfo.GoodsDetailTextCtro();
							detailTextCtro.key = promiseJson.getString("title");
							detailTextCtro.value = promiseJson.getString("value");
							detailTextCtro.showMap = promiseJson.getBoolean("icon");
							detailTextCtro.lon = promiseJson.getDouble("grid.lng");
							detailTextCtro.lat =promiseJson.getDouble("grid.lat");
							mDetailIntro.add(detailTextCtro);
						}
						info.mDetailIntro = mDetailIntro;
					}		
					
					// seller
					JSONQuery seller = data.getJSONQuery("user");
					if (seller != null) {
						info.userId = seller.getString("user_id");
						info.userName = seller.getString("name");
						info.userIcon = seller.getString("avatar");
						info.location = seller.getString("location");
						
						JSONQuery intro = seller.getJSONQuery("introduce");
						if (intro != null) {
							info.userInroduce = intro.getString("title") + intro.getString("value");
						}
						info.indexContent = seller.getString("homepage.title");
						link = seller.getString("homepage.request");
						if (link != null && link.length()>0) {
							info.indexLink = Link.parseUrl(link);
						}
						info.levelIcon = seller.getString("seller_level");
						info.sellerType = seller.getString("basic_type.type");
						info.sellerTypeStr = seller.getString("basic_type.title");
						JSONQuery[] professions = seller.getJSONQueryArray("professions");
						if (professions != null && professions.length>0) {
							ArrayList<PageDataInfo.TextIntroCtro> mTextIntroCtros =
								new ArrayList<PageDataInfo.TextIntroCtro>();
							for (JSONQuery temp : professions) {
								PageDataInfo.TextIntroCtro mTextIntroCtro = 
									new PageDataInfo.TextIntroCtro();
								mTextIntroCtro.key = temp.getString("is_major");
								mTextIntroCtro.value = temp.getString("name");
								mTextIntroCtro.unit = temp.getString("service_num");
								link = data.getString("url");
								if (link != null && link.length()>0) {
									mTextIntroCtro.link = Link.parseUrl(link);
								}
								mTextIntroCtros.add(mTextIntroCtro);
							}
							info.professionItems = mTextIntroCtros;
						}
						
						JSONQuery allTradeNum = seller.getJSONQuery("all_trade_num");
						if (allTradeNum != null) {
							info.tradeNum = allTradeNum.getString("value");
							info.tradeUnit = allTradeNum.getString("unit");
						}
						
						JSONQuery senllerCredit = seller.getJSONQuery("seller_credit");
						if (senllerCredit != null) {
							info.creditIcon = senllerCredit.getString("image");
							info.creditStr = senllerCredit.getString("desc");
						}
						
						info.duringData = seller.getString("during_date");						
					}
					
					JSONQuery business = data.getJSONQuery("business");
					if (business != null) {
						PageDataInfo.SellerLevel mSellerLevel = new PageDataInfo.SellerLevel();
						mSellerLevel.commentTilte = business.getString("merit.title");
						mSellerLevel.startNum = business.getFloat("merit.value");
						PageDataInfo.TextIntroCtro mTextIntroCtro = new PageDataInfo.TextIntroCtro();
						mTextIntroCtro.key = business.getString("totaltrade.title");
						mTextIntroCtro.value = business.getString("totaltrade.value");
						link = business.getString("request");
						if (link != null && link.length()>0) {
							mTextIntroCtro.link = Link.parseUrl(link);
						}
						mSellerLevel.tradeNum = mTextIntroCtro;
						
						JSONQuery commentJson = business.getJSONQuery("appraise");
						if (commentJson != null) {
							PageDataInfo.CommentInfo comment = new PageDataInfo.CommentInfo();
							comment.name = commentJson.getString("customer");
							comment.icon = commentJson.getString("avatar");
							comment.goodsInfo = commentJson.getString("buy_detail");
							comment.rating = commentJson.getFloat("rating");
							comment.comment = commentJson.getString("comment");
							comment.time =  commentJson.getString("add_time");
							JSONQuery[] imgItems = commentJson.getJSONQueryArray("images");
							if (imgItems != null) {
								ArrayList<ImageStore.ImageInfo> commentImgs = new ArrayList<ImageStore.ImageInfo>();
								for (JSONQuery jsonQuery : imgItems) {
									ImageStore.ImageInfo img = new ImageStore.ImageInfo();
									img.thumb=jsonQuery.getString("small");
									img.image=jsonQuery.getString("big");
									commentImgs.add(img);
								}
								comment.imgs = commentImgs;
							}
							mSellerLevel.comment = comment;
						}
						info.mSellerLevel = mSellerLevel;
					}
					
					JSONQuery[] propertys = data.getJSONQueryArray("property");
					if (propertys != null) {
						info.mPropertys = parsePropertyList(propertys);
					}
					
					info.detailStr = data.getString("detail.value");
					info.shareSpecial = data.getBoolean("share_special");
					JSONQuery shareJson = data.getJSONQuery("share");
					if (shareJson != null) {
						info.mShareInfo = parseShareInfo(shareJson);
					}					
					link = data.getString("order_link");
					if (link != null && link.length()>0) {
						info.mBuyLink = Link.parseUrl(link);
					}
					link = data.getString("consult_link");
					if (link != null && link.length()>0) {
						info.mConsultLink = Link.parseUrl(link);
					}
					JSONQuery recommend = data.getJSONQuery("recommend");
					if (recommend != null) {
						info.mRecomReason = new PageDataInfo.TextIntroCtro();
						info.mRecomReason.key = recommend.getString("title");
						info.mRecomReason.value = recommend.getString("value");
					}
					JSONQuery serviceType = data.getJSONQuery("service_type");
					if (serviceType != null) {
						info.mServiceType = parseTextIntroCtro(serviceType);
					}
					
					JSONQuery meun = data.getJSONQuery("menu");
					if (meun != null) {
						info.mMeun = new PageDataInfo.TextIntroCtro();
						info.mMeun.key = meun.getString("title");
						info.mMeun.value = meun.getString("value");
					}
					
					JSONQuery guide = data.getJSONQuery("guide");
					if (guide != null) {
						PageDataInfo.GuideInfo mGuideInfo = new PageDataInfo.GuideInfo();
						mGuideInfo.title = guide.getString("title");
						JSONQuery[] mInfos = guide.getJSONQueryArray("list");
						if (mInfos != null && mInfos.length>0) {
							ArrayList<PageDataInfo.GoodsDetailTextCtro> items = 
								new ArrayList<PageDataInfo.GoodsDetailTextCtro>();
							for (JSONQuery jsonQuery : mInfos) {
								PageDataInfo.GoodsDetailTextCtro item = new PageDataInfo.GoodsDetailTextCtro();
								item.key = jsonQuery.getString("title");
								item.value = jsonQuery.getString("value");
								items.add(item);
							}
							mGuideInfo.mInfos = items;
						}
						JSONQuery[] guideImgs = guide.getJSONQueryArray("img");
						if (guideImgs != null && guideImgs.length>0) {
							ArrayList<ImageStore.ImageInfo> items = 
								new ArrayList<ImageStore.ImageInfo>();
							for (JSONQuery jsonQuery : guideImgs) {
								ImageStore.ImageInfo img = new ImageStore.ImageInfo();
								img.image = jsonQuery.getString("original");
								img.thumb = jsonQuery.getString("thumb");
								items.add(img);
							}
							mGuideInfo.imgs = items;
						}
						info.mGuideInfo = mGuideInfo;
					}	
					
					info.followCode = data.getInt("favor.value");
					
					JSONQuery promotion = data.getJSONQuery("promotion");
					if (promotion != null) {
						info.promotionIcon = promotion.getString("marked");
						info.discountStr = promotion.getString("name");
						info.ActTitle = promotion.getString("title");
						info.promotionTitle = promotion.getString("notice");
						info.promotionStr = promotion.getString("period");
						info.promotionDetail = promotion.getString("introduce");
						link = promotion.getString("link");
						if (link != null && link.length()>0) {
							info.promotionLink = Link.parseUrl(link);
						}
					}
					
					info.lon = data.getDouble("grid.lng");
					info.lat =data.getDouble("grid.lat");
					info.iconTxt = data.getString("mark.sign");
					info.iconBg = data.getInt("mark.sign_bg");
					info.isFinish = data.getBoolean("showing.is_finish");
					info.defaultPart = parseActivityPartItem(data.getJSONQuery("showing.attend"));
					info.mParts = parseActivityParts(data.getJSONQueryArray("showing.exhibit"));
					info.mPartAttend = parseActivityParts(data.getJSONQueryArray("roster.value"));
					info.reviewDetailStr = data.getString("review.value");
					
					JSONQuery[] tags = data.getJSONQueryArray("tags");
					if (tags != null && tags.length>0) {
						info.tagItems = parseBannerList(tags);
					}
					
					JSONQuery[] items = data.getJSONQueryArray("show_items");
					if (items != null && items.length>0) {
						ArrayList<PageDataInfo.HomePageGoodsItemInfo> mGoodsItems = 
							new  ArrayList<PageDataInfo.HomePageGoodsItemInfo> ();
						for (JSONQuery jsonQuery : items) {
							PageDataInfo.HomePageGoodsItemInfo homePageGoodsItemInfo = 
								new PageDataInfo.HomePageGoodsItemInfo();
							homePageGoodsItemInfo.googsTitle = jsonQuery.getString("showtitle");
							JSONQuery[] showcase = jsonQuery.getJSONQueryArray("showcase");
							if (showcase != null) {
								ArrayList<PageDataInfo.GoodsInfo> mGoods = new ArrayList<PageDataInfo.GoodsInfo>();
								PageDataInfo.GoodsInfo goodsInfo ;
								for (JSONQuery good : showcase) {
									goodsInfo = new PageDataInfo.GoodsInfo();
									goodsInfo.goodsId = good.getString("goods_id");
									goodsInfo.image= good.getString("pic");
									goodsInfo.goodsName = good.getString("title");
									goodsInfo.price = good.getString("prices");
									goodsInfo.isFinish = good.getBoolean("is_finish");
									link = good.getString("link");
									if (link != null && link.length()>0) {
										goodsInfo.link = Link.parseUrl(link);
									}
									goodsInfo.saleNum = good.getString("buy_num");
									goodsInfo.discountStr = good.getString("abate");
									goodsInfo.promotionStr = good.getString("notice");
									goodsInfo.promotionIcon = good.getString("marked");
									goodsInfo.iconTxt = good.getString("sign");
									goodsInfo.iconBg = good.getInt("sign_bg");
									mGoods.add(goodsInfo);
								}
								homePageGoodsItemInfo.mGoods = mGoods;
							}
							link = jsonQuery.getString("showmore");
							if (link != null && link.length()>0) {
								homePageGoodsItemInfo.GoodsMoreLink = Link.parseUrl(link);
							}
							mGoodsItems.add(homePageGoodsItemInfo);
						}
						info.mGoodsItems = mGoodsItems;
					}					
				}
			}
		}
		return info;
	}
	private static final String shareCallbackWifi = "https://api-wifi.example/mobile_app/share/share_callback.php";

	private static PageDataInfo.HomePageInfo decodeHomePage(String strHomePage){
		if(TextUtils.isEmpty(strHomePage))
			return null;
		
		PageDataInfo.HomePageInfo homePageInfo = new PageDataInfo.HomePageInfo();
		JSONQuery des = new JSONQuery(strHomePage);
	
		final int code = des.getInt("code");
		if(code == HTTP_SUCCESS){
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
					if(code != HTTP_SUCCESS)
						return token;
					
					token = new PageDataInfo.TokenInfo();
					if(json.has("data"))
					{
						String dataJsonString = json.getString("data");
						if(TextUtils.isEmpty(dataJsonString))
							return null;
						
						JSONObject data = new JSONObject(dataJsonString);
						if(data.has("access_token")){
							synchronized (ServiceUtils.class) {
								hasAccessToken = true;
								requestCounter = 0;
							}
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
		if(code == HTTP_SUCCESS){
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
		if(query.getInt("code") != HTTP_SUCCESS)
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
					if(code != HTTP_SUCCESS)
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
		String s = handleResponse(Utils.isWifi() ? "https://api-wifi.example/mobile_app/customer/chat_send_goods.php"
				: "https://api.example/mobile_app/customer/chat_send_goods.php", params);
		
		PageDataInfo.ResultMessage msg = null;
		if(!TextUtils.isEmpty(s)){
			msg = new PageDataInfo.ResultMessage();
			JSONQuery json = new JSONQuery(s);
			if(json != null && json.getInt("code") == HTTP_SUCCESS){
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
			url = "https://api.example/mobile_app/share/share_callback.php";
		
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
		if(code == HTTP_SUCCESS){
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
		String url = "https://api.example/mobile_app/customer/user/trade_operate.php";
		if(Utils.isWifi())
			url = "https://api-wifi.example/mobile_app/customer/user/trade_operate.php";
		
		return decodeResultMessage(handleResponse(url, params));
	}

	private static PageDataInfo.BuyerHomePageInfo decodeBuyerHomePage(String str){
		if(TextUtils.isEmpty(str))
			return null;
		
		PageDataInfo.BuyerHomePageInfo buyerHomePageInfo = new PageDataInfo.BuyerHomePageInfo();
		JSONQuery des = new JSONQuery(str);
	
		final int code = des.getInt("code");
		if(code == HTTP_SUCCESS){
			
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
	
	
	/**
	 * Same return rule as the other parsers: null only for empty text, otherwise a SearchTagInfo
	 * that may hold nothing. A JSONException partway through keeps whatever was filled before it,
	 * e.g. seller tags parsed but service tags missing.
	 */
	private static ServiceUtils.SearchTagInfo parseSearchTagInfo2(String text) {
		ServiceUtils.SearchTagInfo tagInfo = null;
		if (!TextUtils.isEmpty(text)) {
			tagInfo = new ServiceUtils.SearchTagInfo();
			JSONQuery query = new JSONQuery(text);
			if (query.getInt("code") == HTTP_SUCCESS) {
				try {
					tagInfo.mTongjiInfo = parseTongjiInfo(query.getJSONQuery("data"));
					
					JSONArray tempArray = query.getJSONArray("data.seller_tags");
					// The tag lists stay null, not empty, when the array is absent or has zero
					// entries, so readers must null-check mSellerTags and mGoodsTags.
					if (tempArray != null && tempArray.length() > 0) {
						ArrayList<ServiceUtils.StyleItemInfo> tags = tagInfo.mSellerTags = new ArrayList<ServiceUtils.StyleItemInfo>();
						for (int i = 0; i < tempArray.length(); i++) {
							ServiceUtils.StyleItemInfo tagInfo2 = new ServiceUtils.StyleItemInfo();
							tagInfo2.name = tempArray.getString(i);
							tags.add(tagInfo2);
						}
					}
					
					tempArray = query.getJSONArray("data.service_tags");
					if (tempArray != null && tempArray.length() > 0) {
						ArrayList<ServiceUtils.StyleItemInfo> tags = tagInfo.mGoodsTags = new ArrayList<ServiceUtils.StyleItemInfo>();
						for (int i = 0; i < tempArray.length(); i++) {
							ServiceUtils.StyleItemInfo tagInfo2 = new ServiceUtils.StyleItemInfo();
							tagInfo2.name = tempArray.getString(i);
							tags.add(tagInfo2);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		return tagInfo;
	}
	
	/**
	 * Returns null only for null or empty text. Any other input yields a non-null object, left
	 * with default fields when code is not 200 or "data" is absent, so callers cannot use null to
	 * detect a server error.
	 */
	private static PageDataInfo.GoodsListInfo parseGoodsListInfo(String text) {
		PageDataInfo.GoodsListInfo goodsListInfo = null;
		if (!TextUtils.isEmpty(text)) {
			goodsListInfo = new PageDataInfo.GoodsListInfo();
			JSONQuery query = new JSONQuery(text);
			if (query.getInt("code") == HTTP_SUCCESS) {
				JSONQuery dataQuery = query.getJSONQuery("data");
				if (dataQuery != null) {
					goodsListInfo.mTongjiInfo = parseTongjiInfo(dataQuery);
					goodsListInfo.isRecommendData = dataQuery.getBoolean("recommend");
					goodsListInfo.tips = dataQuery.getString("notice");
					
					JSONQuery[] queryArray = dataQuery.getJSONQueryArray("list");
					if (queryArray != null && queryArray.length > 0) {
						goodsListInfo.mGoodsInfos = parseGoodsList(queryArray);
					}
					
					// screenInfo is always built but attached only if at least one of filter,
					// orderby or types exists. An orderby whose goods and seller entries both fail
					// still counts, which attaches a ScreeningInfo with no sort info.
					PageDataInfo.ScreeningInfo screenInfo = new PageDataInfo.ScreeningInfo();
					JSONQuery filterQuery = dataQuery.getJSONQuery("filter");
					if (filterQuery != null) {
						screenInfo.mFilterItem = parseOptionInfo(filterQuery);
					}
					
					JSONQuery orderQuery = dataQuery.getJSONQuery("orderby");
					if (orderQuery != null) {
						queryArray = orderQuery.getJSONQueryArray("goods");
						if (queryArray != null) {
							PageDataInfo.OptionInfo optionInfo = new PageDataInfo.OptionInfo();
							// Sort options are always single-choice (subType 1), unlike the
							// filter, whose type comes from the server.
							optionInfo.subType = PageDataInfo.OptionInfo.SINGLE;
							// Goods and seller sort share the one "title" of the orderby object.
							optionInfo.title = orderQuery.getString("title");
							optionInfo.subItems = parseSelectOptions(queryArray);
							// A sort option is dropped entirely when parseSelectOptions gives
							// null, so the UI never receives an option without items.
							if (optionInfo.subItems != null)
								screenInfo.mGoodsSortInfo = optionInfo;
						}
						
						queryArray = orderQuery.getJSONQueryArray("seller");
						if (queryArray != null) {
							PageDataInfo.OptionInfo optionInfo = new PageDataInfo.OptionInfo();
							optionInfo.subType = PageDataInfo.OptionInfo.SINGLE;
							optionInfo.title = orderQuery.getString("title");
							optionInfo.subItems = parseSelectOptions(queryArray);
							if (optionInfo.subItems != null)
								screenInfo.mSellerSortInfo = optionInfo;
						}
					}
					
					JSONQuery typesQuery = dataQuery.getJSONQuery("types");
					if (typesQuery != null) {
						screenInfo.mTypeItem = parseOptionInfo(typesQuery);
					}
					
					if (filterQuery != null || orderQuery != null || typesQuery != null) {
						goodsListInfo.mScreeningInfo = screenInfo;
					}
				}
			}
		}

		return goodsListInfo;
	}
	
	/**
	 * The seller id is read from "user_id" here but from "seller_id" in
	 * parseRecommendStoreListInfo. Both feed StoreInfo.sellerId, so the two endpoints must keep
	 * these key names.
	 */
	private static PageDataInfo.StoreListInfo parseStoreListInfo(String text) {
		PageDataInfo.StoreListInfo storeListInfo = null;
		if (!TextUtils.isEmpty(text)) {
			storeListInfo = new PageDataInfo.StoreListInfo();
			JSONQuery query = new JSONQuery(text);
			if (query.getInt("code") == HTTP_SUCCESS) {
				// parseTongjiInfo receives the "data" query even when "data" is absent, so it is
				// passed whatever getJSONQuery returns for a missing key.
				storeListInfo.mTongjiInfo = parseTongjiInfo(query.getJSONQuery("data"));
				storeListInfo.title = query.getString("data.title");
				
				JSONQuery[] queryArray = query.getJSONQueryArray("data.list");
				if (queryArray != null && queryArray.length > 0) {
					ArrayList<PageDataInfo.StoreInfo> stores = new ArrayList<PageDataInfo.StoreInfo>();
					PageDataInfo.StoreInfo storeInfo = null;
					for (JSONQuery query2 : queryArray) {
						storeInfo = new PageDataInfo.StoreInfo();
						storeInfo.sellerId = query2.getString("user_id");
						storeInfo.sellerName = query2.getString("name");
						storeInfo.cover = query2.getString("cover");
						storeInfo.rating = query2.getFloat("score");
						storeInfo.tradeNum = query2.getString("trade_num");
						storeInfo.goodsNum = query2.getString("goods_num");
						
						String linkStr = query2.getString("link");
						// link stays null for a missing or empty "link", so Link.parseUrl is never
						// called with empty text.
						if (linkStr != null && linkStr.length() > 0){
							storeInfo.link = Link.parseUrl(linkStr);
						}
						
						stores.add(storeInfo);
					}
					storeListInfo.mStores = stores;
				}
				
				JSONQuery shareQuery = query.getJSONQuery("data.share");
				if (shareQuery != null)
					storeListInfo.mShareInfo = parseShareInfo(shareQuery);
			}
		}

		return storeListInfo;
	}
	
	/**
	 * Differs from parseStoreListInfo: it reads the recommend flag, builds the filter inline from
	 * choice_type, title and options instead of via parseOptionInfo, and has no share info.
	 */
	private static PageDataInfo.StoreListInfo parseRecommendStoreListInfo(String text) {
		PageDataInfo.StoreListInfo storeListInfo = null;
		if (!TextUtils.isEmpty(text)) {
			storeListInfo = new PageDataInfo.StoreListInfo();
			JSONQuery query = new JSONQuery(text);
			if (query.getInt("code") == HTTP_SUCCESS) {
				JSONQuery dataQuery = query.getJSONQuery("data");
				if (dataQuery != null) {
					storeListInfo.mTongjiInfo = parseTongjiInfo(dataQuery);
					storeListInfo.isRecommendData = dataQuery.getBoolean("recommend");
					
					JSONQuery[] queryArray = dataQuery.getJSONQueryArray("list");
					if (queryArray != null && queryArray.length > 0) {
						ArrayList<PageDataInfo.StoreInfo> stores = new ArrayList<PageDataInfo.StoreInfo>();
						PageDataInfo.StoreInfo storeInfo = null;
						for (JSONQuery query2 : queryArray) {
							storeInfo = new PageDataInfo.StoreInfo();
							storeInfo.sellerId = query2.getString("seller_id");
							storeInfo.sellerName = query2.getString("name");
							storeInfo.cover = query2.getString("cover");
							storeInfo.rating = query2.getFloat("score");
							storeInfo.tradeNum = query2.getString("trade_num");
							storeInfo.goodsNum = query2.getString("goods_num");
							
							String linkStr = query2.getString("link");
							if (linkStr != null && linkStr.length() > 0){
								storeInfo.link = Link.parseUrl(linkStr);
							}
							stores.add(storeInfo);
						}
						storeListInfo.mStores = stores;
					}
					
					PageDataInfo.ScreeningInfo screenInfo = new PageDataInfo.ScreeningInfo();
					JSONQuery queryQuery = dataQuery.getJSONQuery("filter");
					if (queryQuery != null) {
						PageDataInfo.OptionInfo optionInfo = new PageDataInfo.OptionInfo();
						optionInfo.subType = queryQuery.getInt("choice_type");
						optionInfo.title = queryQuery.getString("title");
						queryArray = queryQuery.getJSONQueryArray("options");
						// With no "options" array the filter is still attached, with null
						// subItems, unlike the sort options, which are dropped in that case.
						if (queryArray != null)
							optionInfo.subItems = parseOptionInfos(queryArray);
						screenInfo.mFilterItem = optionInfo;
					}
					
					JSONQuery orderQuery = dataQuery.getJSONQuery("orderby");
					if (orderQuery != null) {
						queryArray = orderQuery.getJSONQueryArray("goods");
						if (queryArray != null) {
							PageDataInfo.OptionInfo optionInfo = new PageDataInfo.OptionInfo();
							optionInfo.subType = PageDataInfo.OptionInfo.SINGLE;
							optionInfo.title = orderQuery.getString("title");
							optionInfo.subItems = parseSelectOptions(queryArray);
							if (optionInfo.subItems != null)
								screenInfo.mGoodsSortInfo = optionInfo;
						}
						
						queryArray = orderQuery.getJSONQueryArray("seller");
						if (queryArray != null) {
							PageDataInfo.OptionInfo optionInfo = new PageDataInfo.OptionInfo();
							optionInfo.subType = PageDataInfo.OptionInfo.SINGLE;
							optionInfo.title = orderQuery.getString("title");
							optionInfo.subItems = parseSelectOptions(queryArray);
							if (optionInfo.subItems != null)
								screenInfo.mSellerSortInfo = optionInfo;
						}
					}
					
					// There is no "types" section here, so only filter or orderby decide whether
					// screening info is attached.
					if (queryQuery != null || orderQuery != null) {
						storeListInfo.mScreeningInfo = screenInfo;
					}
				}
			}
		}

		return storeListInfo;
	}
	
	/**
	 * Returns null for empty text, a non-200 code, or a missing "data.list". A present but empty
	 * list gives an empty ArrayList.
	 */
	private static ArrayList<MQTTChatMsg> parseChatMessages(String text) {
		ArrayList<MQTTChatMsg> mqttChatMsgList = null;
		if (!TextUtils.isEmpty(text)) {
			JSONQuery query = new JSONQuery(text);
			if (query.getInt("code") == HTTP_SUCCESS) {
				try {
					JSONArray tempJsonArray = query.getJSONArray("data.list");
					if (tempJsonArray == null)
						return null;
					mqttChatMsgList = new ArrayList<MQTTChatMsg>();
					for (int i = 0; i < tempJsonArray.length(); i++) {
						// Each entry is a serialized message string. Empty strings and strings
						// that stringToMsg rejects are skipped, so the result may be shorter than
						// the server array.
						String temp = tempJsonArray.getString(i);
						if (!TextUtils.isEmpty(temp)) {
							MQTTChatMsg mqttChatMsg = MQTTChat.getInstance().stringToMsg(temp);
							if (mqttChatMsg != null) {
								mqttChatMsgList.add(mqttChatMsg);
								PLog.out("devuser", mqttChatMsg.id + "---" + mqttChatMsg.content);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return mqttChatMsgList;
	}

	/** Code of a successful response, as kept in MyCenter.rc. */
	public static final int HTTP_SUCCESS = 200;

	private static final String hotAdUrl = "https://api.example/mobile_app/event/get_hot_ad.php";
	private static final String hotAdWifiUrl = "https://api-wifi.example/mobile_app/event/get_hot_ad.php";
	private static final String waipaiAdUrl = "https://api.example/mobile_app/event/get_waipai_ad.php";
	private static final String waipaiAdWifiUrl = "https://api-wifi.example/mobile_app/event/get_waipai_ad.php";
	private static final String hotDataUrl = "https://api.example/mobile_app/event/get_hot_data.php";
	private static final String hotDataWifiUrl = "https://api-wifi.example/mobile_app/event/get_hot_data.php";
	private static final String hotListUrl = "https://api.example/mobile_app/event/get_hot_list.php";
	private static final String hotListWifiUrl = "https://api-wifi.example/mobile_app/event/get_hot_list.php";
	private static final String hotTopUrl = "https://api.example/mobile_app/event/get_hot_top.php";
	private static final String hotTopWifiUrl = "https://api-wifi.example/mobile_app/event/get_hot_top.php";
	private static final String waipaiIndexUrl = "https://api.example/mobile_app/event/get_waipai_index.php";
	private static final String waipaiIndexWifiUrl = "https://api-wifi.example/mobile_app/event/get_waipai_index.php";
	private static final String waipaiListUrl = "https://api.example/mobile_app/event/get_waipai_list.php";
	private static final String waipaiListWifiUrl = "https://api-wifi.example/mobile_app/event/get_waipai_list.php";
	private static final String findIndexUrl = "https://api.example/mobile_app/event/get_find_index.php";
	private static final String findIndexWifiUrl = "https://api-wifi.example/mobile_app/event/get_find_index.php";
	private static final String userFollowUrl = "https://api.example/mobile_app/user/get_user_follow.php";
	private static final String userFollowWifiUrl = "https://api-wifi.example/mobile_app/user/get_user_follow.php";
	private static final String userByFollowUrl = "https://api.example/mobile_app/user/get_user_by_follow.php";
	private static final String userByFollowWifiUrl = "https://api-wifi.example/mobile_app/user/get_user_by_follow.php";
	private static final String reviewPageUrl = "https://api.example/mobile_app/task/add_review_page.php";
	private static final String reviewPageWifiUrl = "https://api-wifi.example/mobile_app/task/add_review_page.php";
	private static final String reviewActUrl = "https://api.example/mobile_app/task/add_review_act.php";
	private static final String reviewActWifiUrl = "https://api-wifi.example/mobile_app/task/add_review_act.php";
	private static final String detailInfoUrl = "https://api.example/mobile_app/event/get_detail_info.php";
	private static final String detailInfoWifiUrl = "https://api-wifi.example/mobile_app/event/get_detail_info.php";
	private static final String faqListUrl = "https://api.example/mobile_app/task/get_profile_faq_list.php";
	private static final String faqListWifiUrl = "https://api-wifi.example/mobile_app/task/get_profile_faq_list.php";
	private static final String quoteInfoUrl = "https://api.example/mobile_app/task/get_quote_info.php";
	private static final String quoteInfoWifiUrl = "https://api-wifi.example/mobile_app/task/get_quote_info.php";
	private static final String submitMessageUrl = "https://api.example/mobile_app/task/submit_message.php";
	private static final String submitMessageWifiUrl = "https://api-wifi.example/mobile_app/task/submit_message.php";

	private static String postRequest(String url, JSONObject jsonObject) {
		return handleResponse(url, jsonObject);
	}

	private static String handleResponse(String url, JSONObject jsonObject, Context context) {
		return postSignedRequest(url, jsonObject, context);
	}

	/**
	 * 热门页广告，成功时写入缓存
	 */
	public static ServiceUtils.BannerMoudleInfo getBannerInfo(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? hotAdWifiUrl : hotAdUrl, params);
		if (strResult != null && strResult.length() > 0) {
			saveJsonToFile(strResult, bannerCacheFile);
		}
		return parseBannerInfo(strResult);
	}

	public static ServiceUtils.BannerMoudleInfo getBannerInfoCache() {
		String strResult = getFileJson(bannerCacheFile);
		PLog.out("dev", "缓存返回：" + strResult);
		return parseBannerInfo(strResult);
	}

	/**
	 * 外拍页广告，成功时写入缓存
	 */
	public static ServiceUtils.BannerMoudleInfo getPaiBannerInfo(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? waipaiAdWifiUrl : waipaiAdUrl, params);
		if (strResult != null && strResult.length() > 0) {
			saveJsonToFile(strResult, paiBannerCacheFile);
		}
		return parseBannerInfo(strResult);
	}

	public static ServiceUtils.BannerMoudleInfo getPaiBannerInfoCache() {
		String strResult = getFileJson(paiBannerCacheFile);
		PLog.out("dev", "缓存返回：" + strResult);
		return parseBannerInfo(strResult);
	}

	/**
	 * 热门页分类列表，成功时写入缓存
	 */
	public static ArrayList getHotpageData(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? hotDataWifiUrl : hotDataUrl, params);
		if (strResult != null && strResult.length() > 0) {
			saveJsonToFile(strResult, hotPageCacheFile);
		}
		return parseHotPageList(strResult);
	}

	public static ArrayList getHotpageDataCache() {
		String strResult = getFileJson(hotPageCacheFile);
		PLog.out("dev", "缓存返回：" + strResult);
		return parseHotPageList(strResult);
	}

	/**
	 * 热门分类的下一页
	 */
	public static ArrayList getHotPageMore(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? hotListWifiUrl : hotListUrl, params);
		return parseHotPageList(strResult);
	}

	/**
	 * 首页入口，成功时写入缓存
	 */
	public static PageDataInfo.IndexPageInfo getIndexPage(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? hotTopWifiUrl : hotTopUrl, params);
		if (strResult != null && strResult.length() > 0) {
			saveJsonToFile(strResult, hotIndexCacheFile);
		}
		return decodeIndexPageInfo(strResult);
	}

	public static PageDataInfo.IndexPageInfo getIndexpageDataCache() {
		String strResult = getFileJson(hotIndexCacheFile);
		PLog.out("dev", "缓存返回：" + strResult);
		return decodeIndexPageInfo(strResult);
	}

	/**
	 * 外拍首页入口，成功时写入缓存
	 */
	public static PageDataInfo.IndexPageInfo getPaiIndexPage(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? waipaiIndexWifiUrl : waipaiIndexUrl, params);
		if (strResult != null && strResult.length() > 0) {
			saveJsonToFile(strResult, paiIndexCacheFile);
		}
		return decodeIndexPageInfo(strResult);
	}

	public static PageDataInfo.IndexPageInfo getPaiIndexpageDataCache() {
		String strResult = getFileJson(paiIndexCacheFile);
		PLog.out("dev", "缓存返回：" + strResult);
		return decodeIndexPageInfo(strResult);
	}

	/**
	 * 外拍活动列表，成功时写入缓存
	 */
	public static PageDataInfo.WaiPaiInfo getWaiPaiList(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? waipaiListWifiUrl : waipaiListUrl, params);
		if (strResult != null && strResult.length() > 0) {
			saveJsonToFile(strResult, waipaiCacheFile);
		}
		return parseWaiPaiList(strResult);
	}

	public static PageDataInfo.WaiPaiInfo getWaiPaiListCache() {
		String strResult = getFileJson(waipaiCacheFile);
		PLog.out("devlog", "缓存返回：" + strResult);
		return parseWaiPaiList(strResult);
	}

	/**
	 * Parses the cached answer of the named interface. Only the visitor index page
	 * (Utils.VISITOR_INDEX_INTERFACE) is kept this way; other names and a missing cache give null.
	 */
	public static Object parseCachedApiResult(String apiName) {
		if (Utils.VISITOR_INDEX_INTERFACE.equals(apiName)) {
			return decodeIndexPageInfo(getFileJson(hotIndexCacheFile));
		}
		return null;
	}

	/**
	 * 发现页，成功时写入缓存
	 */
	public static ServiceUtils.FindPageInfo getFindpageData(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? findIndexWifiUrl : findIndexUrl, params);
		if (strResult != null && strResult.length() > 0) {
			saveJsonToFile(strResult, findPageCacheFile);
		}
		return parseFindPage(strResult);
	}

	public static ServiceUtils.FindPageInfo getFindpageDataCahce() {
		String strResult = getFileJson(findPageCacheFile);
		PLog.out("dev", "缓存返回：" + strResult);
		return parseFindPage(strResult);
	}

	/**
	 * 关注的人
	 */
	public static ArrayList getFollowUsers(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? userByFollowWifiUrl : userByFollowUrl, params);
		return parseUserList(strResult);
	}

	/**
	 * 粉丝
	 */
	public static ArrayList getBeFollowUsers(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? userFollowWifiUrl : userFollowUrl, params);
		return parseUserList(strResult);
	}

	/**
	 * 评价页信息
	 */
	public static PageDataInfo.ReviewInfo getReviewInfo(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? reviewPageWifiUrl : reviewPageUrl, params);
		return parseReviewInfo(strResult);
	}

	/**
	 * 帮助页 (一个资料的问题解答)
	 */
	public static PageDataInfo.FAQPageInfo getFAQList(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? faqListWifiUrl : faqListUrl, params);
		return parseFaqPage(strResult);
	}

	/**
	 * 报价名片 (一个报价的资料与留言)
	 */
	public static PageDataInfo.QuoteCardInfo getQuoteCardInfo(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? quoteInfoWifiUrl : quoteInfoUrl, params);
		return parseQuoteCard(strResult);
	}

	/**
	 * 报价留言; code and msg come from data, null for an empty body
	 */
	public static PageDataInfo.ResultMessage submitMessage(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? submitMessageWifiUrl : submitMessageUrl, params);
		PageDataInfo.ResultMessage resultMessage = null;
		if (!TextUtils.isEmpty(strResult)) {
			resultMessage = new PageDataInfo.ResultMessage();
			JSONQuery jQuery = new JSONQuery(strResult);
			if (jQuery.getInt("code") == HTTP_SUCCESS) {
				resultMessage.code = jQuery.getInt("data.code");
				resultMessage.msg = jQuery.getString("data.message");
			}
		}
		return resultMessage;
	}

	/**
	 * 提交评价
	 */
	public static PageDataInfo.ResultMessage postReview(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? reviewActWifiUrl : reviewActUrl, params);
		return decodeResultMessage(strResult);
	}

	/**
	 * 模特/摄影师名片详情
	 */
	public static PageDataInfo.CardPageInfo getCardDetailPageInfo(JSONObject params) {
		String strResult = handleResponse(Utils.isWifi() ? detailInfoWifiUrl : detailInfoUrl, params);
		return parseCardPage(strResult);
	}

	/**
	 * 交易进度 (订单状态页)
	 */
	public static PageDataInfo.TradeDetailInfo getTradeDetail(JSONObject params) {
		String url = "https://api.example/mobile_app/customer/user/trade_schedule.php";
		if (Utils.isWifi()) {
			url = "https://api-wifi.example/mobile_app/customer/user/trade_schedule.php";
		}

		String strResult = handleResponse(url, params);

		return parseTradeDetail(strResult);
	}

	/**
	 * 服务城市列表，成功时写入缓存
	 */
	public static PageDataInfo.SuportLocationPageInfo getSuportLocations() {
		return getSuportLocationInfo(null);
	}

	/**
	 * Reads a downloaded image file whole; null when it cannot be read.
	 */
	public static byte[] getImageData(String filePath) {
		byte[] data = null;
		try {
			byte[] buffer = new byte[1024 * 10];
			int read = 0;
			FileInputStream fis = new FileInputStream(filePath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((read = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, read);
			}
			data = baos.toByteArray();
			baos.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Returns null for an empty body or a code other than 200. Each banner takes the module's mid
	 * and dmid when it has none of its own.
	 */
	private static ServiceUtils.BannerMoudleInfo parseBannerInfo(String json) {
		ServiceUtils.BannerMoudleInfo infoMoudle = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				infoMoudle = new ServiceUtils.BannerMoudleInfo();
				JSONObject jo = new JSONObject(json);
				if (jo.has("code")) {
					if (jo.getInt("code") != HTTP_SUCCESS) {
						return null;
					}
					if (jo.has("data")) {
						String data = jo.getString("data");
						if (!TextUtils.isEmpty(data)) {
							JSONObject dataJObject = new JSONObject(data);
							infoMoudle.mTongjiInfo = parseTongjiMode(dataJObject);
							if (dataJObject.has("list")) {
								infoMoudle.mBannerInfos = parseAdBanners(dataJObject.getJSONArray("list"), infoMoudle.mTongjiInfo, "ad_img", "ad_url");
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return infoMoudle;
	}

	/**
	 * Banners from an array of objects whose image and link sit under the given keys. A banner
	 * without its own mid or dmid takes the module's.
	 */
	private static ArrayList<BannerInfo> parseAdBanners(JSONArray array, TongjiModeInfo moudleTongji, String imageKey, String urlKey) throws JSONException {
		ArrayList<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject tempJO = (JSONObject) array.opt(i);
			BannerInfo info = new BannerInfo();
			if (tempJO.has(imageKey)) {
				info.imageUrl = tempJO.getString(imageKey);
			}
			if (tempJO.has(urlKey)) {
				info.link = Link.parseUrl(tempJO.getString(urlKey));
			}
			info.mTongjiInfo = parseTongjiMode(tempJO);
			if (info.mTongjiInfo != null && info.mTongjiInfo.mid == null
					&& moudleTongji != null && moudleTongji.mid != null) {
				info.mTongjiInfo.mid = moudleTongji.mid;
			}
			if (info.mTongjiInfo != null && info.mTongjiInfo.did == null
					&& moudleTongji != null && moudleTongji.did != null) {
				info.mTongjiInfo.did = moudleTongji.did;
			}
			bannerInfos.add(info);
		}
		return bannerInfos;
	}

	/**
	 * Returns null for a code other than 200, a "data" that is not a non-empty array, or a parse
	 * failure.
	 */
	private static ArrayList parseHotPageList(String json) {
		ArrayList<ServiceUtils.ClassifyItemInfo> infos = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				infos = new ArrayList<ServiceUtils.ClassifyItemInfo>();
				JSONObject jo = new JSONObject(json);
				if (jo.has("code")) {
					if (jo.getInt("code") != HTTP_SUCCESS) {
						return null;
					}
					if (jo.has("data")) {
						String data = jo.getString("data");
						if (TextUtils.isEmpty(data)) {
							return null;
						}
						JSONArray array = new JSONArray(data);
						for (int i = 0; i < array.length(); i++) {
							JSONObject tempJO = (JSONObject) array.opt(i);
							ServiceUtils.ClassifyItemInfo info = new ServiceUtils.ClassifyItemInfo();
							if (tempJO.has("name")) {
								info.name = tempJO.getString("name");
							}
							if (tempJO.has("query")) {
								info.query = Link.parseUrl(tempJO.getString("query"));
							}
							if (tempJO.has("about")) {
								info.aboutUrl = tempJO.getString("about");
							}
							if (tempJO.has("query_str")) {
								info.aboutStr = tempJO.getString("query_str");
							}
							info.mTongjiInfo = parseTongjiMode(tempJO);
							if (tempJO.has("user_list")) {
								ArrayList<ServiceUtils.ListPageUser> listPageUsers = new ArrayList<ServiceUtils.ListPageUser>();
								String userList = tempJO.getString("user_list");
								if (!TextUtils.isEmpty(userList)) {
									JSONArray userArray = new JSONArray(userList);
									for (int j = 0; j < userArray.length(); j++) {
										JSONObject userJO = (JSONObject) userArray.opt(j);
										ServiceUtils.ListPageUser user = new ServiceUtils.ListPageUser();
										if (userJO.has("user_id"))
											user.id = userJO.getString("user_id");
										if (userJO.has("url"))
											user.userInfoUrl = userJO.getString("url");
										if (userJO.has("wifi_url"))
											user.userInfoWifiUrl = userJO.getString("wifi_url");
										if (userJO.has("num"))
											user.scoreNum = userJO.getString("num");
										if (userJO.has("unit"))
											user.scoreUnt = userJO.getString("unit");
										if (userJO.has("tips"))
											user.tips = userJO.getString("tips");
										if (userJO.has("tips_remark"))
											user.oldPrice = userJO.getString("tips_remark");
										if (userJO.has("nickname"))
											user.name = userJO.getString("nickname");
										if (userJO.has("user_icon"))
											user.icon = userJO.getString("user_icon");
										if (userJO.has("style"))
											user.style = userJO.getString("style");
										user.mTongjiInfo = parseTongjiMode(userJO);
										if (user.mTongjiInfo != null && user.mTongjiInfo.mid == null
												&& info.mTongjiInfo != null && info.mTongjiInfo.mid != null)
											user.mTongjiInfo.mid = info.mTongjiInfo.mid;
										if (user.mTongjiInfo != null && user.mTongjiInfo.did == null
												&& info.mTongjiInfo != null && info.mTongjiInfo.did != null)
											user.mTongjiInfo.did = info.mTongjiInfo.did;
										listPageUsers.add(user);
									}
								}
								info.items = listPageUsers;
							}
							infos.add(info);
						}
					}
				}
			} catch (Exception e) {
				infos = null;
				e.printStackTrace();
			}
		}
		return infos;
	}

	/**
	 * Returns null for an empty body or for code 200 without "data"; another code or a parse
	 * failure gives an info with no items.
	 */
	private static PageDataInfo.WaiPaiInfo parseWaiPaiList(String json) {
		PageDataInfo.WaiPaiInfo waiPaiInfos = null;
		if (!TextUtils.isEmpty(json)) {
			waiPaiInfos = new PageDataInfo.WaiPaiInfo();
			try {
				JSONObject jo = new JSONObject(json);
				if (jo.has("code") && jo.getInt("code") == HTTP_SUCCESS) {
					if (!jo.has("data")) {
						return null;
					}
					String data = jo.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject dataJo = new JSONObject(data);
						waiPaiInfos.mTongjiInfo = parseTongjiMode(dataJo);
						if (dataJo.has("name")) {
							waiPaiInfos.title = dataJo.getString("name");
						}
						if (dataJo.has("list")) {
							String itemList = dataJo.getString("list");
							if (!TextUtils.isEmpty(itemList)) {
								ArrayList<PageDataInfo.WaiPaiItem> list = new ArrayList<PageDataInfo.WaiPaiItem>();
								JSONArray array = new JSONArray(itemList);
								for (int i = 0; i < array.length(); i++) {
									JSONObject tempJo = (JSONObject) array.opt(i);
									PageDataInfo.WaiPaiItem waiPaiItem = new PageDataInfo.WaiPaiItem();
									if (tempJo.has("is_finish"))
										waiPaiItem.isFinish = tempJo.getString("is_finish").equals("1");
									if (tempJo.has("event_id"))
										waiPaiItem.eventId = tempJo.getString("event_id");
									if (tempJo.has("title"))
										waiPaiItem.title = tempJo.getString("title");
									if (tempJo.has("nickname"))
										waiPaiItem.nickname = tempJo.getString("nickname");
									if (tempJo.has("start_time"))
										waiPaiItem.startTime = tempJo.getString("start_time");
									if (tempJo.has("budget"))
										waiPaiItem.budget = tempJo.getString("budget");
									if (tempJo.has("event_join"))
										waiPaiItem.joinNum = tempJo.getString("event_join");
									if (tempJo.has("cover_image"))
										waiPaiItem.coverImg = tempJo.getString("cover_image");
									if (tempJo.has("url"))
										waiPaiItem.mLink = Link.parseUrl(tempJo.getString("url"));
									if (tempJo.has("icon_text"))
										waiPaiItem.iconTxt = tempJo.getString("icon_text");
									if (tempJo.has("icon_bg"))
										waiPaiItem.iconBg = tempJo.getInt("icon_bg");
									waiPaiItem.mTongjiInfo = parseTongjiMode(tempJo);
									list.add(waiPaiItem);
								}
								waiPaiInfos.mItems = list;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return waiPaiInfos;
	}

	/**
	 * Returns null for an empty body, or for code 200 without "data". The "layout" entries become
	 * IndexPageItems in order.
	 */
	private static PageDataInfo.IndexPageInfo decodeIndexPageInfo(String json) {
		PageDataInfo.IndexPageInfo info = null;
		if (!TextUtils.isEmpty(json)) {
			info = new PageDataInfo.IndexPageInfo();
			try {
				JSONObject jsonD = new JSONObject(json);
				if (jsonD.has("code") && jsonD.getInt("code") == HTTP_SUCCESS) {
					if (!jsonD.has("data")) {
						return null;
					}
					String data = jsonD.getString("data");
					if (!TextUtils.isEmpty(data)) {
						jsonD = new JSONObject(data);
						info.mTongjiInfo = parseTongjiMode(jsonD);
						if (jsonD.has("layout")) {
							data = jsonD.getString("layout");
							if (!TextUtils.isEmpty(data)) {
								ArrayList<PageDataInfo.IndexPageItem> items = new ArrayList<PageDataInfo.IndexPageItem>();
								JSONArray array = new JSONArray(data);
								for (int i = 0; i < array.length(); i++) {
									PageDataInfo.IndexPageItem item = new PageDataInfo.IndexPageItem();
									JSONObject objectTemp = (JSONObject) array.opt(i);
									if (objectTemp.has("text"))
										item.text = objectTemp.getString("text");
									if (objectTemp.has("text1"))
										item.text2 = objectTemp.getString("text1");
									if (objectTemp.has("text_col"))
										item.textColor = parseColor(objectTemp.getString("text_col"), 0xffffffff);
									if (objectTemp.has("text1_col"))
										item.text2Color = parseColor(objectTemp.getString("text1_col"), 0xffffffff);
									if (objectTemp.has("bg_col"))
										item.bgColor = parseColor(objectTemp.getString("bg_col"), 0xffffffff);
									if (objectTemp.has("bg_col_over"))
										item.bgColorOver = parseColor(objectTemp.getString("bg_col_over"), 0xffffffff);
									if (objectTemp.has("url"))
										item.mLink = Link.parseUrl(objectTemp.getString("url"));
									if (objectTemp.has("recom_num"))
										item.pointNum = objectTemp.getString("recom_num");
									item.mTongjiInfo = parseTongjiMode(objectTemp);
									items.add(item);
								}
								info.mItems = items;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**
	 * Returns null for an empty body, a body without "code", or code 200 without "data". The ad and
	 * topic banners take their module's mid and dmid when they have none.
	 */
	private static ServiceUtils.FindPageInfo parseFindPage(String json) {
		ServiceUtils.FindPageInfo findPageInfo = null;
		if (!TextUtils.isEmpty(json)) {
			ServiceUtils.FindPageInfo info = new ServiceUtils.FindPageInfo();
			try {
				JSONObject jo = new JSONObject(json);
				if (jo.has("code")) {
					if (jo.getInt("code") == HTTP_SUCCESS) {
						if (!jo.has("data")) {
							return null;
						}
						String data = jo.getString("data");
						if (!TextUtils.isEmpty(data)) {
							JSONObject dataJo = new JSONObject(data);
							if (dataJo.has("tag")) {
								String tag = dataJo.getString("tag");
								if (!TextUtils.isEmpty(tag)) {
									JSONObject tagJo = new JSONObject(tag);
									ServiceUtils.SearchTagInfo tagInfo = new ServiceUtils.SearchTagInfo();
									tagInfo.mTongjiInfo = parseTongjiMode(tagJo);
									if (tagJo.has("list")) {
										String list = tagJo.getString("list");
										if (!TextUtils.isEmpty(list)) {
											ArrayList<ServiceUtils.StyleItemInfo> styleItems = new ArrayList<ServiceUtils.StyleItemInfo>();
											JSONArray array = new JSONArray(list);
											for (int i = 0; i < array.length(); i++) {
												JSONObject tempJo = (JSONObject) array.opt(i);
												ServiceUtils.StyleItemInfo styleItem = new ServiceUtils.StyleItemInfo();
												if (tempJo.has("tag"))
													styleItem.name = tempJo.getString("tag");
												if (tempJo.has("tag_id"))
													styleItem.styleId = tempJo.getString("tag_id");
												if (tempJo.has("url"))
													styleItem.mLink = Link.parseUrl(tempJo.getString("url"));
												styleItem.mTongjiInfo = parseTongjiMode(tempJo);
												if (styleItem.mTongjiInfo != null && styleItem.mTongjiInfo.mid == null
														&& tagInfo.mTongjiInfo != null && tagInfo.mTongjiInfo.mid != null)
													styleItem.mTongjiInfo.mid = tagInfo.mTongjiInfo.mid;
												if (styleItem.mTongjiInfo != null && styleItem.mTongjiInfo.did == null
														&& tagInfo.mTongjiInfo != null && tagInfo.mTongjiInfo.did != null)
													styleItem.mTongjiInfo.did = tagInfo.mTongjiInfo.did;
												styleItems.add(styleItem);
											}
											tagInfo.mStyleItems = styleItems;
										}
									}
									info.mStyleItem = tagInfo;
								}
							}
							if (dataJo.has("ad_list")) {
								String adList = dataJo.getString("ad_list");
								if (!TextUtils.isEmpty(adList)) {
									JSONObject adJo = new JSONObject(adList);
									ServiceUtils.BannerMoudleInfo adInfo = new ServiceUtils.BannerMoudleInfo();
									adInfo.mTongjiInfo = parseTongjiMode(adJo);
									if (adJo.has("list") && !TextUtils.isEmpty(adJo.getString("list"))) {
										adInfo.mBannerInfos = parseAdBanners(adJo.getJSONArray("list"), adInfo.mTongjiInfo, "ad_img", "ad_url");
									}
									info.mAdItem = adInfo;
								}
							}
							if (dataJo.has("topic_list")) {
								String topicList = dataJo.getString("topic_list");
								if (!TextUtils.isEmpty(topicList)) {
									JSONObject topicJo = new JSONObject(topicList);
									ServiceUtils.BannerMoudleInfo topicInfo = new ServiceUtils.BannerMoudleInfo();
									topicInfo.mTongjiInfo = parseTongjiMode(topicJo);
									if (topicJo.has("list") && !TextUtils.isEmpty(topicJo.getString("list"))) {
										topicInfo.mBannerInfos = parseAdBanners(topicJo.getJSONArray("list"), topicInfo.mTongjiInfo, "cover_image", "url");
									}
									info.mTopicItem = topicInfo;
								}
							}
							if (dataJo.has("topic_more"))
								info.mTopicMoreUrl = dataJo.getString("topic_more");
							if (dataJo.has("topic_name"))
								info.mTopicName = dataJo.getString("topic_name");
						}
					}
					findPageInfo = info;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return findPageInfo;
	}

	/**
	 * Users of a follow list as MQTTChatUser; an empty body gives null, a failed code an empty list.
	 */
	private static ArrayList parseUserList(String json) {
		ArrayList<MQTTChatUser> infos = null;
		if (!TextUtils.isEmpty(json)) {
			infos = new ArrayList<MQTTChatUser>();
			try {
				JSONObject jo = new JSONObject(json);
				if (jo.has("code") && jo.getInt("code") == HTTP_SUCCESS && jo.has("data")) {
					String data = jo.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONArray array = new JSONArray(data);
						for (int i = 0; i < array.length(); i++) {
							JSONObject tempObject = (JSONObject) array.opt(i);
							MQTTChatUser info = new MQTTChatUser();
							if (tempObject.has("follow_user_id"))
								info.id = tempObject.getString("follow_user_id");
							if (tempObject.has("nickname"))
								info.name = tempObject.getString("nickname");
							if (tempObject.has("user_icon"))
								info.icon = tempObject.getString("user_icon");
							if (tempObject.has("role"))
								info.role = tempObject.getString("role");
							infos.add(info);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return infos;
	}

	private static PageDataInfo.ReviewInfo parseReviewInfo(String json) {
		PageDataInfo.ReviewInfo info = null;
		if (!TextUtils.isEmpty(json)) {
			info = new PageDataInfo.ReviewInfo();
			JSONQuery jQuery = new JSONQuery(json);
			if (jQuery.getInt("code") == HTTP_SUCCESS) {
				info.icon = jQuery.getString("data.user_icon");
				info.userName = jQuery.getString("data.nickname");
				info.finishTime = jQuery.getString("data.request_finish_time");
			}
		}
		return info;
	}

	/**
	 * Returns null for an empty body; a code other than 200 gives a page with no title and no items.
	 */
	private static PageDataInfo.FAQPageInfo parseFaqPage(String json) {
		PageDataInfo.FAQPageInfo info = null;
		if (!TextUtils.isEmpty(json)) {
			info = new PageDataInfo.FAQPageInfo();
			ArrayList<PageDataInfo.FAQItem> faqItems = new ArrayList<PageDataInfo.FAQItem>();
			JSONQuery jQuery = new JSONQuery(json);
			if (jQuery.getInt("code") == HTTP_SUCCESS) {
				info.mTongjiInfo = parseTongjiInfo(jQuery.getJSONQuery("data"));
				info.title = jQuery.getString("data.faq_text");
				JSONQuery[] items = jQuery.getJSONQueryArray("data.faq_list");
				if (items != null) {
					for (JSONQuery query : items) {
						PageDataInfo.FAQItem faqItem = new PageDataInfo.FAQItem();
						faqItem.tilte = query.getString("title");
						faqItem.content = query.getString("content");
						faqItems.add(faqItem);
					}
				}
				info.mFAQItems = faqItems;
			}
		}
		return info;
	}

	/**
	 * Returns null for an empty body; a code other than 200 gives an empty card. Every block of
	 * "data" is optional.
	 */
	private static PageDataInfo.QuoteCardInfo parseQuoteCard(String json) {
		PageDataInfo.QuoteCardInfo info = null;
		if (!TextUtils.isEmpty(json)) {
			info = new PageDataInfo.QuoteCardInfo();
			JSONQuery jsonQuery = new JSONQuery(json);
			if (jsonQuery.getInt("code") == HTTP_SUCCESS) {
				JSONQuery jQuery = jsonQuery.getJSONQuery("data");
				info.mTongjiInfo = parseTongjiInfo(jQuery);
				if (jQuery != null) {
					info.icon = jQuery.getString("user_icon");
					info.nickname = jQuery.getString("nickname");
					info.userId = jQuery.getString("seller_user_id");
					info.starNum = jQuery.getInt("review_star");
					info.isHire = (jQuery.getInt("is_hire") == 1);
					info.isVIP = (jQuery.getInt("is_vip") == 1);
					info.statusCode = jQuery.getString("status_code");
					info.btnStatus = jQuery.getString("btn_type");
					info.countTxt = jQuery.getString("order_count_text");
					info.price = jQuery.getString("price");

					JSONQuery[] messages = jQuery.getJSONQueryArray("message_arr");
					if (messages != null) {
						ArrayList<PageDataInfo.QuoteMessage> messageList = new ArrayList<PageDataInfo.QuoteMessage>();
						for (JSONQuery jq : messages) {
							PageDataInfo.QuoteMessage message = new PageDataInfo.QuoteMessage();
							message.icon = jq.getString("from_user_icon");
							message.nickname = jq.getString("from_user_nickname");
							message.message = jq.getString("message_content");
							message.time = jq.getString("add_time_str");
							message.side = jq.getString("direction");
							messageList.add(message);
						}
						info.mMessages = messageList;
					}

					info.storeName = jQuery.getString("name");
					info.experience = jQuery.getString("experience");
					info.address = jQuery.getString("address");
					info.phone = jQuery.getString("cellphone");
					info.website = jQuery.getString("website");

					JSONQuery reviewQuery = jQuery.getJSONQuery("review");
					if (reviewQuery != null) {
						PageDataInfo.CommentInfo comment = new PageDataInfo.CommentInfo();
						comment.icon = reviewQuery.getString("from_user_icon");
						comment.name = reviewQuery.getString("from_nickname");
						comment.rating = reviewQuery.getInt("rank");
						comment.time = reviewQuery.getString("add_time");
						comment.comment = reviewQuery.getString("content");
						info.mComment = comment;
					}

					info.mCommentMore = jQuery.getString("review_text");
					info.picTxt = jQuery.getString("pic_text");

					JSONQuery[] imgQuerys = jQuery.getJSONQueryArray("pic_arr");
					if (imgQuerys != null) {
						ArrayList<ImageInfo> imgs = new ArrayList<ImageInfo>();
						for (JSONQuery q : imgQuerys) {
							ImageInfo imgInfo = new ImageInfo();
							imgInfo.thumb = q.getString("img");
							imgInfo.image = q.getString("big_img");
							imgs.add(imgInfo);
						}
						info.imgs = imgs;
					}

					info.introTxt = jQuery.getString("intro_text");
					info.intro = jQuery.getString("intro");
					info.faqTxt = jQuery.getString("faq_text");

					JSONQuery faqQuery = jQuery.getJSONQuery("faq");
					if (faqQuery != null) {
						PageDataInfo.FAQItem faqItem = new PageDataInfo.FAQItem();
						faqItem.tilte = faqQuery.getString("title");
						faqItem.content = faqQuery.getString("content");
						info.mFAQItem = faqItem;
					}

					info.profileId = jQuery.getString("profile_id");
				}
			}
		}
		return info;
	}

	/**
	 * Returns null for an empty body or a code other than 200. Every block of "data" is optional.
	 */
	private static PageDataInfo.CardPageInfo parseCardPage(String json) {
		PageDataInfo.CardPageInfo cardPageInfo = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				cardPageInfo = new PageDataInfo.CardPageInfo();
				JSONObject jo = new JSONObject(json);
				if (jo.has("code")) {
					if (jo.getInt("code") != HTTP_SUCCESS) {
						return null;
					}
					if (jo.has("data")) {
						String data = jo.getString("data");
						if (!TextUtils.isEmpty(data)) {
							JSONObject dataJo = new JSONObject(data);
							cardPageInfo.mTongjiInfo = parseTongjiMode(dataJo);
							if (dataJo.has("header_info")) {
								JSONObject headerJo = dataJo.getJSONObject("header_info");
								cardPageInfo.header_info = new PageDataInfo.CardHeaderInfo();
								if (headerJo.has("uid"))
									cardPageInfo.header_info.uid = headerJo.getString("uid");
							}
							if (dataJo.has("result")) {
								JSONObject resultJo = dataJo.getJSONObject("result");
								cardPageInfo.result = new PageDataInfo.CardResultInfo();
								if (resultJo.has("message"))
									cardPageInfo.result.message = resultJo.getString("message");
							}
							if (dataJo.has("nickname"))
								cardPageInfo.tilte = dataJo.getString("nickname");
							if (dataJo.has("yue_url"))
								cardPageInfo.yueUrl = Link.parseUrl(dataJo.getString("yue_url"));
							if (dataJo.has("yue_permis"))
								cardPageInfo.yue_permis = dataJo.getInt("yue_permis") == 1;
							if (dataJo.has("yue_permis_text"))
								cardPageInfo.yue_permis_text = dataJo.getString("yue_permis_text");
							if (dataJo.has("chat_permis"))
								cardPageInfo.chat_permis = dataJo.getInt("chat_permis") == 1;
							if (dataJo.has("chat_permis_text"))
								cardPageInfo.chat_permis_text = dataJo.getString("chat_permis_text");
							if (dataJo.has("auth_url"))
								cardPageInfo.permisLink = Link.parseUrl(dataJo.getString("auth_url"));
							if (dataJo.has("tips_icon"))
								cardPageInfo.show_yueBtn_tips = dataJo.getString("tips_icon").equals("yes");
							if (dataJo.has("img_arr")) {
								ArrayList<ImageStore.ImageInfo> imgs = new ArrayList<ImageStore.ImageInfo>();
								JSONArray imgArray = dataJo.getJSONArray("img_arr");
								for (int i = 0; i < imgArray.length(); i++) {
									JSONObject imgJO = (JSONObject) imgArray.get(i);
									if (imgJO.has("url")) {
										ImageStore.ImageInfo imgInfo = new ImageStore.ImageInfo();
										imgInfo.image = imgJO.getString("url");
										imgInfo.thumb = imgJO.getString("small_url");
										imgInfo.describe = imgJO.getString("text");
										imgs.add(imgInfo);
									}
								}
								cardPageInfo.imgs = imgs;
							}
							if (dataJo.has("figure")) {
								cardPageInfo.mFigure = new PageDataInfo.Figure();
								JSONObject figureJo = dataJo.getJSONObject("figure");
								if (figureJo.has("height"))
									cardPageInfo.mFigure.height = figureJo.getString("height");
								if (figureJo.has("weight"))
									cardPageInfo.mFigure.weight = figureJo.getString("weight");
								if (figureJo.has("cup_size"))
									cardPageInfo.mFigure.cup_size = figureJo.getString("cup_size");
								if (figureJo.has("bwh_size"))
									cardPageInfo.mFigure.bwh_size = figureJo.getString("bwh_size");
							}
							if (dataJo.has("score")) {
								cardPageInfo.mScore = new PageDataInfo.Score();
								JSONObject scoreJo = dataJo.getJSONObject("score");
								if (scoreJo.has("name1"))
									cardPageInfo.mScore.mScore_N = scoreJo.getString("name1");
								if (scoreJo.has("value1"))
									cardPageInfo.mScore.mScore_V = scoreJo.getString("value1");
								if (scoreJo.has("unit1"))
									cardPageInfo.mScore.mScore_U = scoreJo.getString("unit1");
								if (scoreJo.has("url"))
									cardPageInfo.mScore.mScore_Link = Link.parseUrl(scoreJo.getString("url"));
								if (scoreJo.has("name2"))
									cardPageInfo.mScore.mTake_N = scoreJo.getString("name2");
								if (scoreJo.has("value2"))
									cardPageInfo.mScore.mTake_V = scoreJo.getString("value2");
								if (scoreJo.has("name3"))
									cardPageInfo.mScore.mMore_N = scoreJo.getString("name3");
								if (scoreJo.has("value3"))
									cardPageInfo.mScore.mMore_V = scoreJo.getString("value3");
								if (scoreJo.has("name4"))
									cardPageInfo.mScore.mDec_N = scoreJo.getString("name4");
								if (scoreJo.has("value4"))
									cardPageInfo.mScore.mDec_V = scoreJo.getString("value4");
							}
							if (dataJo.has("style")) {
								cardPageInfo.mStyle = new PageDataInfo.Style();
								JSONObject styleJo = dataJo.getJSONObject("style");
								if (styleJo.has("name1"))
									cardPageInfo.mStyle.mStyle_N = styleJo.getString("name1");
								if (styleJo.has("value1"))
									cardPageInfo.mStyle.mStyle_V = styleJo.getString("value1");
								if (styleJo.has("name2"))
									cardPageInfo.mStyle.mPrice_N = styleJo.getString("name2");
								if (styleJo.has("value2"))
									cardPageInfo.mStyle.mPrice_V = styleJo.getString("value2");
								if (styleJo.has("more"))
									cardPageInfo.mStyle.mMore_N = styleJo.getString("more");
								if (styleJo.has("more_url"))
									cardPageInfo.mStyle.mMoreUrl = Link.parseUrl(styleJo.getString("more_url"));
								if (dataJo.has("tips"))
									cardPageInfo.mStyle.tips = dataJo.getString("tips");
							}
							if (dataJo.has("state")) {
								cardPageInfo.mDeclare = new PageDataInfo.Declare();
								JSONObject declareJo = dataJo.getJSONObject("state");
								if (declareJo.has("name1"))
									cardPageInfo.mDeclare.mReq_N = declareJo.getString("name1");
								if (declareJo.has("value1"))
									cardPageInfo.mDeclare.mReq_V = declareJo.getString("value1");
								if (declareJo.has("name2"))
									cardPageInfo.mDeclare.mTake_N = declareJo.getString("name2");
								if (declareJo.has("value2"))
									cardPageInfo.mDeclare.mTake_V = declareJo.getString("value2");
								if (declareJo.has("name3"))
									cardPageInfo.mDeclare.mDec_N = declareJo.getString("name3");
								if (declareJo.has("value3"))
									cardPageInfo.mDeclare.mDEC_V = declareJo.getString("value3");
							}
							if (dataJo.has("history")) {
								cardPageInfo.mHistory = new PageDataInfo.Histroy();
								JSONObject historyJo = dataJo.getJSONObject("history");
								if (historyJo.has("name"))
									cardPageInfo.mHistory.name = historyJo.getString("name");
								if (historyJo.has("user_list")) {
									String userList = historyJo.getString("user_list");
									if (!TextUtils.isEmpty(userList)) {
										ArrayList<MQTTChatUser> userInfos = new ArrayList<MQTTChatUser>();
										JSONArray userListArray = new JSONArray(userList);
										for (int i = 0; i < userListArray.length(); i++) {
											JSONObject listJo = (JSONObject) userListArray.opt(i);
											MQTTChatUser info = new MQTTChatUser();
											if (listJo.has("u_id"))
												info.id = listJo.getString("u_id");
											if (listJo.has("u_name"))
												info.name = listJo.getString("u_name");
											if (listJo.has("u_icon"))
												info.icon = listJo.getString("u_icon");
											if (listJo.has("u_rating"))
												info.grade = listJo.getInt("u_rating");
											userInfos.add(info);
										}
										cardPageInfo.mHistory.mUser_list = userInfos;
									}
								}
							}
							if (dataJo.has("user_info")) {
								PageDataInfo.UserItemInfo userInfo = new PageDataInfo.UserItemInfo();
								cardPageInfo.mUserInfo = userInfo;
								JSONObject userJo = dataJo.getJSONObject("user_info");
								if (userJo.has("u_name"))
									userInfo.name = userJo.getString("u_name");
								if (userJo.has("u_id"))
									userInfo.id = userJo.getString("u_id");
								if (userJo.has("u_icon"))
									userInfo.icon = userJo.getString("u_icon");
								if (userJo.has("u_location"))
									userInfo.location = userJo.getString("u_location");
								if (userJo.has("u_credit"))
									userInfo.credit = userJo.getInt("u_credit");
								if (userJo.has("sex"))
									userInfo.sex = userJo.getInt("sex") == 1 ? "male" : "female";
								if (userJo.has("is_follow"))
									userInfo.isFollow = userJo.getInt("is_follow");
								if (userJo.has("follow_url"))
									userInfo.followUrl = userJo.getString("follow_url");
								if (userJo.has("dec_num1"))
									userInfo.attr_value1 = userJo.getString("dec_num1");
								if (userJo.has("dec_name1"))
									userInfo.attr_name1 = userJo.getString("dec_name1");
								if (userJo.has("dec_url1"))
									userInfo.mAttr_link1 = Link.parseUrl(userJo.getString("dec_url1"));
								if (userJo.has("dec_num2"))
									userInfo.attr_value2 = userJo.getString("dec_num2");
								if (userJo.has("dec_name2"))
									userInfo.attr_name2 = userJo.getString("dec_name2");
								if (userJo.has("dec_url2"))
									userInfo.mAttr_link2 = Link.parseUrl(userJo.getString("dec_url2"));
								if (userJo.has("dec_num3"))
									userInfo.attr_value3 = userJo.getString("dec_num3");
								if (userJo.has("dec_name3"))
									userInfo.attr_name3 = userJo.getString("dec_name3");
								if (userJo.has("dec_url3"))
									userInfo.mAttr_link3 = Link.parseUrl(userJo.getString("dec_url3"));
							}
							if (dataJo.has("share")) {
								PageDataInfo.ShareInfo info = new PageDataInfo.ShareInfo();
								cardPageInfo.mShareInfo = info;
								JSONObject shareJo = dataJo.getJSONObject("share");
								if (shareJo.has("title"))
									info.title = shareJo.getString("title");
								if (shareJo.has("content"))
									info.content = shareJo.getString("content");
								if (shareJo.has("img"))
									info.imgurl = shareJo.getString("img");
								if (shareJo.has("url"))
									info.linkurl = shareJo.getString("url");
								if (shareJo.has("qrcodeurl"))
									info.qrcodeUrl = shareJo.getString("qrcodeurl");
								if (shareJo.has("sina_content"))
									info.sinaContent = shareJo.getString("sina_content");
								if (shareJo.has("userid"))
									info.uid = shareJo.getString("userid");
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cardPageInfo;
	}
}
