package com.gardenix.common.serverapi;
import android.text.TextUtils;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.aliyun.AliYun;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUtils {
    private static final String chatSendGoodsUrl = "http://api.example/mobile_app/customer/chat_send_goods.php";
    private static final String chatSendGoodsWifiUrl = "http://api-wifi.example/mobile_app/customer/chat_send_goods.php";
    private static final String statisticBehaviorUrl = "http://api.example/mobile_app/customer/statistic_behavior.php";
    private static final String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
    private static final String locationUrl = "http://api.example/mobile_app/event/get_location.php";
    private static final String locationWifiUrl = "http://api-wifi.example/mobile_app/event/get_location.php";
    private static final String locationByGpsUrl = "http://api.example/mobile_app/event/get_location_by_gps.php";
    private static final String locationByGpsWifiUrl = "http://api-wifi.example/mobile_app/event/get_location_by_gps.php";
    private static final String searchTagUrl = "http://api.example/mobile_app/event/search_tag.php";
    private static final String balanceUrl = "http://api.example/mobile_app/user/get_balance.php";

    private static AliYun.UploadInfo parseUploadInfo(String str) {
        if (!TextUtils.isEmpty(str)) {
            JSONQuery jq = new JSONQuery(str);

            if (jq.getInt("code") == 200) {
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

            if (jq.getInt("code") == 200) {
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

            if (jq.getInt("code") == 200) {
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
                if (state != 200) {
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
                if (state == 200) {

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
            request = "http://api-wifi.example/mobile_app/customer/statistic_behavior.php";
        else
            request = statisticBehaviorUrl;

        String response = handleResponse(request, json);
        if (!TextUtils.isEmpty(response)) {
            JSONQuery jq = new JSONQuery(response);
            if (jq.getInt("code") == 200) {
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
            url = "http://api-wifi.example/mobile_app/user/check_chat_pass.php";
        } else {
            url = "http://api.example/mobile_app/user/check_chat_pass.php";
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
            req = "http://api-wifi.example/mobile_app/merchant/verify_phone_code.php";
        else
            req = "http://api.example/mobile_app/merchant/verify_phone_code.php";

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
                if (state == 200) {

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
                    if (state == 200) {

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
                                if (info.code == 1) {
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
            if (code == 200) {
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

}
