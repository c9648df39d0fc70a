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

public class ServiceUtils {
	// Most endpoints come in pairs: one on the main host and one on the wifi host.
	private static final String sellServicesAppraiseWifi = "http://api-wifi.example/mobile_app/customer/sell_services_appraise.php";
	private static final String SELL_SERVICES_URL = "http://api.example/mobile_app/customer/service/sell_services.php";
	private static final String SELL_SERVICES_WIFI_URL = "http://api-wifi.example/mobile_app/customer/service/sell_services.php";
	private static final String TRADE_SELLER_URL = "http://api.example/mobile_app/customer/trade_seller.php";
	private static final String TRADE_SELLER_WIFI_URL = "http://api-wifi.example/mobile_app/customer/trade_seller.php";
	private static final String TRADE_SELLER_DETAIL_URL = "http://api.example/mobile_app/customer/trade_seller_detail.php";
	private static final String tradeSellerDetailWifiUrl = "http://api-wifi.example/mobile_app/customer/trade_seller_detail.php";
	private static final String tradeClassifyUrl = "http://api.example/mobile_app/customer/trade_classify.php";
	private static final String TRADE_CLASSIFY_URL = "http://api-wifi.example/mobile_app/customer/trade_classify.php";
	private static final String sellServicesListUrl = "http://api.example/mobile_app/customer/sell_services_list.php";
	private static final String sellServicesListWifiUrl = "http://api-wifi.example/mobile_app/customer/sell_services_list.php";
	private static final String LOGIN_URL = "https://secure.example/customer/login.php";
	private static final String REG_URL = "https://secure.example/customer/reg.php";
	private static final String accountResetUrl = "https://secure.example/customer/reset.php";
	private static final String logoutUrl = "http://api.example/mobile_app/customer/logout.php";
	private static final String logoutWifiUrl = "http://api-wifi.example/mobile_app/customer/logout.php";
	private static final String tradePointUrl = "http://api.example/mobile_app/customer/trade_point.php";
	private static final String tradePointWifiUrl = "http://api-wifi.example/mobile_app/customer/trade_point.php";
	private static final String qrcodeListUrl = "http://api.example/mobile_app/customer/get_qrcode_list.php";
	private static final String QRCODE_LIST_URL = "http://api-wifi.example/mobile_app/customer/get_qrcode_list.php";
	private static final String tradeAppraiseUrl = "http://api.example/mobile_app/customer/trade_appraise.php";
	private static final String tradeAppraiseWifiUrl = "http://api-wifi.example/mobile_app/customer/trade_appraise.php";
	private static final String BUYER_USER_URL = "http://api.example/mobile_app/customer/buyer_user.php";
	private static final String buyerUserWifiUrl = "http://api-wifi.example/mobile_app/customer/buyer_user.php";
	private static final String BUYER_USER_INIT_URL = "http://api.example/mobile_app/customer/buyer_user_init.php";
	private static final String BUYER_USER_INIT_WIFI_URL = "http://api-wifi.example/mobile_app/customer/buyer_user_init.php";
	private static final String balanceUrl = "http://api.example/mobile_app/user/get_balance.php";
	private static final String commonClassifyIndex = "http://api.example/mobile_app/customer/common/classify_index.php";
	private static final String commonClassifyIndexWifi = "http://api-wifi.example/mobile_app/customer/common/classify_index.php";
	private static final String classifyListMin = "http://api.example/mobile_app/customer/classify_list_min.php";
	private static final String classifyListMinWifi = "http://api-wifi.example/mobile_app/customer/classify_list_min.php";
	private static final String tradeSellerList = "http://api.example/mobile_app/customer/trade_seller_list.php";
	private static final String tradeSellerListWifi = "http://api-wifi.example/mobile_app/customer/trade_seller_list.php";
	private static final String favorOperate = "http://api.example/mobile_app/customer/favor_operate.php";
	private static final String favorOperateWifi = "http://api-wifi.example/mobile_app/customer/favor_operate.php";
	private static final String favorList = "http://api.example/mobile_app/customer/favor_list.php";
	private static final String favorListWifi = "http://api-wifi.example/mobile_app/customer/favor_list.php";
	private static final String searchClassify = "http://api.example/mobile_app/customer/search_classify.php";
	private static final String searchClassifyWifi = "http://api-wifi.example/mobile_app/customer/search_classify.php";
	private static final String sellLocation = "http://api.example/mobile_app/customer/sell_location.php";
	private static final String sellLocationWifi = "http://api-wifi.example/mobile_app/customer/sell_location.php";
	private static final String sellServicesRoster = "http://api.example/mobile_app/customer/sell_services_roster.php";
	private static final String sellServicesRosterWifi = "http://api-wifi.example/mobile_app/customer/sell_services_roster.php";
	private static final String sellIndex = "http://api.example/mobile_app/customer/sell_index.php";
	private static final String sellIndexWifi = "http://api-wifi.example/mobile_app/customer/sell_index.php";
	private static final String tradeList = "http://api.example/mobile_app/customer/trade_list.php";
	private static final String tradeListWifi = "http://api-wifi.example/mobile_app/customer/trade_list.php";
	private static final String chatServices = "http://api.example/mobile_app/customer/chat_services.php";
	private static final String chatServicesWifi = "http://api-wifi.example/mobile_app/customer/chat_services.php";
	private static final String tradeAppraiseInit = "http://api.example/mobile_app/customer/trade_appraise_init.php";
	private static final String tradeAppraiseInitWifi = "http://api-wifi.example/mobile_app/customer/trade_appraise_init.php";
	private static final String memberCenter = "http://api.example/mobile_app/customer/member_center.php";
	private static final String memberCenterWifi = "http://api-wifi.example/mobile_app/customer/member_center.php";
	private static final String buyerEditUrl = "http://api.example/mobile_app/customer/buyer_user_edit.php";
	private static final String buyerEditWifiUrl = "http://api-wifi.example/mobile_app/customer/buyer_user_edit.php";
	private static final String hotTagsUrl = "http://api.example/mobile_app/customer/search_hot_tags.php";
	private static final String hotTagsWifiUrl = "http://api-wifi.example/mobile_app/customer/search_hot_tags.php";
	private static final String searchServicesUrl = "http://api.example/mobile_app/customer/service/search_services.php";
	private static final String SEARCH_SERVICES_WIFI_URL = "http://api-wifi.example/mobile_app/customer/service/search_services.php";
	private static final String SEARCH_SELLERS_URL = "http://api.example/mobile_app/customer/search_sellers.php";
	private static final String searchSellersWifiUrl = "http://api-wifi.example/mobile_app/customer/search_sellers.php";
	private static final String chatSendGoodsUrl = "http://api.example/mobile_app/customer/chat_send_goods.php";
	private static final String chatSendGoodsWifiUrl = "http://api-wifi.example/mobile_app/customer/chat_send_goods.php";
	private static final String statisticBehaviorUrl = "http://api.example/mobile_app/customer/statistic_behavior.php";
	private static final String statisticBehaviorWifi = "http://api-wifi.example/mobile_app/customer/statistic_behavior.php";
	private static final String merchantSentVerifyCode = "http://api.example/mobile_app/merchant/sent_verify_code.php";
	private static final String merchantSentVerifyCodeWifi = "http://api-wifi.example/mobile_app/merchant/sent_verify_code.php";
	private static final String merchantVerifyPhoneCode = "http://api.example/mobile_app/merchant/verify_phone_code.php";
	private static final String merchantVerifyPhoneCodeWifi = "http://api-wifi.example/mobile_app/merchant/verify_phone_code.php";
	private static final String codeProcessing = "http://api.example/mobile_app/customer/code_processing.php";
	private static final String codeProcessingWifi = "http://api-wifi.example/mobile_app/customer/code_processing.php";
	private static final String msgList = "http://api.example/mobile_app/customer/msg_list.php";
	private static final String msgListWifi = "http://api-wifi.example/mobile_app/customer/msg_list.php";
	private static final String msgListOperate = "http://api.example/mobile_app/customer/msg_list_operate.php";
	private static final String msgListOperateWifi = "http://api-wifi.example/mobile_app/customer/msg_list_operate.php";
	private static final String chattingUserInfo = "http://api.example/mobile_app/user/get_chatting_user_info.php";
	private static final String chattingUserInfoWifi = "http://api-wifi.example/mobile_app/user/get_chatting_user_info.php";
	private static final String commonHomepageIndex = "http://api.example/mobile_app/customer/common/homepage_index.php";
	private static final String commonHomepageIndexWifi = "http://api-wifi.example/mobile_app/customer/common/homepage_index.php";;
	private static final String locationUrl = "http://api.example/mobile_app/event/get_location.php";
	private static final String serviceDiscoveryPageant = "http://api.example/mobile_app/customer/service/discovery_pageant.php";
	private static final String serviceDiscoveryPageantWifi = "http://api-wifi.example/mobile_app/customer/service/discovery_pageant.php";
	private static final String userPageantLike = "http://api.example/mobile_app/customer/user/pageant_like.php";
	private static final String userPageantLikeWifi = "http://api-wifi.example/mobile_app/customer/user/pageant_like.php";
	private static final String articleTypeInit = "http://api.example/mobile_app/customer/service/article_type_init.php";
	private static final String articleTypeInitWifi = "http://api-wifi.example/mobile_app/customer/service/article_type_init.php";
	private static final String articleTypeSelect = "http://api.example/mobile_app/customer/service/article_type_select.php";
	private static final String articleTypeSelectWifi = "http://api-wifi.example/mobile_app/customer/service/article_type_select.php";
	private static final String wxRegUrl = "https://secure.example/customer/wx_reg.php";
	private static final String bindPhoneUrl = "https://secure.example/customer/bind_phone.php";
	private static final String changeAccountUrl = "https://secure.example/customer/change_account.php";
	private static final String unbindPhoneUrl = "https://secure.example/customer/unbind_phone.php";
	private static final String manageAccountInfo= "http://api.example/mobile_app/customer/user/manage_account_info.php";
	private static final String manageAccountInfoWifi = "http://api-wifi.example/mobile_app/customer/user/manage_account_info.php";
	private static final String settingItems = "http://api.example/mobile_app/customer/user/setting_items.php";
	private static final String settingItemsWifi = "http://api-wifi.example/mobile_app/customer/user/setting_items.php";
	private static final String professionList = "http://api.example/mobile_app/customer/service/profession_list.php";
	private static final String professionListWifi = "http://api-wifi.example/mobile_app/customer/service/profession_list.php";
	private static final String yourProfession = "http://api.example/mobile_app/customer/user/your_profession.php";
	private static final String yourProfessionWifi = "http://api-wifi.example/mobile_app/customer/user/your_profession.php";
	private static final String submitProfession = "http://api.example/mobile_app/customer/user/submit_profession.php";
	private static final String submitProfessionWifi = "http://api-wifi.example/mobile_app/customer/user/submit_profession.php";
	private static final String professionEdit = "http://api.example/mobile_app/customer/user/profession_edit.php";
	private static final String professionEditWifi = "http://api-wifi.example/mobile_app/customer/user/profession_edit.php";
	private static final String newCommonClassifyIndex = "http://api.example/mobile_app/customer/common/new_classify_index.php";
	private static final String newCommonClassifyIndexWifi = "http://api-wifi.example/mobile_app/customer/common/new_classify_index.php";
	private static final String memberPoints = "http://api.example/mobile_app/customer/member_points.php";
	private static final String memberPointsWifi = "http://api-wifi.example/mobile_app/customer/member_points.php";
	private static final String memberSignin = "http://api.example/mobile_app/customer/member_signin.php";
	private static final String memberSigninWifi = "http://api-wifi.example/mobile_app/customer/member_signin.php";
	private static final String userTradeInfo = "http://api.example/mobile_app/customer/user/trade_info.php";
	private static final String userTradeInfoWifi = "http://api-wifi.example/mobile_app/customer/user/trade_info.php";
	private static final String userTradeList = "http://api.example/mobile_app/customer/user/trade_list.php";
	private static final String userTradeListRepeat = "http://api.example/mobile_app/customer/user/trade_list.php";
	private static final String memberSigninOperate = "http://api.example/mobile_app/customer/member_signin_operate.php";
	private static final String memberSigninOperateWifi = "http://api-wifi.example/mobile_app/customer/member_signin_operate.php";
	private static final String userTradeOperate = "http://api.example/mobile_app/customer/user/trade_operate.php";
	private static final String userTradeOperateWifi= "http://api-wifi.example/mobile_app/customer/user/trade_operate.php";
	private static final String memberSharePoints = "http://api.example/mobile_app/customer/member_share_points.php";
	private static final String memberSharePointsWifi= "http://api-wifi.example/mobile_app/customer/member_share_points.php";
	private static final String tradeRefundsInit = "http://api.example/mobile_app/customer/trade_refunds_init.php";
	private static final String tradeRefundsInitWifi = "http://api-wifi.example/mobile_app/customer/trade_refunds_init.php";
	private static final String tradeRefundsInfo = "http://api.example/mobile_app/customer/trade_refunds_info.php";
	private static final String tradeRefundsInfoWifi = "http://api-wifi.example/mobile_app/customer/trade_refunds_info.php";
	private static final String TRADE_MTIME_INIT_URL = "http://api.example/mobile_app/customer/trade_mtime_init.php";
	private static final String tradeMtimeInitWifi = "http://api-wifi.example/mobile_app/customer/trade_mtime_init.php";
	private static final String buyerSpread = "http://api.example/mobile_app/customer/buyer_spread.php";
	private static final String buyerSpreadWifi = "http://api-wifi.example/mobile_app/customer/buyer_spread.php";
	private static final String buyerFavorableList = "http://api.example/mobile_app/customer/buyer_favorable_list.php";
	private static final String buyerFavorableListWifi = "http://api-wifi.example/mobile_app/customer/buyer_favorable_list.php";
	private static final String commonDiscoveryList = "http://api.example/mobile_app/customer/common/discovery_list.php";
	private static final String commonDiscoveryListWifi = "http://api-wifi.example/mobile_app/customer/common/discovery_list.php";
	private static final String locationByGpsUrl= "http://api.example/mobile_app/event/get_location_by_gps.php";
	private static final String userTradeScheduleWifi= "http://api-wifi.example/mobile_app/customer/user/trade_schedule.php";
	private static final int maxRetryCount = 3;
	private static final String serviceClassifyServiceList = "http://api.example/mobile_app/customer/service/classify_service_list.php";
	private static final String serviceClassifyServiceListWifi = "http://api-wifi.example/mobile_app/customer/service/classify_service_list.php";
	private static final String userProfessionOperate = "http://api.example/mobile_app/customer/user/profession_operate.php";
	private static final String userProfessionOperateWifi = "http://api-wifi.example/mobile_app/customer/user/profession_operate.php";
	private static final String userInformInit = "http://api.example/mobile_app/customer/user/inform_init.php";
	private static final String userInformInitWifi = "http://api-wifi.example/mobile_app/customer/user/inform_init.php";
	private static final String userInformOperate = "http://api.example/mobile_app/customer/user/inform_operate.php";
	private static final String userInformOperateWifi = "http://api-wifi.example/mobile_app/customer/user/inform_operate.php";
	private static final String userCommentSuccess = "http://api.example/mobile_app/customer/user/comment_success.php";
	private static final String userCommentSuccessWifi = "http://api-wifi.example/mobile_app/customer/user/comment_success.php";
	private static final String userAccountSetting = "http://api.example/mobile_app/customer/user/account_setting.php";
	private static final String userAccountSettingWifi = "http://api-wifi.example/mobile_app/customer/user/account_setting.php";
	private static final String userAccountSecure = "http://api.example/mobile_app/customer/user/account_secure.php";
	private static final String userAccountSecureWifi = "http://api-wifi.example/mobile_app/customer/user/account_secure.php";
	private static final String userPointsByCommentShare = "http://api.example/mobile_app/customer/user/points_by_comment_share.php";
	private static final String userPointsByCommentShareWifi = "http://api-wifi.example/mobile_app/customer/user/points_by_comment_share.php";
	private static final String couponServiceList = "http://api.example/mobile_app/customer/service/coupon_service_list.php";
	private static final String couponServiceListRepeat = "http://api.example/mobile_app/customer/service/coupon_service_list.php";
	private static final String voucherList = "http://api.example/mobile_app/customer/service/voucher_list.php";
	private static final String voucherListWifi = "http://api-wifi.example/mobile_app/customer/service/voucher_list.php";
	private static final String userGetVoucher = "http://api.example/mobile_app/customer/user/get_voucher.php";
	private static final String userGetVoucherWifi = "http://api-wifi.example/mobile_app/customer/user/get_voucher.php";
	private static final String changeSkin = "http://api.example//mobile_app/customer/common/change_skin.php";
	private static final String changeSkinWifi = "http://api-wifi.example//mobile_app/customer/common/change_skin.php";
	private static final String imTokenUrl = "http://api.example/mobile_app/user/get_im_token.php";
	private static final String userTradeSchedule = "http://api.example/mobile_app/customer/user/trade_schedule.php";
	private static final String searchTagUrl = "http://api.example/mobile_app/event/search_tag.php";
	private static final String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistUrl = "http://api.example/mobile_app/user/set_blacklist.php";
	private static final String commentListUrl = "http://api.example/mobile_app/event/get_comment_list.php";
	private static final String balanceWifiUrl = "http://api-wifi.example/mobile_app/user/get_balance.php";
	private static final String locationWifiUrl = "http://api-wifi.example/mobile_app/event/get_location.php";
	private static final String locationByGpsWifiUrl = "http://api-wifi.example/mobile_app/event/get_location_by_gps.php";
	private static final String searchTagWifiUrl = "http://api-wifi.example/mobile_app/event/search_tag.php";
	private static final String blacklistWifiUrl = "http://api-wifi.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistWifiUrl = "http://api-wifi.example/mobile_app/user/set_blacklist.php";
	private static final String commentListWifiUrl = "http://api-wifi.example/mobile_app/event/get_comment_list.php";
	private static final String checkChatPassUrl = "http://api.example/mobile_app/user/check_chat_pass.php";
	private static final String checkChatPassWifiUrl = "http://api-wifi.example/mobile_app/user/check_chat_pass.php";
	private static final String shareCallbackUrl = "http://api.example/mobile_app/share/share_callback.php";
	private static final String shareCallbackWifiUrl = "http://api-wifi.example/mobile_app/share/share_callback.php";
	private static final String tokenUrl = "https://secure.example/app/token.php";
	private static final String mobileSwitchUrl = "http://api.example/mobile_app/customer/mobile_switch.php";
	private static final String mobileSwitchWifiUrl = "http://api-wifi.example/mobile_app/customer/mobile_switch.php";
	private static final String classifyListUrl = "http://api.example/mobile_app/customer/classify_list.php";
	private static final String classifyListWifiUrl = "http://api-wifi.example/mobile_app/customer/classify_list.php";
	private static final String goodsListUrl = "http://api.example/mobile_app/customer/goods_list.php";
	private static final String goodsListWifiUrl = "http://api-wifi.example/mobile_app/customer/goods_list.php";
	private static final String sellServicesAppraise = "http://api.example/mobile_app/customer/sell_services_appraise.php";
	private static String locationCacheFile = "location.json";
	private static String myPageCacheFileName = "mypage.json";
	private static String EDIT_USER_CACHE_FILE = "edituser.json";
	private static String indexPageCacheFile = "indexPage310.json";
	private static String searchClassifyCacheFile = "searchcalssify.json";
	private static String CHAT_SERVICE_CACHE_FILE = "chatservice.json";
	private static String FIND_PAGE_CACHE_FILE = "findPage390.json";
	private static String professionCacheFileName = "professions.json";
	private static String resourceCacheFile = "resourcecache.json";
	private static boolean hasAccessToken = false;
	private static int requestCounter = 0;



	private static ArrayList parseChatUserList(String s) {
		if (!TextUtils.isEmpty(s)) {
			JSONQuery json = new JSONQuery(s);
			int code = json.getInt("code");
			if (code == 200) {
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
			if (code == 200) {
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


}
