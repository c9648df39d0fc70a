/*
 * Routes one payment request to a payment channel and reports a single outcome to a registered
 * listener. pay stores the context, platform, partner id and payment number in fields of the
 * shared instance, then dispatches. Alipay runs its SDK on a worker thread, while WeChat and
 * UnionPay hand off to outside apps whose results come back through parseIntent and parseResult.
 * Every SDK outcome goes into onPaySdkCb, which either reports cancel or failure at once or asks
 * the server to verify the payment over HTTP GET. onFinish then gives the listener status 1, -1 or
 * -2 on the main thread. Verification reads the fields set by whichever pay call ran last.
 */
package com.torsator.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;
import com.gardenix.utils.JSONQuery;

public class PayCore {

    /**
     * Set by pay and sent to the server as payment_mode, partner_id and payment_no in the
     * verification query; payment_no is left out when mPaymentNo is null.
     */
    String       mPlatform;
    String       mParterId;
    String       mPaymentNo;

    /**
     * Context from the latest pay call. alipay casts it to Activity, and both WeChat paths build
     * their API with it, so pay must run before parseIntent.
     */
    Context      mContext = null;

    /**
     * Bound to the main looper, so the listener always runs on the UI thread even when a result
     * comes from a worker thread.
     */
    Handler      mHandler = new Handler(Looper.getMainLooper());

    private static PayCore sInstance;
    private PayCore()
    {

    }
    /**
     * Lazily creates one instance on first call; every later call returns that same object, so all
     * channels share its fields.
     */
    public static PayCore getInstance()
    {
    	if ( sInstance == null )
    	{
    		sInstance = new PayCore();
    	}
    	return sInstance;
    }

    private OnPayListener    mOnPayListener;
    /**
     * WeChat app id read from the latest wxPay parameters; parseIntent reuses it to build the API
     * that decodes the callback.
     */
    private String           mWxAppId;

    /**
     * Request code that parseResult matches; results with any other code are left to the caller.
     */
    public static final int UPPAY_RESULTCODE  = 10;

    /**
     * Gets the final outcome: 1 for success, -1 for cancelled, -2 for failed.
     */
    public interface OnPayListener
    {
        void onPayFinish(int status, String msg);
    }

    /**
     * Last step for every channel. A -2 with a null message gets the generic failure text, and
     * with no listener set the result is dropped.
     */
    final void onFinish(int status, String msg)
    {
        if ( status == -2 && msg == null )   // 默认支付错误
        {
            msg = "支付失败";
        }
        if ( mOnPayListener != null )
        {
            mOnPayListener.onPayFinish(status, msg);
        }
    }

	/**
	 * PayTask.pay blocks until the user finishes, so it runs on a new thread. The parameters
	 * arrive as URL-encoded Base64 and are decoded in both layers to get the order string.
	 */
	private void alipay(final String payParms) {
    	new Thread(new Runnable() {
			public void run() {
				try {
				    String params = URLDecoder.decode(payParms, "UTF-8");
                    params = new String(Base64.decode(params));

				    PLog.out("PayCore", "支付params:" + params);

				     // 构造PayTask 对象
					PayTask alipay = new PayTask((Activity)mContext);
					String result = alipay.pay(params, true);

					// A result containing resultStatus={6001} counts as a cancel (-1). Any other
					// non-null result goes to server verification as 1, and null becomes -2, so
					// the server decides success.
					if ( result != null && result.contains("resultStatus={6001}") )
					    onPaySdkCb(result, -1);
                    else
                        onPaySdkCb(result, result != null ? 1 : -2);
				} catch ( Exception e ) {
					onPaySdkCb(null, -2);
				}
			}
		}).start();
	}

