package com.gardenix.common.serverapi;
import android.text.TextUtils;
import com.gardenix.Yue.Link;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import com.gardenix.v300.edit.EditUserInfo;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUtils{

	private static final String balanceUrl = "http://app.example/mobile_app/user/get_balance.php";
	private static final String locationUrl = "http://app.example/mobile_app/event/get_location.php";
	private static final String blacklistUrl = "http://app.example/mobile_app/user/get_blacklist.php";
	private static final String commentListUrl = "http://app.example/mobile_app/event/get_comment_list.php";
	private static final String balanceWifiUrl = "http://app-wifi.example/mobile_app/user/get_balance.php";
	private static final String locationWifiUrl = "http://app-wifi.example/mobile_app/event/get_location.php";
	private static final String locationByGpsWifiUrl = "http://app-wifi.example/mobile_app/event/get_location_by_gps.php";
	private static final String searchTagWifiUrl = "http://app-wifi.example/mobile_app/event/search_tag.php";
	private static final String blacklistWifiUrl = "http://app-wifi.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistWifiUrl = "http://app-wifi.example/mobile_app/user/set_blacklist.php";
	private static final String commentListWifiUrl = "http://app-wifi.example/mobile_app/event/get_comment_list.php";
	private static final String checkChatPassMobileUrl = "http://app.example/mobile_app/user/check_chat_pass.php";
	private static final String CHECK_CHAT_PASS_URL = "http://app-wifi.example/mobile_app/user/check_chat_pass.php";
	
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
				if(jsonObj.has("code") && jsonObj.getInt("code") == 200){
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
					if (dataObj.getInt("code") == 200) {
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
					if(dataObj.getInt("code") == 200){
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
			if(json.getInt("code") == 200){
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
				if(json.getInt("code") == 200){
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
			if(json.getInt("code") == 200){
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
					categoryInfo.mTopBanners = parseBanners(topBannersJson);
				}
				JSONQuery[] ctgBannersJson = json.getJSONQueryArray("data.category_list");
				if(ctgBannersJson != null){
					categoryInfo.mCtgBanners = parseBanners(ctgBannersJson);
				}
				JSONQuery[] recommendJson = json.getJSONQueryArray("data.topic_list");
				if(recommendJson != null){
					categoryInfo.mRecommendBanners = parseGoodsInfos(recommendJson);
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
			if(json.getInt("code") == 200){
				goodsListInfo.mTongjiInfo = parseTongjiInfo(json.getJSONQuery("data"));
				goodsListInfo.title = json.getString("data.title");
				JSONQuery[] goodsJson = json.getJSONQueryArray("data.goods");
				if(goodsJson != null && goodsJson.length > 0){
					goodsListInfo.mGoodsInfos = parseGoodsInfos(goodsJson);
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
			if(json.getInt("code") == 200){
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
			url = "http://app-wifi.example/mobile_app/customer/user/manage_account_info.php";
		else
			url = "http://app.example/mobile_app/customer/user/manage_account_info.php";	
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
			url = "http://app-wifi.example/mobile_app/customer/logout.php";
		else
			url = "http://app.example/mobile_app/customer/logout.php";	
		String result = postRequest(url, postJson);
		return result != null;
	}
	
	public static PageDataInfo.ResultMessage orderShareCallback(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "http://app-wifi.example/mobile_app/customer/user/points_by_comment_share.php";
		else
			url = "http://app.example/mobile_app/customer/user/points_by_comment_share.php";
		String result =  postRequest(url, postJson);
		return decodeResultMessage(result);
	}
	
	public static boolean operateMsgList(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "http://app-wifi.example/mobile_app/customer/msg_list_operate.php";
		else
			url = "http://app.example/mobile_app/customer/msg_list_operate.php";	
		String result = postRequest(url, postJson);
		if(!TextUtils.isEmpty(result)){
			JSONQuery json = new JSONQuery(result);
			if(json.getInt("code") == 200){
				return json.getInt("data.result") == 1;
			}
		}
		return false;
	}
	
	public static PageDataInfo.ResultMessage postFollowOperate(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "http://app-wifi.example/mobile_app/customer/favor_operate.php";
		else
			url = "http://app.example/mobile_app/customer/favor_operate.php";
		String result = postRequest(url, postJson);
		if(!TextUtils.isEmpty(result)){
			JSONQuery json = new JSONQuery(result);
			if(json.getInt("code") == 200){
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
			url = "http://app-wifi.example/mobile_app/customer/service/article_type_select.php";
		else
			url = "http://app.example/mobile_app/customer/service/article_type_select.php";
		String result =  postRequest(url, postJson);
		return decodeResultMessage(result);
	}
	
	public static PageDataInfo.ResultMessage postFindLikeInfo(JSONObject postJson){
		String url = "";
		if(Utils.isWifi())
			url = "http://app-wifi.example/mobile_app/customer/user/pageant_like.php";
		else
			url = "http://app.example/mobile_app/customer/user/pageant_like.php";
		String result =  postRequest(url, postJson);
		return decodeResultMessage(result);
	}
}
