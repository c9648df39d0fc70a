package com.gardenix.common.serverapi;

import android.text.TextUtils;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import com.gardenix.v300.edit.EditUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUtils {
	private final static String SELL_SERVICES_URL = "http://api.example/mobile_app/customer/service/sell_services.php";
	private final static String SELL_SERVICES_WIFI_URL = "http://api-wifi.example/mobile_app/customer/service/sell_services.php";
	private final static String TRADE_SELLER_URL = "http://api.example/mobile_app/customer/trade_seller.php";
	private final static String TRADE_SELLER_WIFI_URL = "http://api-wifi.example/mobile_app/customer/trade_seller.php";
	private final static String TRADE_SELLER_DETAIL_URL = "http://api.example/mobile_app/customer/trade_seller_detail.php";
	private final static String TRADE_CLASSIFY_URL = "http://api-wifi.example/mobile_app/customer/trade_classify.php";
	private final static String LOGIN_URL = "https://pay.example/customer/login.php";

	private final static String REG_URL = "https://pay.example/customer/reg.php";
	private final static String QRCODE_LIST_URL = "http://api-wifi.example/mobile_app/customer/get_qrcode_list.php";
	private final static String BUYER_USER_URL = "http://api.example/mobile_app/customer/buyer_user.php";
	private final static String BUYER_USER_INIT_URL = "http://api.example/mobile_app/customer/buyer_user_init.php";
	private final static String BUYER_USER_INIT_WIFI_URL = "http://api-wifi.example/mobile_app/customer/buyer_user_init.php";
	
	private final static String balanceUrl = "http://api.example/mobile_app/user/get_balance.php";
	private final static String SEARCH_SERVICES_WIFI_URL = "http://api-wifi.example/mobile_app/customer/service/search_services.php";
	private final static String SEARCH_SELLERS_URL = "http://api.example/mobile_app/customer/search_sellers.php";
	private final static String TRADE_MTIME_INIT_URL = "http://api.example/mobile_app/customer/trade_mtime_init.php";
	private final static String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
	private final static String setBlacklistUrl = "http://api.example/mobile_app/user/set_blacklist.php";
	private final static String commentListUrl = "http://api.example/mobile_app/event/get_comment_list.php";
	private final static String locationWifiUrl = "http://api-wifi.example/mobile_app/event/get_location.php";
	private final static String SEARCH_TAG_URL = "http://api-wifi.example/mobile_app/event/search_tag.php";
	private final static String COMMENT_LIST_WIFI_URL = "http://api-wifi.example/mobile_app/event/get_comment_list.php";
	private final static String CHECK_CHAT_PASS_URL = "http://api-wifi.example/mobile_app/user/check_chat_pass.php";
	
	private final static String MOBILE_SWITCH_URL = "http://api-wifi.example/mobile_app/customer/mobile_switch.php";

	private static String EDIT_USER_CACHE_FILE = "edituser.json";
	private static String CHAT_SERVICE_CACHE_FILE = "chatservice.json";
	private static String FIND_PAGE_CACHE_FILE = "findPage390.json";

	public static PageDataInfo.ResultMessage decodeResultMessage(final String value) {
		PageDataInfo.ResultMessage resultMessage = null;
		if (!TextUtils.isEmpty(value)) {
			resultMessage = new PageDataInfo.ResultMessage();
			try {
				JSONObject jsonObject = new JSONObject(value);
				if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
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
				if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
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
			if (code == 200) {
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
					if (jsonObject.getInt("code") == 200) {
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
		return ServiceUtils.parseCommentSuccessInfo(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/user/comment_success.php" : "http://api.example/mobile_app/customer/user/comment_success.php", data));
	}

	/**
	 * 统计活动参与人员列表
	 */
	public static PageDataInfo.AttendUserPageInfo getACTAttendUserList(final JSONObject data) {
		return ServiceUtils.parseAttendUserPage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/sell_services_roster.php" : "http://api.example/mobile_app/customer/sell_services_roster.php", data));
	}

	/**
	 * 获取买家首页广告信息
	 */
	public static void getADConfigure() {
		ServiceUtils.parseAdvs(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/buyer_spread.php" : "http://api.example/mobile_app/customer/buyer_spread.php", null));
	}
	
	/**
	 * 获取账户中心页面信息
	 */
	public static PageDataInfo.ManageAccountInfo getAccountCenterPageInfo(final JSONObject data) {
		return ServiceUtils.decodeManageAccountInfoData(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/user/account_secure.php" : "http://api.example/mobile_app/customer/user/account_secure.php", data));
	}
	
	/**
	 * 申请退款请求接口
	 */
	public static PageDataInfo.ApplyRefundInfo getApplyRefundInfo(final JSONObject data) {
		return ServiceUtils.parseApplyRefund(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/trade_refunds_init.php" : "http://api.example/mobile_app/customer/trade_refunds_init.php", data));
	}

	public static PageDataInfo.WalletItemInfo getBalance(final JSONObject data) {
		return ServiceUtils.parseWalletItem(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/user/get_balance.php" : ServiceUtils.balanceUrl, data));
	}
	
	/**
	 * 帐号绑定请求接口
	 */
	public static PageDataInfo.ManageAccountInfo getBindChangeAccountPageInfo(final JSONObject data) {
		return ServiceUtils.decodeManageAccountInfoData(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/user/account_setting.php" : "http://api.example/mobile_app/customer/user/account_setting.php", data));
	}

	/**
	 * 获取用户的黑名单列表
	 */
	public static ArrayList<String> getBlackList() {
		String url = blacklistUrl;
		if (Utils.isWifi()) {
			url = "http://api-wifi.example/mobile_app/user/get_blacklist.php";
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
		return ServiceUtils.decodeBuyerHomePage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/buyer_user.php" : ServiceUtils.BUYER_USER_URL, data));
	}

	/**
	 * 获取分类信息接口/mobile_app/customer/classify_list.php
	 */
	public static PageDataInfo.CategoryPageInfo getCategoryInfo(final JSONObject data) {

		return ServiceUtils.decodeCategoryPage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/classify_list.php" : "http://api.example/mobile_app/customer/classify_list.php", data));
	}
	
	/**
	 * 获取分类信息接口/mobile_app/customer/classify_list_min.php
	 */
	public static PageDataInfo.ClassifyListPageInfo getClassifyListPage(final JSONObject data) {
		return ServiceUtils.parseClassifyListPage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/classify_list_min.php" : "http://api.example/mobile_app/customer/classify_list_min.php", data));
	}
	
	/**
	 * 聊天服务页面信息，成功时写入缓存
	 */
	public static PageDataInfo.ChatServiceInfo getChatServiceInfo(final JSONObject data) {
		String response = ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/chat_services.php" : "http://api.example/mobile_app/customer/chat_services.php", data);
		if (response != null && response.length() > 0) {
			saveJsonToFile(response, CHAT_SERVICE_CACHE_FILE);
		}
		return ServiceUtils.parseChatServicePage(response);
	}

	/**
	 * 聊天服务页面信息(缓存)
	 */
	public static PageDataInfo.ChatServiceInfo getChatServiceInfoCache() {
		return ServiceUtils.parseChatServicePage(getFileJson(CHAT_SERVICE_CACHE_FILE));
	}
	
	/**
	 * 获取分类首页信息
	 */
	public static PageDataInfo.CategoryPageInfo310 getClassifyIndexPage(final JSONObject data) {
		return ServiceUtils.parseCategoryPage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/common/classify_index.php" : "http://api.example/mobile_app/customer/common/classify_index.php", data));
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
		return ServiceUtils.decodeCommentDetailPage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/sell_services_appraise.php" : "http://api.example/mobile_app/customer/sell_services_appraise.php", data));
	}

	/**
	 * 获取优惠券
	 */
	public static PageDataInfo.ResultMessage getCoupon(final JSONObject data) {
		return ServiceUtils.decodeResultMessage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/user/get_voucher.php" : "http://api.example/mobile_app/customer/user/get_voucher.php", data));
	}
	
	/**
	 * 优惠券列表页
	 */
	public static PageDataInfo.CouponPageInfo getCouponListInfo(final JSONObject data) {
		return ServiceUtils.parseCouponPageInfo(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/service/voucher_list.php" : "http://api.example/mobile_app/customer/service/voucher_list.php", data));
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
		return parseEvaluatePage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/trade_appraise_init.php" : "http://api.example/mobile_app/customer/trade_appraise_init.php", data));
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
		return ServiceUtils.parseFindDetailPage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/service/discovery_pageant.php" : "http://api.example/mobile_app/customer/service/discovery_pageant.php", data));
	}

	/**
	 * 获取发现首页信息，isReconnete 为 true 时把结果写入缓存
	 */
	public static PageDataInfo.IndexPageInfo311 getFindPageInfo(final JSONObject data, boolean isReconnete) {
		String response = ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/common/discovery_list.php" : "http://api.example/mobile_app/customer/common/discovery_list.php", data);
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
		return ServiceUtils.parseFindType(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/service/article_type_init.php" : "http://api.example/mobile_app/customer/service/article_type_init.php", data));
	}

	/**
	 * 我关注的商品列表
	 */
	public static PageDataInfo.GoodsFollowPageInfo getFollowGoodsList(final JSONObject data) {
		return ServiceUtils.parseGoodsFollowPage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/favor_list.php" : "http://api.example/mobile_app/customer/favor_list.php", data));
	}

	/**
	 * 获取我的关注页面数据
	 */
	public static PageDataInfo.StoreFollowPageInfo getFollowList(final JSONObject data) {
		return ServiceUtils.parseStoreFollowPage(ServiceUtils.handleResponse(Utils.isWifi() ? "http://api-wifi.example/mobile_app/customer/favor_list.php" : "http://api.example/mobile_app/customer/favor_list.php", data));
	}
	
}
