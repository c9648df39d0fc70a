/*
 * Connects page scripts in a WebView to native handlers. The page signals that it has queued
 * messages by navigating to a custom-scheme URL. The client catches that URL and injects a script
 * that asks the page to flush its queue. fetchQueue then parses the messages and posts each one to
 * the CallHandler on the main thread, and callback sends replies back through dispatchMessage.
 * getJsValue evaluates an expression whose result arrives through setValue, or null after one
 * second; only one such request can be pending at a time.
 */
package com.torsator.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptWebViewBridge {
	private static final String TAG = "JavascriptWebViewBridge";

	public static final String INTERFACE_NAME = "wst";
	private static final String kCustomProtocolScheme = "wvjbscheme";
	private static final String kQueueHasMessage = "__WVJB_QUEUE_MESSAGE__";

	public interface CallHandler {
		void callHandler(String functionName, JSONObject params,
				String callbackId);
	}

	public interface OnPageLoadListener {
		public void onPageFinish(String url);
		public void onPageStarted(String url);
	}

	public interface GetJsValueListener {
		public void onGetJsValue(String value);
	}

	Context mContext;
	WebView mWebView;
	CallHandler mCallListener;
	OnPageLoadListener mOnPageFinishListener;
	Handler mHandler = new Handler(Looper.getMainLooper());
	GetJsValueListener mGetJsValueCb = null;
	/**
	 * Fires one second after getJsValue if no value has arrived, and delivers null to the pending
	 * listener.
	 */
	Runnable mTimeoutRunnable = new Runnable() {
		public void run() {
			setValue(null);
		}
	};

	public JavascriptWebViewBridge(Context context, WebView webView) {
		mContext = context;
		mWebView = webView;
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				Log.i(TAG, "onPageFinished " + url);
				if (mOnPageFinishListener != null) {
					mOnPageFinishListener.onPageFinish(url);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// 手动同步cookie
				CookieSyncManager.createInstance(mContext);
				// The page's existing cookie is written back for the same URL with acceptance
				// switched on, then synced.
				CookieManager cookieManager = CookieManager.getInstance();
				String oldCookie = cookieManager.getCookie(url);
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(url, oldCookie);
				CookieSyncManager.getInstance().sync();

				Log.i(TAG, "onPageStarted " + url);
				if (mOnPageFinishListener != null) {
					mOnPageFinishListener.onPageStarted(url);
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.i(TAG, "onReceivedSslError");
				// Pages with certificate errors are not loaded
				handler.cancel();
			}

			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				Log.i(TAG, "shouldInterceptRequest1 " + url);
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(TAG, "shouldOverrideUrlLoading " + url);
				// The URL carries no payload and only signals that messages are waiting. Returning
				// true stops the WebView from trying to load the custom scheme.
				if (url.startsWith(kCustomProtocolScheme + "://"
						+ kQueueHasMessage)) {
					view.loadUrl("javascript: PocoWebViewJavascriptBridge._fetchQueue();");
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		});
	}

	/**
	 * Returns null when the text is not a valid JSON array.
	 */
	private JSONArray deserializeMessageJSON(String messageJSON) {
		JSONArray jsonMsg = null;
		try {
			jsonMsg = new JSONArray(messageJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonMsg;
	}

	private void dispatchMessage(JSONObject message) {
		String messageJSON = message.toString();

		// Backslashes are escaped first so the backslashes added by the later replacements are not
		// doubled; for example, a quote becomes \" and not \\". The result must sit inside the
		// single-quoted JS string literal.
		messageJSON = messageJSON.replace("\\", "\\\\");
		messageJSON = messageJSON.replace("\"", "\\\"");
		messageJSON = messageJSON.replace("'", "\\'");
		messageJSON = messageJSON.replace("\n", "\\n");
		messageJSON = messageJSON.replace("\r", "\\r");
		messageJSON = messageJSON.replace("\f", "\\f");

		final String javascriptCommand = String
				.format("javascript:PocoWebViewJavascriptBridge._handleMessageFromObjC('%s');",
						messageJSON);

		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mWebView != null) {
					mWebView.loadUrl(javascriptCommand);
				}
			}
		});
	}

	/**
	 * Sends {"responseId": id, "responseData": {"code": status, ...m}}. Map entries are added
	 * after "code", so a "code" key in m overrides status_code, and every key must be a String.
	 */
	public void callback(String responseId, String status_code, HashMap m) {
		try {
			JSONObject responseData = new JSONObject();
			responseData.put("code", status_code);
			if (m != null) {
				Set s = m.entrySet();
				for (Iterator it = s.iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					responseData.put((String) entry.getKey(), entry.getValue());
				}
			}
			JSONObject msg = new JSONObject();
			msg.put("responseId", responseId);
			msg.put("responseData", responseData);
			dispatchMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * After this, dispatches and getJsValue skip loading scripts; the call handler and any pending
	 * value listener remain set.
	 */
	public void close() {
		mWebView = null;
		mOnPageFinishListener = null;
	}

	/**
	 * Each element needs callbackId, handlerName and a data object. A missing field throws
	 * JSONException and drops the remaining items, though handlers already posted still run later
	 * on the main thread.
	 */
	public void fetchQueue(String messageQueueString) throws JSONException {
		Log.i(TAG, "fetchQueue" + messageQueueString);
		JSONArray messages = deserializeMessageJSON(messageQueueString);
		for (int i = 0; i < messages.length(); i++) {
			JSONObject jsonMsg = (JSONObject) messages.get(i);
			final String callbackId = jsonMsg.getString("callbackId");
			final String handlerName = jsonMsg.getString("handlerName");
			final JSONObject data = jsonMsg.getJSONObject("data");
			if (mCallListener != null && handlerName != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mCallListener.callHandler(handlerName, data, callbackId);
					}
				});
			}
		}
	}


	/**
	 * Runs on the main thread: it cancels the timeout and delivers the value once, then clears the
	 * listener so a late timeout or second value does nothing.
	 */
	public void setValue(final String value) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mHandler.removeCallbacks(mTimeoutRunnable);
				if (mGetJsValueCb != null) {
					mGetJsValueCb.onGetJsValue(value);
					mGetJsValueCb = null;
				}
			}
		});
	}

	/**
	 * A new call replaces any pending listener. The script turns the result into a string with +""
	 * and returns '' if evaluation throws.
	 */
	public void getJsValue(String expression, GetJsValueListener cb) {
		mGetJsValueCb = cb;
		String script = "javascript:window." + INTERFACE_NAME + ".setValue((function(){"
				+ "try{" + "return " + expression + "+\"\";" + "}catch(js_eval_err){return '';}"
				+ "})());";
		if (mWebView != null) {
			mWebView.loadUrl(script);
		}
		// Posted even when the WebView is gone, so the listener still receives null after 1000 ms.
		mHandler.postDelayed(mTimeoutRunnable, 1000);
	}

	public void setCallHandler(CallHandler handler) {
		mCallListener = handler;
	}

	public void setPageLoadListener(OnPageLoadListener l) {
		mOnPageFinishListener = l;
	}

}
