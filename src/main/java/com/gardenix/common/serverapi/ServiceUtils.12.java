package com.gardenix.common.serverapi;

import android.text.TextUtils;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.PLog;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.JSONQuery;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceUtils {
	
	private static final String locationUrl = "http://api.example/mobile_app/event/get_location.php";
	private static final String searchTagUrl = "http://api.example/mobile_app/event/search_tag.php";
	private static final String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
	private static final String balanceWifiUrl = "http://api-wifi.example/mobile_app/user/get_balance.php";
	private static final String locationWifiUrl = "http://api-wifi.example/mobile_app/event/get_location.php";
	private static final String classifyListUrl = "http://api.example/mobile_app/customer/classify_list.php";
	private static final String classifyListWifiUrl = "http://api-wifi.example/mobile_app/customer/classify_list.php";
	private static final String goodsListUrl = "http://api.example/mobile_app/customer/goods_list.php";
	private static final String goodsListWifiUrl = "http://api-wifi.example/mobile_app/customer/goods_list.php";
	private static final String sellServicesAppraiseUrl = "http://api.example/mobile_app/customer/sell_services_appraise.php";
	
	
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
			if (query.getInt("code") == 200) {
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
			if (query.getInt("code") == 200) {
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
							optionInfo.subType = 1;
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
							optionInfo.subType = 1;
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
			if (query.getInt("code") == 200) {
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
			if (query.getInt("code") == 200) {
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
							optionInfo.subType = 1;
							optionInfo.title = orderQuery.getString("title");
							optionInfo.subItems = parseSelectOptions(queryArray);
							if (optionInfo.subItems != null)
								screenInfo.mGoodsSortInfo = optionInfo;
						}
						
						queryArray = orderQuery.getJSONQueryArray("seller");
						if (queryArray != null) {
							PageDataInfo.OptionInfo optionInfo = new PageDataInfo.OptionInfo();
							optionInfo.subType = 1;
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
			if (query.getInt("code") == 200) {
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
}
