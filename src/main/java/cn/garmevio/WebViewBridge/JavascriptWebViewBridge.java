/*
 * Connects a WebView's JavaScript to native code through a URL-scheme signal and a message queue.
 * The constructor installs a WebViewClient that does four things: it serves matching requests from
 * WebResourceCache, turns the queue-signal URL into a call to the page's _fetchQueue, passes links
 * in the app's own scheme to YuePai.main.openLink, and reports page start and finish to an
 * optional listener. Queued messages come back through fetchQueue, which posts each one to the
 * CallHandler on the main thread, and callback sends replies by loading a javascript: URL.
 * getJsValue has the page call window.wst.setValue with the result, and a one-second timeout
 * delivers null if no value arrives.
 */
package cn.garmevio.WebViewBridge;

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

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.PLog;
import com.gardenix.Yue.YuePai;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptWebViewBridge {
	private static final String TAG = "JavascriptWebViewBridge";
	private static final String kCustomProtocolScheme = "wvjbscheme";
	private static final String kQueueHasMessage = "__WVJB_QUEUE_MESSAGE__";
	/**
	 * The name getJsValue's script uses as window.wst. The object implementing setValue must be
	 * exposed to JavaScript under this name.
	 */
	public static final String INTERFACE_NAME = "wst";
	
	CallHandler mCallListener;
	/**
	 * Bound to the main looper, so handler calls, getJsValue results and the timeout all run on
	 * the UI thread, whatever thread fetchQueue or setValue is called from.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	WebView mWebView;
	Context mContext;
	WebResourceCache mWebResourceCache = WebResourceCache.getInstance();
	/**
	 * Only one pending listener is kept. A second getJsValue call replaces the first, and the
	 * first then never gets a value.
	 */
	GetJsValueListener mGetJsValueCb = null;
	OnPageLoadListener mOnPageFinishListener;
	
	public JavascriptWebViewBridge(Context context, WebView webView){
		mContext = context;
		mWebView = webView;

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			@SuppressLint("NewApi")
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				WebResourceResponse response = null;
				// With debug mode on and its cache switch off, the cache is bypassed completely.
				if(Configure.getConfigInfo().boolDebugMode && !Configure.getConfigInfo().boolDebugCacheOnOff)
					return super.shouldInterceptRequest(view, url);
				
				// Otherwise a cached copy is returned when one exists. A null result falls back to
				// the default WebViewClient behaviour.
				response = mWebResourceCache.getWebResourceResponse(mContext, url);
				if(response != null){
					PLog.out("cache:" + url);
					return response;
				}else{
					response = super.shouldInterceptRequest(view, url);
				}
				return response;
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(TAG, "shouldOverrideUrlLoading " + url);
				boolean ret = false;
				// The signal URL carries no messages itself. It only says the page has queued
				// some, so _fetchQueue is run to hand them over. Returning true stops the WebView
				// from trying to load the signal URL.
				if(url.startsWith(kCustomProtocolScheme + "://" + kQueueHasMessage)){
					view.loadUrl("javascript: PocoWebViewJavascriptBridge._fetchQueue();");
					ret = true;
				}else if(url.startsWith("yueyue://")){
					YuePai.main.openLink(url);
					ret = true;
				}else{
					ret = super.shouldOverrideUrlLoading(view, url);
				}
				return ret;
			}
		
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.i(TAG, "onPageStarted " + url);
				if(mOnPageFinishListener != null){
					mOnPageFinishListener.onPageStarted(url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i(TAG, "onPageFinished " + url);
				//cookies 
				CookieSyncManager.createInstance(mContext);
				CookieManager cookieManager = CookieManager.getInstance();
				String cookieStr = cookieManager.getCookie(url);
				Log.i(TAG, "onPageFinished cookie: "  + (cookieStr != null ? "<redacted>" : "null"));
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(url, cookieStr);
				CookieSyncManager.getInstance().sync();
				if(mOnPageFinishListener != null){
					mOnPageFinishListener.onPageFinish(url);
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.i(TAG, "onReceivedSslError");
				// Every SSL error cancels the load.
				handler.cancel();
			}
			
		});

	}
	
	public void setPageLoadListener(OnPageLoadListener listener){
		mOnPageFinishListener = listener;
	}
	
	/**
	 * Returns null, after printing the stack trace, when msg does not parse as a JSON array.
	 */
	private JSONArray deserializeMessageJSON(String msg){
		JSONArray jdata = null;
		try {
			jdata = new JSONArray(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jdata;
	}
	
	/**
	 * Escapes backslashes first, then quotes and control characters, so the JSON survives inside a
	 * single-quoted JavaScript string. Escaping backslashes later would double the ones the other
	 * steps add. For example, {"k":"a'b"} becomes {\"k\":\"a\'b\"}.
	 */
	private void dispatchMessage(JSONObject message) {
		String messageJSON = message.toString();
	    messageJSON = messageJSON.replace("\\", "\\\\");
	    messageJSON = messageJSON.replace("\"", "\\\"");
	    messageJSON = messageJSON.replace("'", "\\'");
	    messageJSON = messageJSON.replace("\n", "\\n");
	    messageJSON = messageJSON.replace("\r", "\\r");
	    messageJSON = messageJSON.replace("\f", "\\f");
	    String javascriptCommand = String.format("javascript:PocoWebViewJavascriptBridge._handleMessageFromObjC('%s');", messageJSON);
        ((Activity)mContext).runOnUiThread(new Runnable(){
    		public void run(){
    			if(mWebView != null)
    				mWebView.loadUrl(javascriptCommand); //should run on ui thread
    		}
        });
	}
	
	/**
	 * 回调给JS
	 * @param callbackId
	 * @param code
	 * @param data
	 */
	public void callback(String callbackId, String code,  HashMap data){
		// Builds {responseId: callbackId, responseData: {code, ...data}}. For example, code "0"
		// with data {msg: "ok"} gives responseData {"code":"0","msg":"ok"}. A data entry named
		// code is put later, so it overwrites the code value.
		try{
			JSONObject params = new JSONObject();
			params.put("code", code);
			if(data != null){
				Set<Map.Entry<String,String>> set = data.entrySet();
				Iterator iter = set.iterator();
				while(iter.hasNext()){
					Map.Entry items = (Map.Entry) iter.next();
					params.put((String)items.getKey(), items.getValue());
				}
			}
			
			JSONObject obj = new JSONObject();
			obj.put("responseId", callbackId);
			obj.put("responseData", params);
			dispatchMessage(obj);
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
		
	/**
	 * 清理
	 */
	public void close(){
		// After this, dispatchMessage and getJsValue skip loading. The WebViewClient stays
		// installed on the WebView and still refers to this object.
		mWebView = null;
		mOnPageFinishListener = null;
	}
	
	/**
	 * Expects a JSON array of objects, each with callbackId, handlerName and data. A missing key
	 * throws JSONException, which ends the loop and propagates, so the later messages in that
	 * batch are not dispatched. Each handler call is posted to the main thread instead of running
	 * in the caller's thread.
	 */
	public void fetchQueue(String queue) throws JSONException{
		Log.i(TAG, "fetchQueue" +queue);
		JSONArray array = deserializeMessageJSON(queue);
		for(int i = 0; i < array.length(); i++){
			JSONObject obj = (JSONObject) array.get(i);
			final String callbackId = obj.getString("callbackId");
			final String handlerName = obj.getString("handlerName");
			final JSONObject data = obj.getJSONObject("data");
			if(mCallListener != null && handlerName != null){
				mHandler.post(new Runnable(){
					public void run(){
						mCallListener.callHandler(handlerName, data, callbackId);
					}
				});
				
			}
		}
	}
	
	/**
	 * 获取JS的值
	 * @param script
	 * @param listener
	 */
	public void getJsValue(String script, GetJsValueListener listener){
		// Wraps the script so that a thrown error yields '' and any result becomes a string
		// through +"". For document.title the page runs window.wst.setValue((function(){try{return
		// document.title+"";}catch(js_eval_err){return '';}})()).
		mGetJsValueCb = listener;
		String src = "javascript:"
			+ "window."
			+ INTERFACE_NAME
			+ ".setValue((function(){try{return "
			+ script
			+ "+\"\";}catch(js_eval_err){return '';}})());";
		if(mWebView != null)
			mWebView.loadUrl(src);
		// The timeout is posted even when mWebView is null, so the listener still receives null
		// after one second.
		mHandler.postDelayed(mTimeoutRunnable, 1000);
	}
	
	/**
	 * 获取JS的值的Runnable
	 */
	Runnable mTimeoutRunnable = new Runnable(){

		public void run() {
			setValue(null);
		}

	};

	public void setCallHandler(CallHandler mCallListener) {
		this.mCallListener = mCallListener;
	}
	
	/**
	 * Called by the page or by the timeout. Posting to the main handler keeps both paths in order
	 * on one thread. The pending timeout is removed, and the listener is cleared after use, so
	 * each request gets at most one value and a late page value after a timeout is ignored.
	 */
	public void setValue(final String value){
		mHandler.post(new Runnable(){
			public void run(){
				mHandler.removeCallbacks(mTimeoutRunnable);
				if(mGetJsValueCb != null){
					mGetJsValueCb.onGetJsValue(value);
					mGetJsValueCb = null;
				}
			}
		});
	}

	public interface CallHandler {
		
		public void callHandler(String handlerName, JSONObject params, String callbackId);
	}

	public interface GetJsValueListener {

		public void onGetJsValue(String value);
	}

	public interface OnPageLoadListener {
		
		public void onPageStarted(String url);
		public void onPageFinish(String url);
	}
}
