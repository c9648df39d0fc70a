package com.gardenix.common.serverapi;
import android.text.TextUtils;
import com.gardenix.Yue.Link;
import com.gardenix.utils.JSONQuery;
import com.gardenix.v300.tradepage.BuyerShow;
import java.util.ArrayList;

public class ServiceUtils {
	
	private static final String REG_URL = "https://pay.shop.example/customer/reg.php";

	private static final String accountResetUrl = "https://pay.shop.example/customer/reset.php";
	
	private static final String logoutUrl = "http://api.shop.example/mobile_app/customer/logout.php";
	private static final String logoutWifiUrl = "http://api-wifi.shop.example/mobile_app/customer/logout.php";
	
	private static final String tradePointUrl = "http://api.shop.example/mobile_app/customer/trade_point.php";
	private static final String tradePointWifiUrl = "http://api-wifi.shop.example/mobile_app/customer/trade_point.php";
	
	private static final String qrcodeListUrl = "http://api.shop.example/mobile_app/customer/get_qrcode_list.php";
	
	private static final String balanceUrl = "http://api.shop.example/mobile_app/user/get_balance.php";
	private static final String locationUrl = "http://api.shop.example/mobile_app/event/get_location.php";
	private static final String setBlacklistUrl = "http://api.shop.example/mobile_app/user/set_blacklist.php";
	private static final String commentListUrl = "http://api.shop.example/mobile_app/event/get_comment_list.php";
	private static final String locationWifiUrl = "http://api-wifi.shop.example/mobile_app/event/get_location.php";

	private static final String SEARCH_TAG_URL = "http://api-wifi.shop.example/mobile_app/event/search_tag.php";
	private static final String blacklistWifiUrl = "http://api-wifi.shop.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistWifiUrl = "http://api-wifi.shop.example/mobile_app/user/set_blacklist.php";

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
			if(js.getInt("code") == 200)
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
			if(js.getInt("code") == 200)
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
							info.mBannerInfos = parseBannerInfos(array);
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
			if(js.getInt("code") == 200)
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
			if(js.getInt("code") == 200)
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
			if(js.getInt("code") == 200)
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
								info.mQRTickets = parseQRTickets(array1);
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
						// parseReasons as whatever getJSONArray returns for an absent key.
						reason.serviceResons = parseReasons(reasons.getJSONArray("service"));
						
						reason.postResons = parseReasons(reasons.getJSONArray("post"));
						
						reason.activityResons = parseReasons(reasons.getJSONArray("activity"));
						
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
			if(js.getInt("code") == 200)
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
						info.mDetailCtrs = parseTextIntroCtros(arr);
					}
					arr = data.getJSONQueryArray("property");
					if(arr != null)
					{
						info.mPropertyCtrs = parseTextIntroCtros(arr);
					}
					arr = data.getJSONQueryArray("trade");
					if(arr != null)
					{
						info.mTradeInfoCtrs = parseTextIntroCtros(arr);
					}
					arr = data.getJSONQueryArray("showing");
					if(arr != null)
					{
						info.mACTShowCtrs = parseTextIntroCtros(arr);
					}
					arr = data.getJSONQueryArray("bill");
					if(arr != null)
					{
						info.mBillCtrs = parseTextIntroCtros(arr);
					}
					arr = data.getJSONQueryArray("promo");
					if(arr != null)
					{
						info.changeReasonCtrs = parseTextIntroCtros(arr);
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
						info.mQRTickets = parseQRTickets(array1);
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
						reason.serviceResons = parseReasons(reasons.getJSONArray("service"));
						
						reason.postResons = parseReasons(reasons.getJSONArray("post"));
						
						reason.activityResons = parseReasons(reasons.getJSONArray("activity"));
						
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
			if(js.getInt("code") == 200)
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
	
}
