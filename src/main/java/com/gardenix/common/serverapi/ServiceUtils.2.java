package com.gardenix.common.serverapi;
import android.text.TextUtils;
import com.gardenix.Yue.Link;
import com.gardenix.framework.CtrlInfo;
import com.gardenix.utils.JSONQuery;
import java.util.ArrayList;

public class ServiceUtils {
    private static final String SELL_SERVICES_WIFI_URL = "http://api-wifi.example/mobile_app/customer/service/sell_services.php";
    private static final String TRADE_SELLER_URL = "http://api.example/mobile_app/customer/trade_seller.php";
    private static final String TRADE_SELLER_WIFI_URL = "http://api-wifi.example/mobile_app/customer/trade_seller.php";
    private static final String TRADE_SELLER_DETAIL_URL = "http://api.example/mobile_app/customer/trade_seller_detail.php";
    private static final String TRADE_SELLER_DETAIL_WIFI_URL = "http://api-wifi.example/mobile_app/customer/trade_seller_detail.php";
    private static final String TRADE_CLASSIFY_URL = "http://api.example/mobile_app/customer/trade_classify.php";
    private static final String TRADE_CLASSIFY_WIFI_URL = "http://api-wifi.example/mobile_app/customer/trade_classify.php";
    private static final String SELL_SERVICES_LIST_URL = "http://api.example/mobile_app/customer/sell_services_list.php";
    private static final String SELL_SERVICES_LIST_WIFI_URL = "http://api-wifi.example/mobile_app/customer/sell_services_list.php";
    private static final String LOGIN_URL = "https://pay.example/customer/login.php";
    private static final String GET_BALANCE_URL = "http://api.example/mobile_app/user/get_balance.php";
    private static final String GET_LOCATION_URL = "http://api.example/mobile_app/event/get_location.php";
    private static final String GET_LOCATION_BY_GPS_URL = "http://api.example/mobile_app/event/get_location_by_gps.php";
    private static final String SET_BLACKLIST_URL = "http://api.example/mobile_app/user/set_blacklist.php";
    private static final String GET_COMMENT_LIST_URL = "http://api.example/mobile_app/event/get_comment_list.php";
    private static final String GET_LOCATION_WIFI_URL = "http://api-wifi.example/mobile_app/event/get_location.php";
    private static final String GET_LOCATION_BY_GPS_WIFI_URL = "http://api-wifi.example/mobile_app/event/get_location_by_gps.php";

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
            if (jsonQuery.getInt("code") == 200) {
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
            if (jsonQuery.getInt("code") == 200) {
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
                        info.mItems = parseClassifyItems(categoryArray);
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
            if (jsonQuery.getInt("code") == 200) {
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
            if (jsonQuery.getInt("code") == 200) {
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
            if (jsonQuery.getInt("code") == 200) {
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
            if (jsonQuery.getInt("code") == 200) {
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
            if (jsonQuery.getInt("code") == 200) {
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
            if (jsonQuery.getInt("code") == 200) {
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
                        // The seller and notice blocks share the parseTextIntro format.
                        center.mSellerInfo = parseTextIntro(sellerQuery);
                    }
                    JSONQuery settingValueQuery = dataQuery.getJSONQuery("setting_value");
                    if (settingValueQuery != null) {
                        // The setting block is read by hand: its "icon" goes into key and its
                        // "value" into value, rather than going through parseTextIntro.
                        PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
                        ctro.key = settingValueQuery.getString("icon");
                        ctro.value = settingValueQuery.getString("value");
                        center.settingTips = ctro;
                    }
                    JSONQuery noticeQuery = dataQuery.getJSONQuery("notice");
                    if (noticeQuery != null) {
                        center.bindTips = parseTextIntro(noticeQuery);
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
            if (jsonQuery.getInt("code") == 200) {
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
            if (jsonQuery.getInt("code") == 200) {
                JSONQuery dataQuery = jsonQuery.getJSONQuery("data");
                if (dataQuery != null) {
                    JSONQuery[] menuArray = dataQuery.getJSONQueryArray("menu");
                    if (menuArray != null && menuArray.length > 0) {
                        info.items = parseChatMenuItems(menuArray);
                    }
                }
            }
        }
        return info;
    }
}
