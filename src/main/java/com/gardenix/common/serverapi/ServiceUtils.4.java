package com.gardenix.common.serverapi;

import android.content.Context;
import android.text.TextUtils;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.common.adv.AdvConfigure;
import com.gardenix.common.adv.AdvInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.framework.CtrlInfo;
import com.gardenix.utils.JSONQuery;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUtils {

    private static final String QRCODE_LIST_URL = "http://api-lan.example/mobile_app/customer/get_qrcode_list.php";
    private static final String tradeAppraiseUrl = "http://api.example/mobile_app/customer/trade_appraise.php";
    private static final String tradeAppraiseWifiUrl = "http://api-lan.example/mobile_app/customer/trade_appraise.php";

    private static final String BUYER_USER_URL = "http://api.example/mobile_app/customer/buyer_user.php";
    private static final String buyerUserWifiUrl = "http://api-lan.example/mobile_app/customer/buyer_user.php";

    private static final String BUYER_USER_INIT_URL = "http://api.example/mobile_app/customer/buyer_user_init.php";
    private static final String BUYER_USER_INIT_WIFI_URL = "http://api-lan.example/mobile_app/customer/buyer_user_init.php";

    private static final String balanceUrl = "http://api.example/mobile_app/user/get_balance.php";
    private static final String locationUrl = "http://api.example/mobile_app/event/get_location.php";
    private static final String locationByGpsUrl = "http://api.example/mobile_app/event/get_location_by_gps.php";
    private static final String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
    private static final String commentListUrl = "http://api.example/mobile_app/event/get_comment_list.php";
    private static final String balanceWifiUrl = "http://api-lan.example/mobile_app/user/get_balance.php";
    private static final String locationWifiUrl = "http://api-lan.example/mobile_app/event/get_location.php";

    private static boolean hasAccessToken = false;
    private static int requestCounter = 0;

    private static PageDataInfo.ApplyRefundInfo parseApplyRefund(String serverResult){
        PageDataInfo.ApplyRefundInfo applyRefundInfo = null;
        if(!TextUtils.isEmpty(serverResult)) {
            applyRefundInfo = new PageDataInfo.ApplyRefundInfo();
            JSONQuery JQ = new JSONQuery(serverResult);
            int code = JQ.getInt("code");
            if (code == 200) {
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
            if (code == 200) {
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
            if (code == 200) {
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
            if (code == 200) {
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
            if (code == 200) {
                JSONQuery data = JQ.getJSONQuery("data");
                if(data != null) {
                    goodsListInfo.title = data.getString("title");
                    JSONQuery[] lists = data.getJSONQueryArray("list");
                    if(lists != null) {
                        goodsListInfo.mGoodsInfos = parseGoodsInfos(lists);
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
            if (code == 200) {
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
            if (code == 200) {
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
            if (code == 200) {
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
                                if(requestCounter < 3) {
                                    PLog.out("devlog", "等待重试");
                                    //已经刷新并重新加载token, 等待3s重试
                                    requestCounter ++;
                                    Thread.sleep(3000);
                                    if(requestCounter == 3) {
                                        //不再保留已刷新过得token, 重置再刷新
                                        hasAccessToken = false;
                                        PLog.out("devlog", "重置refreshingToken");
                                    }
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
}