	/**
	 * Status 1 starts a server check on a new thread; -1 and -2 skip it and post a fixed message.
	 * Example: an Alipay cancel gives -1, and the listener gets "已取消支付" on the main thread.
	 */
	final void onPaySdkCb(final String result, final int bResult)
	{
	    PLog.out("PayCore", "支付result:" + result + ",code:" + bResult);

	    if ( bResult != -2 && bResult != -1 ) // 向服务端校验支付结果
	    {
    		new Thread(new Runnable() {
    			public void run() {

    		        // Kept as an ordered list because openUrl joins the pairs in list order.
    		        final ArrayList<Pair<String, String>>  vc = new ArrayList<Pair<String, String>>();

    		        vc.add(new Pair<String, String>("partner_id", PayCore.this.mParterId));
    		        vc.add(new Pair<String, String>("payment_mode", PayCore.this.mPlatform));
    		        if ( PayCore.this.mPaymentNo != null )
    		            vc.add(new Pair<String, String>("payment_no", PayCore.this.mPaymentNo));
    		        vc.add(new Pair<String, String>("wap_pay", "0"));

                    vc.add(new Pair<String, String>("sys", "android"));

                    if ( result != null )
                    {
                        // The raw SDK result is Base64-encoded so it travels as one query value;
                        // the WeChat path passes null, so no return_data is sent.
                        vc.add(new Pair<String, String>("return_data", Base64.encode(result.getBytes())));
                    }

    		        // Blocking network call on this worker thread; returns null on any error or
    		        // non-200 reply.
    		        final String response = openUrl("https://payment-gateway.example/bank/payment/verify.php", vc);
    		        mHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							PLog.out("PayCore", "校验result:" + response);

				            // Server status 1 maps to 1 and anything else to -2. The server's msg
				            // is passed on, and onFinish fills in the default text if it is null
				            // on failure.
				            JSONQuery json = new JSONQuery(response);
				            onFinish(json.getInt("status") == 1 ? 1 : -2, json.getString("msg"));
						}
					});
    			}
    		}).start();
	    }
	    else
	    {
	        mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    String msg = bResult == -1 ? "已取消支付" : "支付失败";
                    onFinish(bResult, msg);
                }
            });
	    }
	}

	/**
	 * Appends the pairs as a query string, then follows 302 replies by hand and returns the body
	 * of a 200 reply. Example: path "/v.php" with ("a","x y") and ("b","1") becomes
	 * "/v.php?a=x+y&b=1".
	 */
	final String openUrl(String path, ArrayList<Pair<String, String>> parames) {
        if (null == path) {
            return null;
        }
        try {
            if (null != parames) {
                if (!path.contains("?")) path += "?";
                for (int i = 0; i < parames.size(); i++) {
                    Pair<String, String> entry = parames.get(i);
                    if (i != 0) path += "&";
                    path += entry.first + "=" + URLEncoder.encode(entry.second, "UTF-8");
                }
            }
        } catch (Exception e) {
        }

        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            System.out.println(path);
            // Proxy settings come from static TorsaTor fields. A proxyPort that is not a number
            // throws into the catch below, so the method returns null.
            if (TorsaTor.proxy) {
                conn = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                        TorsaTor.proxyIp, Integer.parseInt(TorsaTor.proxyPort))));
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            // Automatic redirects are turned off so the loop can carry the set-cookie header onto
            // the next request.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);

            int retCode = conn.getResponseCode();
            String cookie = null;
            // Each 302 with a Location header opens a new connection and checks again. A 302
            // without Location falls into the non-200 branch and ends the loop.
            while (true) {
                if (retCode == 302) {
                    String location = conn.getHeaderField("Location");
                    cookie = conn.getHeaderField("set-cookie");
                    if (location != null) {
                        System.out.println("Location:" + location);
                        conn.disconnect();
                        url = new URL(location);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(20000);
                        conn.setReadTimeout(30000);
                        conn.setDoInput(true);
                        if (cookie != null) {
                            System.out.println("Cookie:" + cookie);
                            conn.setRequestProperty("Cookie", cookie);
                        }
                        retCode = conn.getResponseCode();
                        continue;
                    }
                }
                if (retCode == 200) {
                    is = conn.getInputStream();
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    byte[] bytes = new byte[2048];
                    int c;
                    while ((c = is.read(bytes, 0, bytes.length)) != -1) {
                        os.write(bytes, 0, c);
                    }
                    os.close();
                    is.close();
                    // The bytes are decoded with the platform's default charset.
                    String response = new String(os.toByteArray());
                    return response;
                } else {
                    System.out.println(conn.getResponseMessage());
                    break;
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            // The finally block closes the stream and the connection on every path, including
            // after the return above.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
        return null;
    }

	/**
	 * Parameters are decoded the same way as for Alipay. The payment starts on the calling thread,
	 * and its result comes back later through parseResult.
	 */
	private void unionPay(final String payParms) {
		try {
            String params = URLDecoder.decode(payParms, "UTF-8");
            params = new String(Base64.decode(params));

            PLog.out("PayCore", "支付params:" + params);

			UPPayAssistEx.startPay(mContext, null, null, params, "00");
		} catch ( Exception e ) {
			onPaySdkCb(null, -2);
		}
	}

	/**
	 * Unlike the other channels, these parameters are plain JSON, not Base64. The app is
	 * registered before the request is sent.
	 */
	private void wxPay(String payParms) {
		try {
            PLog.out("PayCore", "支付params:" + payParms);

			JSONObject json = new JSONObject(payParms);
		    mWxAppId = json.getString("appid");
		    IWXAPI api = WXAPIFactory.createWXAPI(mContext, mWxAppId);
		    api.registerApp(mWxAppId);

		    PayReq req = new PayReq();
		    req.appId			= mWxAppId;
		    req.partnerId		= json.getString("partnerid");
		    req.prepayId		= json.getString("prepayid");
		    req.nonceStr		= json.getString("noncestr");
		    req.timeStamp		= json.getString("timestamp");
		    req.packageValue	= json.getString("package");
		    req.sign			= json.getString("sign");
		    req.extData			= "app data";

		    // If sendReq fails, no callback will follow, so failure is reported here directly.
		    if ( !api.sendReq(req) )
		    {
		        onFinish(-2, "未安装微信支付或版本过低，请安装升级后重试");
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    // The null message becomes the default failure text in onFinish.
		    onFinish(-2,null);
		}
	}

	//解析微信支付回调函数
	public void parseIntent(Intent intent) {
        // Builds a fresh API with mWxAppId from the last wxPay, so it only decodes results
        // correctly after a WeChat payment was started in this process.
        PLog.out("PayCore", "parseIntent");
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, mWxAppId);
        api.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }
            @Override
            public void onResp(BaseResp baseResp) {
                PLog.out("PayCore", "transaction:" + baseResp.transaction + ",openId:" + baseResp.openId);
                switch ( baseResp.errCode )
                {
                case 0:      // 成功
                    // Success only starts server verification, with no return data; the listener
                    // hears success only if the server confirms it.
                    onPaySdkCb(null, 1);
                    break;
                case -2:
                    // The WeChat cancel code -2 is mapped to this class's cancel status -1.
                    onFinish(-1, "已取消支付");
                    break;
                case -4:     // 支付被拒
                    onFinish(-2, baseResp.errStr);
                    break;
                default:
                    // Payment refused (-4) and all other codes are reported as failure with the
                    // SDK's error text.
                    onFinish(-2, baseResp.errStr);
                    break;
                }
            }
        });
	}

    //解析银联回调函数
    public boolean parseResult(int requestCode, int resultCode, Intent data) {
        // Returns true whenever the request code matches, even if the payment failed, so the
        // caller knows the result was used here.
        boolean ret = true;
        if ( requestCode == UPPAY_RESULTCODE )   // 银联支付回调
        {
            if ( data != null )
            {
                Bundle extras = data.getExtras();
                if ( extras != null )
                {
                    String result = extras.getString("pay_result");

                    if ( result != null )
                    {
                        // pay_result is compared ignoring case. A success without result_data
                        // counts as failure, since there is nothing to verify.
                        if ( result.equalsIgnoreCase("success") )
                        {
                            if ( extras.containsKey("result_data") )
                            {
                                String vstr = extras.getString("result_data");
                                onPaySdkCb(vstr, 1);
                            }
                            else
                            {
                                onPaySdkCb(null, -2);
                            }
                        }
                        else if ( result.equalsIgnoreCase("fail") )
                        {
                            onPaySdkCb(null, -2);
                        }
                        else if ( result.equalsIgnoreCase("cancel") )
                        {
                            onPaySdkCb(null, -1);
                        }
                        else
                        {
                            // Any pay_result value not recognised above is treated as failure.
                            onPaySdkCb(null, -2);
                        }
                    }
                    else
                    {
                        onPaySdkCb(null, -2);
                    }
                }
                else
                {
                    onPaySdkCb(null, -2);
                }
            }
            else
            {
                onPaySdkCb(null, -2);
            }
        }
        else
        {
            ret = false;
        }

        return ret;
    }

	/**
	 * @param context 上下文
	 * @param platform 支付平台
	 * @param parterId 商户号
	 * @param payparms 支付参数
	 * @param paymentNo 支付流水号
	 */
    public void pay(Context context, String platform, String parterId, String payparms, String paymentNo) {
        // These are stored before dispatch because the callbacks and verification read them later.
        // An unknown platform matches no branch, and the listener is never called.
        mContext = context;
        mPaymentNo = paymentNo;
        mPlatform = platform;
        mParterId = parterId;
        if (platform.equals("alipay_app")) {
            alipay(payparms);
        } else if (platform.equals("wxpay_app")) {
            wxPay(payparms);
        } else if (platform.equals("unionpay_app")) {
            unionPay(payparms);
        } else if ( platform.equals("balance_app") ) {  // 余额支付
            // A balance payment uses no SDK and no verification; success is posted to the listener
            // asynchronously.
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                     onFinish(1, "支付成功");
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; the one set here receives the results of all later payments.
     */
    public void setOnPayListener(OnPayListener listener)
    {
        mOnPayListener = listener;
    }

}
