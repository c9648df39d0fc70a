/*
 * Builds JSON request bodies for server calls and hands each one to the `ServiceUtils` method of
 * matching purpose. Most bodies take the user id, access token or location id from `Configure` at
 * the moment of the call, plus fixed field values. The bodies are then passed on unchanged. Some
 * methods return the `PageDataInfo` result that `ServiceUtils` gives back, while the rest drop it.
 * The class holds no state of its own, so calls may come in any order, but each request reflects
 * whatever login `Configure` holds when it runs.
 */
package com.gardenix.common.serverapi;

import android.content.Context;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most members are static and need no instance. The three private helpers can be called only from
 * inside this class, and `getSharePoints` needs an instance.
 */
public class getData {

    private void unbindPhone(){
        // Sends only the logged-in `user_id`. Whatever `ServiceUtils.unbindPhone` produces is not
        // kept.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
        }catch (JSONException e) {
            // `put` with a string key and string value is the only step that can throw here. On a
            // `JSONException` the trace is printed and the method goes on, so a partly filled body
            // is still sent; every method below handles failures the same way.
            e.printStackTrace();
        }

        ServiceUtils.unbindPhone(jsonObject);
    }

    private void changeAccount(){
        // Builds the same body as `unbindPhone`, but sends it to the account-change call.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
        }catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceUtils.changeAccount(jsonObject);
    }

    private void sendVerifyCode(String phone){
        // The phone number goes in exactly as the caller gives it, with no check for null or
        // empty, next to the fixed `reset` value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("reset", "2");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // The call name `getVerityCode` is used as `ServiceUtils` declares it.
        ServiceUtils.getVerityCode(jsonObject);
    }



    public static PageDataInfo.AttendUserPageInfo getACTAttendUserList(){
        // Apart from the login uid, every field is fixed. The `limit` field is a single
        // comma-separated string, not two numbers.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("goods_id", "57");
            postData.put("stage_id", "6862491745873438200");
            postData.put("limit", "0,10");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getACTAttendUserList(postData);
    }

    public static PageDataInfo.ManageAccountInfo getAccountCenterPageInfo(){
        // `getAccountCenterPageInfo` and `getBindChangeAccountPageInfo` send the same one-field
        // body and differ only in which `ServiceUtils` call receives it.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getAccountCenterPageInfo(postData);
    }

    public static PageDataInfo.ManageAccountInfo getBindChangeAccountPageInfo(){
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getBindChangeAccountPageInfo(postData);
    }

    //发起沟通
    public static void getChatServiceInfo(){
        // Carries the access token as well as the uid, together with a fixed `receiver_id`. The
        // method returns nothing.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
            postData.put("receiver_id", "10002");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.getChatServiceInfo(postData);
    }

    //评论成功详情
    public static PageDataInfo.CommentSuccessInfo getCommentSuccessInfo(){
        // The `order_sn` field is a fixed string, so every call asks about the same order.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("order_sn", "868193");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getCommentSuccessInfo(postData);
    }

    //领取优惠券
    public static PageDataInfo.ResultMessage getCoupon(){
        // The result comes back as a `ResultMessage` and is handed straight to the caller.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("voucher_id","");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getCoupon(postData);
    }

    //优惠券列表
    public static PageDataInfo.CouponPageInfo getCouponListInfo(){
        // Lists coupons for one fixed `goods_id` on behalf of the logged-in user.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("goods_id","2145900");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getCouponListInfo(postData);
    }

    //发现详情页
    public static void getFindDetailPage(){
        // Adds the location id from `Configure` next to the uid and token.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
            postData.put("location_id", Configure.getLocationId());
            postData.put("article_id","");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.getFindDetailPageInfo(postData);
    }

    //喜欢商品列表
    public static PageDataInfo.GoodsFollowPageInfo getFollowGoodsListInfo(){
        // The whole body is filled only when `Configure.getConfigInfo(false)` returns non-null.
        // Otherwise an empty `JSONObject` is still passed to `getFollowGoodsList`, and its result
        // is returned.
        JSONObject postData = new JSONObject();
        try{
            if (Configure.getConfigInfo(false) != null){
                postData.put("access_token", Configure.getLoginToken());
                postData.put("user_id", Configure.getLoginUid());
                postData.put("target_type","goods");
                // `limit` is the comma-separated string 0,10, the same one used by the other paged
                // calls in this class.
                postData.put("limit","0,10");
                postData.put("type_id","");
                postData.put("sort_by","");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getFollowGoodsList(postData);
    }

    //喜欢店铺列表
    public static PageDataInfo.StoreFollowPageInfo getFollowListInfo(){
        // Follows the same gated pattern as `getFollowGoodsListInfo`, but with `target_type`
        // seller, and it calls `getFollowList` instead.
        JSONObject postData = new JSONObject();
        try{
            if (Configure.getConfigInfo(false) != null){
                postData.put("access_token", Configure.getLoginToken());
                postData.put("user_id", Configure.getLoginUid());
                postData.put("target_type","seller");
                postData.put("limit","0,10");
                postData.put("type_id","");
                postData.put("sort_by","");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getFollowList(postData);
    }

    //喜欢交易列表
    public static PageDataInfo.StoreFollowPageInfo getFollowTradeListInfo(){
        // Shares the `getFollowList` endpoint with the method above. Only `target_type`, which is
        // trade here, tells the two requests apart.
        JSONObject postData = new JSONObject();
        try{
            // Like the two follow-list methods above, this one uses the live login token and uid,
            // but it always fills the body, with no config check.
            postData.put("access_token", Configure.getLoginToken());
            postData.put("user_id", Configure.getLoginUid());
            postData.put("target_type","trade");
            postData.put("limit","0,10");
            postData.put("type_id","");
            postData.put("sort_by","");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getFollowList(postData);
    }

    //IM获取信息
    public static PageDataInfo.IMToken getIMTokenInfo(Context context){
        // Only this method and `getIMTokenInfo`'s `ServiceUtils` call take a `Context`, which is
        // passed through untouched.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getIMTokenInfo(postData, context);
    }

    //会员中心
    public static void getMemberCenterInfo(){
        // Sends the uid and token and returns nothing, so any result stays inside `ServiceUtils`.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.getMemberCenterInfo(postData);
    }

    //分类首页
    public static PageDataInfo.CategoryPageInfo310 getNewClassifyIndexPage(){
        // The body carries a fixed `type_id` and an empty `child_type_id`.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("type_id", "31");
            postData.put("child_type_id", "");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getNewClassifyIndexPage(postData);
    }

    //订单列表
    public static void getOrderList(){
        // Uses the same `getTradeListInfo` call as `getTradeOrderList` below, filtered here by
        // `trade_type` completed.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
            postData.put("trade_type", "completed");
            postData.put("limit", "0,10");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.getTradeListInfo(postData);
    }

    //分类推荐
    public static PageDataInfo.GoodsListInfo getPeileiRecomments(){
        // `child_type_id` is a single string holding brackets and a comma, and it is passed
        // verbatim. Its `limit` is 40,5, unlike the 0,10 used elsewhere.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("type_id", "31");
            postData.put("child_type_id", "detail[458],661");
            postData.put("limit","40,5");
            postData.put("search_location", "");
            postData.put("screen_show", "1");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getPeileiRecomments(postData);
    }

    //我的积分明细
    public static void getPointsDetailInfo(){
        // Paged points history request with the uid, token and `limit` 0,10.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
            postData.put("limit", "0,10");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.getPointsDetailInfo(postData);
    }

    //退款详情
    public static PageDataInfo.RefundDetailInfo getRefundDetailInfo(){
        // Puts the token first, then the uid and a fixed `order_sn`. The key order does not change
        // the JSON meaning.
        JSONObject postData = new JSONObject();
        try{
            postData.put("access_token", Configure.getLoginToken());
            postData.put("user_id", Configure.getLoginUid());
            postData.put("order_sn", "112092475");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getRefundDetailInfo(postData);
    }

    //举报首页
    public static PageDataInfo.ReportPageInfo getReportPageInfo(){
        // `post_type` seller must stay aligned with the value `postReportInfo` sends, since both
        // build the same report flow.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("post_type","seller");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getReportPageInfo(postData);
    }

    //获取交易时间
    public static void getResetTimeInfo(){
        // Asks for timing data on one fixed `order_sn` and discards the answer.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
            postData.put("order_sn", "913473");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.getResetTimeInfo(postData);
    }

    //搜索首页
    public static PageDataInfo.SearchClassifyPage getSearchClassifyInfo(){
        // Sends the uid together with `Configure`'s location id.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("location_id", Configure.getLocationId());
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getSearchClassifyInfo(postData);
    }

    //签到
    public static void getSigninPageInfo(){
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.getSigninPageInfo(postData);
    }

    //     支持地区获取
    public static PageDataInfo.SuportLocationPageInfo getSuportLocationInfo(){
        // Fetches the supported-location list from the server, using the uid alone.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.getSuportLocationInfo(postData);
    }
    //     获取本地支持城市缓存
    public static PageDataInfo.SuportLocationPageInfo getSuportLocationInfoCache(){
        // Builds no request and sends nothing. It returns whatever `ServiceUtils` holds in its
        // local cache for the list that `getSuportLocationInfo` fetches.
        return ServiceUtils.getSuportLocationInfoCache();
    }

    //交易信息
    public static void getTradeInfo(){
        // Trade detail request for a fixed `order_sn`, with the uid and token.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
            postData.put("order_sn", "551766585");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.getTradeInfo(postData);
    }

    //交易记录
    public static void getTradeOrderList(){
        // Compared with `getOrderList`, it sends `trade_type` all and also adds a fixed `type_id`,
        // to the same `getTradeListInfo` call.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
            postData.put("trade_type","all");
            postData.put("limit","0,10");
            postData.put("type_id", "42");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.getTradeListInfo(postData);
    }

    //微信登录
    public static void loginByWX(){
        // The body holds only a fixed `code` field, with no uid or token, because no login exists
        // yet at this step.
        JSONObject postData = new JSONObject();
        try{
            postData.put("code","xxxxxxxxxxx");
        }catch (JSONException e){
            e.printStackTrace();
        }
        PageDataInfo.LoginInfo loginInfo = ServiceUtils.loginByWX(postData);
        // The null check keeps the read of `link` from throwing when login returns nothing.
        if (loginInfo != null){
            Link link = loginInfo.link;
        }
    }

    //拉取账户信息
    public static void manageAccountInfo(){
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.manageAccountInfo(postData);
    }

    //微信登录绑定密码
    public static void postBindPhonePSW(){
        // Shares the `ServiceUtils.postBindPhoneToWX` endpoint with the method below. Here
        // `post_type` password comes with a password and a verify code.
        JSONObject postData = new JSONObject();
        try{
            postData.put("mobile_phone", "13900000000");
            postData.put("password", "PASSWORD_PLACEHOLDER");
            postData.put("post_type", "password");
            postData.put("verify_code", "123456");
        }catch (JSONException e){
            e.printStackTrace();
        }
        PageDataInfo.LoginInfo loginInfo = ServiceUtils.postBindPhoneToWX(postData);
        // It counts as success only when the result is non-null, `code` matches `CODE_SUCCESS`,
        // and `text1` is null. A failing code stops the branch even if `text1` is empty.
        if (loginInfo != null && loginInfo.code == PageDataInfo.ResultMessage.CODE_SUCCESS && loginInfo.text1 == null){
            Link link = loginInfo.link;
        }
    }

    //微信登录绑定手机
    public static void postBindPhoneToWX(){
        // Same endpoint as `postBindPhonePSW`, but it sends only the phone and `post_type` mobile.
        JSONObject postData = new JSONObject();
        try{
            postData.put("mobile_phone","13900000000");
            postData.put("post_type","mobile");
        }catch (JSONException e){
            e.printStackTrace();
        }
        PageDataInfo.LoginInfo loginInfo = ServiceUtils.postBindPhoneToWX(postData);
        // Unlike `postBindPhonePSW`, it checks only for a non-null result with a null `text1`, not
        // the result code.
        if (loginInfo != null && loginInfo.text1 == null){
            Link link = loginInfo.link;
        }
    }

    //发现喜欢操作
    public static void postFindLikeInfo(){
        // The like request carries an empty `article_id` and an empty `serial_id` next to the uid,
        // token and location id.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
            postData.put("location_id", Configure.getLocationId());
            postData.put("article_id","");
            postData.put("serial_id", "");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.postFindLikeInfo(postData);
    }

    //喜欢、关注操作
    public static PageDataInfo.ResultMessage postFollowOperate(){
        JSONObject postData = new JSONObject();
        try{
            // Gated on `getConfigInfo(false)` like the follow lists. When it is null, an empty
            // body is still sent. The filled body takes every value as a fixed string, including
            // `user_id` and `access_token`, not the `Configure` login.
            if (Configure.getConfigInfo(false) != null){
                postData.put("access_token", "ACCESS_TOKEN_PLACEHOLDER");
                postData.put("user_id", "100026");
                postData.put("target_id", "108559");
                postData.put("target_type","seller");
                postData.put("operate","follow");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.postFollowOperate(postData);
    }

    //提交举报
    public static PageDataInfo.ResultMessage postReportInfo(){
        // Both `user_id` and `by_informer` take the same login uid, and `to_informer` and
        // `goods_id` are fixed.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("post_type","seller");
            postData.put("to_informer","100001");
            postData.put("by_informer", Configure.getLoginUid());
            postData.put("goods_id", "1");
            postData.put("cause","举报着玩");
            postData.put("remark","举报着玩");
            postData.put("data", "举报着玩");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return ServiceUtils.postReportInfo(postData);
    }

    //点击签到操作
    public static void postSignin(){
        // `operate` signin tells this request apart from `getSigninPageInfo`, which sends the same
        // uid and token without it.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
            postData.put("operate","signin");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.postSignin(postData);
    }

    //订单操作
    public static void tradeOpreta(){
        // Sends `operate` close for an empty `order_sn` and drops the result.
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
            postData.put("order_sn","");
            postData.put("operate","close");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.tradeOpreta(postData);
    }

    /**
     * Builds the usual uid and token body, but as an instance method it can only be called through
     * a `getData` object.
     */
    public void getSharePoints(){
        JSONObject postData = new JSONObject();
        try{
            postData.put("user_id", Configure.getLoginUid());
            postData.put("access_token", Configure.getLoginToken());
        }catch (JSONException e){
            e.printStackTrace();
        }
        ServiceUtils.getSharePoints(postData);
    }
}
