package com.gardenix.common.serverapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.PLog;
import com.gardenix.framework.CtrlInfo;
import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUtils {

	private static final String searchSellersWifiUrl = "http://api-wifi.example/mobile_app/customer/search_sellers.php";
	private static final String searchServicesUrl = "http://api.example/mobile_app/customer/service/search_services.php";
	private static final String SEARCH_SERVICES_WIFI_URL = "http://api-wifi.example/mobile_app/customer/service/search_services.php";
	private static final String hotTagsUrl = "http://api.example/mobile_app/customer/search_hot_tags.php";
	private static final String buyerEditWifiUrl = "http://api-wifi.example/mobile_app/customer/buyer_user_edit.php";
	private static final String balanceUrl = "http://api.example/mobile_app/user/get_balance.php";
	private static final String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
	private static final String balanceWifiUrl = "http://api-wifi.example/mobile_app/user/get_balance.php";
	private static final String hotTagsWifiUrl = "http://api-wifi.example/mobile_app/customer/search_hot_tags.php";
	private static final String SEARCH_SELLERS_URL = "http://api.example/mobile_app/customer/search_sellers.php";
	private static final String buyerEditUrl = "http://api.example/mobile_app/customer/buyer_user_edit.php";
	private static final String locationUrl = "http://api.example/mobile_app/event/get_location.php";
	private static final String locationByGpsUrl = "http://api.example/mobile_app/event/get_location_by_gps.php";
	private static final String locationByGpsWifiUrl = "http://api-wifi.example/mobile_app/event/get_location_by_gps.php";
	private static final String locationWifiUrl = "http://api-wifi.example/mobile_app/event/get_location.php";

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
			if (code == 200) {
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
			if (code == 200) {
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
			if (code == 200) {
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
			if (code == 200) {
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

		String url1 = "http://api.example/mobile_app/user/set_blacklist.php";
		String url2 = "http://api-wifi.example/mobile_app/user/set_blacklist.php";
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
			if (code == 200) {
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
			if (code == 200) {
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
			if (code == 200) {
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
			if (code == 200) {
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
}
