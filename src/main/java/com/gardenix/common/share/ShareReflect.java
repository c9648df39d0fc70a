package com.gardenix.common.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.gardenix.Yue.wxapi.WXCallback;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Sends shares to the outside platforms and reports each result to one OnSendListener, with the
 * platform as its type. WeChat goes through the WeChat SDK: the share message is built by name
 * (reflection), so only the SDK's entry points are needed at build time, and the answer comes back
 * through WXCallback. This app carries no QQ or Weibo SDK, so QQ, QZone and Weibo shares and
 * binds report failure at once.
 */
public class ShareReflect {
    public static final int TYPE_QZONE = 1;
    public static final int TYPE_SINA = 2;
    public static final int TYPE_WEIXIN = 3;
    public static final int TYPE_QQ = 4;

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Told once per share: type is one of the TYPE_ constants, message is the platform's text or
     * null.
     */
    public interface OnSendListener {
        void onSend(int type, boolean result, String message);
    }

    /**
     * Told the account a bind produced; a failed bind passes a null token.
     */
    public interface OnBindListener {
        void onBind(int type, String platformId, String token, String openid, String expirein, String username, String avatar);

        void onCancel(int type);
    }

    private static ShareReflect instance;

    private Context context;
    OnSendListener sendListener;
    private OnBindListener bindListener;

    /**
     * The shared instance; every share replaces its one listener, so only the latest share is
     * told its result.
     */
    public static synchronized ShareReflect getInstance(Context context) {
        if (instance == null) {
            instance = new ShareReflect(context);
        }
        return instance;
    }

    public ShareReflect(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public void setOnBindListener(OnBindListener listener) {
        bindListener = listener;
    }

    final void notifySend(int type, boolean result, String message) {
        if (sendListener != null) {
            sendListener.onSend(type, result, message);
        }
    }

    /**
     * Shares a web page to a WeChat chat, or to the moments when toTimeline is set. thumb may be
     * null.
     */
    public void shareUrlToWx(Bitmap thumb, String url, String description, String title, boolean toTimeline) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            notifySend(TYPE_WEIXIN, false, "未安装微信客户端，无法分享");
            return;
        }
        BaseReq req;
        try {
            req = buildWebpageReq(thumb, url, description, title, toTimeline);
        } catch (Exception e) {
            e.printStackTrace();
            notifySend(TYPE_WEIXIN, false, "分享到微信失败");
            return;
        }
        // The listener goes in before the request, so an answer cannot arrive unheard.
        WXShareCallbackListener callback = new WXShareCallbackListener(this);
        WXCallback.addListener(callback);
        if (!api.sendReq(req)) {
            WXCallback.removeListener(callback);
            notifySend(TYPE_WEIXIN, false, "分享到微信失败");
        }
    }

    /**
     * Builds SendMessageToWX.Req around a WXWebpageObject, by the SDK's class and field names.
     */
    private BaseReq buildWebpageReq(Bitmap thumb, String url, String description, String title, boolean toTimeline) throws Exception {
        Class<?> webpageClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXWebpageObject");
        Object webpage = webpageClass.newInstance();
        webpageClass.getField("webpageUrl").set(webpage, url);

        Class<?> mediaObjectClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXMediaMessage$IMediaObject");
        Class<?> messageClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXMediaMessage");
        Object message = messageClass.getConstructor(mediaObjectClass).newInstance(webpage);
        messageClass.getField("title").set(message, title);
        messageClass.getField("description").set(message, description);
        if (thumb != null) {
            messageClass.getMethod("setThumbImage", Bitmap.class).invoke(message, thumb);
        }

        Class<?> reqClass = Class.forName("com.tencent.mm.sdk.modelmsg.SendMessageToWX$Req");
        BaseReq req = (BaseReq) reqClass.newInstance();
        reqClass.getField("transaction").set(req, "webpage" + System.currentTimeMillis());
        reqClass.getField("message").set(req, message);
        int scene = reqClass.getField(toTimeline ? "WXSceneTimeline" : "WXSceneSession").getInt(null);
        reqClass.getField("scene").setInt(req, scene);
        return req;
    }

    public void shareToQQ(String content, String title, String pic, String url) {
        notifySend(TYPE_QQ, false, "未安装QQ分享组件，无法分享");
    }

    public void shareToQZone(String content, String title, String pic, String url) {
        notifySend(TYPE_QZONE, false, "未安装QQ分享组件，无法分享");
    }

    /**
     * imagePath is a local file, or null for text only.
     */
    public void shareToSina(String text, String imagePath) {
        notifySend(TYPE_SINA, false, "未安装微博分享组件，无法分享");
    }

    public void bindQZone() {
        if (bindListener != null) {
            bindListener.onBind(TYPE_QZONE, null, null, null, null, null, null);
        }
    }

    public void bindSina() {
        if (bindListener != null) {
            bindListener.onBind(TYPE_SINA, null, null, null, null, null, null);
        }
    }

    /**
     * Hands an activity result to the QQ and Weibo SDKs; without them there is none to pass it to.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Hands an intent that may carry a Weibo answer to the Weibo SDK; without that SDK there is
     * none to read, and false is returned.
     */
    public boolean sinaResponseHandle(Intent intent) {
        return false;
    }
}
