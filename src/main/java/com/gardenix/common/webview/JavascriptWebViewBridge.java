/*
 * Connects page JavaScript with native code through a WebView. Page scripts pass a JSON queue of
 * handler calls to fetchQueue, which reposts each call to the main-thread Handler for the
 * CallHandler. Native code answers through callback, which escapes the reply and loads it as a
 * javascript: URL on the UI thread. getJsValue evaluates a page expression, and its string form
 * comes back through setValue to the single stored GetJsValueListener. The bridge installs its own
 * WebViewClient when it is constructed.
 */
package com.gardenix.common.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptWebViewBridge {   
	private static final String SCHEME = "wvjbscheme";
	private static final String QUEUE_MESSAGE_NAME = "__WVJB_QUEUE_MESSAGE__";
	private static final String TAG = "JavascriptWebViewBridge";
	public static final String INTERFACE_NAME = "wst";
	
	Context context;
	WebView webView;
	/**
	 * Bound to the main looper, so work posted from the JavaScript interface methods, which
	 * WebView calls on a background thread, runs on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	private WebViewClient webViewClient;
	JavascriptWebViewBridge.OnPageLoadListener pageLoadListener;
	WebResourceCache resourceCache = WebResourceCache.getInstance(); 
	public JavascriptWebViewBridge(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
		// Replaces any WebViewClient already set on the view; other code reaches this client
		// through getWebViewClient.
		webViewClient = new BridgeWebViewClient(this);
		this.webView.setWebViewClient(webViewClient);
	}
	JavascriptWebViewBridge.CallHandler callHandler;
	/**
	 * Returns null when the text is not a JSON array; the stack trace is printed and nothing is
	 * thrown.
	 */
	private JSONArray parseJsonArray(String queue) {
		JSONArray array = null;
		try {
			array = new JSONArray(queue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}
	

	private void dispatchMessage(JSONObject message) {
		String messageJSON = message.toString();
		// Backslashes must be doubled first; otherwise the backslashes added for the quotes below
		// would be doubled as well. Example: {"code":"0000"} becomes {\"code\":\"0000\"}, which
		// the single-quoted JavaScript literal turns back into the original JSON.
		messageJSON = messageJSON.replace("\\", "\\\\");
		messageJSON = messageJSON.replace("\"", "\\\"");
		messageJSON = messageJSON.replace("\'", "\\\'");
		messageJSON = messageJSON.replace("\n", "\\n");
		messageJSON = messageJSON.replace("\r", "\\r");
		messageJSON = messageJSON.replace("\f", "\\f");
		
		String url = "javascript:PocoWebViewJavascriptBridge._handleMessageFromObjC('" + messageJSON + "');";
		((Activity)context).runOnUiThread(new MessageRunnable(this, url));
	}
	
	/**
	 * Replies to a page call. The response object holds "code" plus every entry of data and is
	 * sent under responseId. Because put replaces existing keys, a "code" entry inside data
	 * overrides the code argument. JSON errors are printed and the reply is dropped.
	 */
	public void callback(String responseId, String code, HashMap data) { //string code and objects data
		try {
			JSONObject jo = new JSONObject();
			jo.put("code", code);
			if (data != null) {
				Set<Map.Entry<String, Object>> set = data.entrySet();
				for (Map.Entry<String, Object> entry : set) {
					jo.put(entry.getKey(), entry.getValue());			
				}
			}
			
			JSONObject message = new JSONObject();		
			message.put("responseId", responseId);
			message.put("responseData", jo);
			
			dispatchMessage(message);		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * After this, getJsValue loads no more scripts and page-load events no longer reach a
	 * listener.
	 */
	public void close() {
		webView = null;
		pageLoadListener = null;
	}
	
	/**
	 * Each queue item needs callbackId, handlerName and a data object. A missing key throws
	 * JSONException out of this method and abandons the rest of the queue. Items are forwarded
	 * only while a CallHandler is set.
	 */
	@JavascriptInterface
	public void fetchQueue(String msgQueue) throws JSONException {
		Log.i(TAG, "fetchQueue" + msgQueue);
		JSONArray array = parseJsonArray(msgQueue);
		for (int i = 0; i < array.length(); i ++) {
			JSONObject jo = (JSONObject) array.get(i);
			String callbackId = jo.getString("callbackId");
			String handlerName = jo.getString("handlerName");
			JSONObject data = jo.getJSONObject("data");
			if (callHandler != null && handlerName != null) {
				handler.post(new HandlerRunnable(this, handlerName, data, callbackId));
			}
		}
	}

	JavascriptWebViewBridge.GetJsValueListener getJsValueListener = null;
	Runnable timeoutRunnable = new TimeoutRunnable(this);
	/**
	 * The listener is stored before the script loads, so the answer arriving in setValue finds it.
	 * A second call replaces a listener that is still waiting.
	 */
	public void getJsValue(String jsName, JavascriptWebViewBridge.GetJsValueListener listener) {
		getJsValueListener = listener;
		// The expression is evaluated inside try/catch and turned into a string with +"", so an
		// expression that throws reports '' instead. Example: a jsName of document.title yields
		// the title text.
		String urlString = "javascript:window." + INTERFACE_NAME + ".setValue((function(){try{return " + jsName + "+\"\";}catch(js_eval_err){return '';}})());";
		if (webView != null) {
			webView.loadUrl(urlString);
		}
		// Posted 1000 ms after the request on the main handler, even when the WebView has already
		// been closed.
		handler.postDelayed(timeoutRunnable, 1000);
	}
	public WebViewClient getWebViewClient() {
		return webViewClient;
	}
	public void setCallHandler(JavascriptWebViewBridge.CallHandler callHandler) {
		this.callHandler = callHandler;
	}
	
	public void setPageLoadListener(JavascriptWebViewBridge.OnPageLoadListener pageLoadListener) {
		this.pageLoadListener = pageLoadListener;
	}
	
	/**
	 * Receives the answer from the script built in getJsValue and hands the value to the main
	 * thread before any listener sees it.
	 */
	@JavascriptInterface
	public void setValue(String value) {
		handler.post(new GetJsValueTask(this, value));
	}
	
	

	public static interface OnPageLoadListener {
		public abstract void onPageFinish(String url);
		public abstract void onPageStarted(String url);
	}

	public interface CallHandler {
		public void callHandler(String handlerName, JSONObject params, String callbackId);
	}

	public interface GetJsValueListener {
		public void onGetJsValue(String value);
	}
}
