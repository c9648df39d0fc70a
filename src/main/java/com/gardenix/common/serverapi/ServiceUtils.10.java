package com.gardenix.common.serverapi;
import android.text.TextUtils;
import com.gardenix.Yue.Link;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUtils {
	private static final String qrcodeListUrl = "http://main.backend.example/mobile_app/customer/get_qrcode_list.php";
	private static final String balanceUrl = "http://main.backend.example/mobile_app/user/get_balance.php";

	private static final String locationUrl = "http://main.backend.example/mobile_app/event/get_location.php";
	private static final String locationByGpsUrl = "http://main.backend.example/mobile_app/event/get_location_by_gps.php";
	private static final String searchTagUrl = "http://main.backend.example/mobile_app/event/search_tag.php";	
	private static final String blacklistUrl = "http://main.backend.example/mobile_app/user/get_blacklist.php";
	private static final String commentListUrl = "http://main.backend.example/mobile_app/event/get_comment_list.php";
	
	private static final String locationWifiUrl = "http://fast.backend.example/mobile_app/event/get_location.php";
	private static final String locationByGpsWifiUrl = "http://fast.backend.example/mobile_app/event/get_location_by_gps.php";
	private static final String shareCallbackUrl = "http://main.backend.example/mobile_app/share/share_callback.php";


	public static PageDataInfo.ResultMessage postProfession(JSONObject jsonObject) {
		String url = null;
		if (Utils.isWifi()) {
			url = "http://fast.backend.example/mobile_app/customer/user/submit_profession.php";
		} else {
			url = "http://main.backend.example/mobile_app/customer/user/submit_profession.php";
		}
		String data = handleResponse(url, jsonObject);
		PageDataInfo.ResultMessage m = decodeResultMessage(data);
		return m;
	}
	
	public static PageDataInfo.ResultMessage postProfessionInfo(JSONObject jsonObject) {
		String url = null;
		if (Utils.isWifi()) {
			url = "http://fast.backend.example/mobile_app/customer/user/profession_edit.php";
		} else {
			url = "http://main.backend.example/mobile_app/customer/user/profession_edit.php";
		}
		String data = handleResponse(url, jsonObject);
		PageDataInfo.ResultMessage m = decodeResultMessage(data);
		return m;
	}
	
	public static PageDataInfo.ResultMessage postReportInfo(JSONObject jsonObject) {
		String url = null;
		if (Utils.isWifi()) {
			url = "http://fast.backend.example/mobile_app/customer/user/inform_operate.php";
		} else {
			url = "http://main.backend.example/mobile_app/customer/user/inform_operate.php";
		}
		String data = handleResponse(url, jsonObject);
		PageDataInfo.ResultMessage m = decodeResultMessage(data);
		return m;
	}
	
	public static PageDataInfo.ResultMessage postSetMainProfession(JSONObject jsonObject) {
		String url = null;
		if (Utils.isWifi()) {
			url = "http://fast.backend.example/mobile_app/customer/user/profession_operate.php";
		} else {
			url = "http://main.backend.example/mobile_app/customer/user/profession_operate.php";
		}
		String data = handleResponse(url, jsonObject);
		PageDataInfo.ResultMessage m = decodeResultMessage(data);
		return m;
	}
	
	public static PageDataInfo.SigninInfo postSignin(JSONObject jsonObject){
		String url = null;
		if (Utils.isWifi()) {
			url = "http://fast.backend.example/mobile_app/customer/member_signin_operate.php";
		} else {
			url = "http://main.backend.example/mobile_app/customer/member_signin_operate.php";
		}
		String data = handleResponse(url, jsonObject);
		PageDataInfo.SigninInfo info = parseSigninInfo(data);
		return info;
	}
	
	public static PageDataInfo.ResultMessage postTradeComment(JSONObject jsonObject) {
		String url = null;
		if (Utils.isWifi()) {
			url = "http://fast.backend.example/mobile_app/customer/trade_appraise.php";
		} else {
			url = "http://main.backend.example/mobile_app/customer/trade_appraise.php";
		}
		String data = handleResponse(url, jsonObject);
		return decodeResultMessage(data);
	}

	public static boolean postUserInfo(JSONObject jsonObject){
		String url = null;
		if (Utils.isWifi()) {
			url = "http://fast.backend.example/mobile_app/customer/buyer_user_edit.php";
		} else {
			url = "http://main.backend.example/mobile_app/customer/buyer_user_edit.php";
		}
		String data = handleResponse(url, jsonObject);
		if(!TextUtils.isEmpty(data)){
			try {
				JSONObject json = new JSONObject(data);
				if(json.has("code")&&json.getInt("code") == 200){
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
			if (code == 200) {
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
								ArrayList<ImageStore.ImageInfo> imgs = new ArrayList<ImageStore.ImageInfo>();
								for (JSONQuery jsonQuery : imgItems) {
									ImageStore.ImageInfo img = new ImageStore.ImageInfo();
									img.thumb=jsonQuery.getString("small");
									img.image=jsonQuery.getString("big");
									imgs.add(img);
								}
								comment.imgs = imgs;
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

	
}
