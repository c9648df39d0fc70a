/*
 * Starts a WeChat pay request through the SDK and keeps a plain list of result listeners. A caller
 * passes either the order fields one by one or a server JSON reply. Both paths build a PayReq and
 * send it, and bad input or errors are shown as a toast. Results come back through dispatchResult,
 * which calls each registered listener on the calling thread. The list is not synchronized.
 */
package com.gardenix.Yue.wxapi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONObject;

public class SendAndPayWXAPI {
    /**
     * Holds WXCallListener entries. Duplicates are allowed, and removal matches by reference.
     */
    private static ArrayList listeners = new ArrayList();
    public static void WXPay(Context c, String partnerId, String prepayId, String nonceStr, String timeStamp , String pack, String sign) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(c, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        try {
            // partnerId, prepayId and sign must be non-empty. nonceStr, timeStamp and pack are
            // passed on unchecked, and the return value of sendReq is not looked at.
            if (partnerId!=null && partnerId.length()>0 && prepayId!=null && prepayId.length()>0 && sign!=null && sign.length()>0) {
                PayReq req = new PayReq();
                req.appId = "YOUR_WX_APP_ID";
                req.partnerId = partnerId;
                req.prepayId = prepayId;
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.packageValue = pack;
                req.sign = sign;
                req.extData	= "app data";
                msgApi.sendReq(req);
            } else {
                Toast.makeText(c,"服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
            Toast.makeText(c,"异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    public static void WXPay(Context c, JSONObject obj) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(c, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        try {
            // Any missing key makes getString throw a JSONException, which the catch below turns
            // into a logged error and a toast.
            if (obj!=null && obj.getInt("retcode")==0) {
                PayReq req = new PayReq();
                req.appId = obj.getString("appid");
                req.partnerId = obj.getString("partnerid");
                req.prepayId = obj.getString("prepayid");
                req.nonceStr = obj.getString("noncestr");
                req.timeStamp = obj.getString("timestamp");
                req.packageValue = obj.getString("package");
                req.sign = obj.getString("sign");
                req.extData	= "app data";
                // A false return from sendReq gets its own toast; a true one shows nothing here.
                if (!msgApi.sendReq(req)) {
                    Toast.makeText(c, "未安装微信支付或版本过低，请安装升级后重试！！！", Toast.LENGTH_SHORT).show();
                }
            } else if (obj.has("info")) {
                Log.d("PAY_GET_TOKEN","返回错误" + obj.getString("info"));
                Toast.makeText(c,"返回错误" + obj.getString("info"), Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
            Toast.makeText(c,"异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    public static void addListener(WXCallListener l) {
        listeners.add(l);
    }

    /**
     * Listeners run synchronously on the caller's thread, unlike SendWXAPI, which posts to the
     * main looper. Null entries are skipped.
     */
    public static void dispatchResult(int code) {
        if (listeners.size()>0) {
            // iterate over a copy: a listener may remove itself while being notified
            for (Object o:new ArrayList(listeners)) {
                WXCallListener l = (WXCallListener)o;
                if (l!=null)
                    l.onCallFinish(code);
            }
        }
    }

    public static void removeListener(WXCallListener l) {
        if (listeners.size()>0) {
            // Stepping i back after a removal re-checks the slot the next element shifted into, so
            // every entry identical to l goes; for example, [a, a, b] minus a leaves [b].
            for (int i=0; i < listeners.size(); i++) {
                if (l==listeners.get(i)) {
                    listeners.remove(i);
                    i--;
                }
            }
        }
    }

    public interface WXCallListener {
        public void onCallFinish(int code);
    }

}
