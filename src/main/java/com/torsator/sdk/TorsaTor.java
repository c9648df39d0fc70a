/*
 * Static entry point to a payment flow. startPay opens a new PayWindow on every call, while
 * parseIntent and parseResult pass incoming intents and activity results to the one shared PayCore
 * instance. proxySetting keeps its proxy values in static fields, where they stay for every later
 * call.
 */
package com.torsator.sdk;

import android.app.Activity;
import android.content.Intent;

public class TorsaTor {

    public static final int CODE_CANCEL = -1;       // 用户取消支付
    public static final int CODE_FAIL = -2;         // 支付失败
    public static final int CODE_OK = 1;            // 支付成功

    protected static boolean proxy = false;
    protected static String proxyApplicationClassName;
    protected static String proxyIp;                // 代理ip
    protected static String proxyPort;              // 代理端口

    public static void parseIntent(Intent intent) {

        PayCore.getInstance().parseIntent(intent);
    }

    public static boolean parseResult(int requestCode, int resultCode, Intent data) {

        return PayCore.getInstance().parseResult(requestCode, resultCode, data);
    }

    /**
     * 设置代理
     * @param proxyApplicationClassName：宿主app设置的application类名
     */
    public static void proxySetting(final String proxyIp,
                                    final String proxyPort,
                                    final String proxyApplicationClassName) {
        // Once set, the proxy flag stays true; no method in this class clears it.
        TorsaTor.proxy = true;
        TorsaTor.proxyIp = proxyIp;
        TorsaTor.proxyPort = proxyPort;
        TorsaTor.proxyApplicationClassName = proxyApplicationClassName;
    }

    /**
     * 开始支付
     * @param activity 当前activity对象
     * @param payParam 支付参数
     * @param listener 支付结果监听对象
     */
    public static void startPay(Activity activity, String payParam, final OnPayFinishListener listener) {

        new PayWindow().startPay(activity, payParam, listener);
    }
}
