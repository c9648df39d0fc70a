/*
 * Shows a payment web page inside a full-screen layout, with a top bar (back button, page title,
 * close button) above the web view and a centred loading tip laid over both. The page calls native
 * code through a JavascriptWebViewBridge registered under "wst". mCallHandler picks a branch by
 * function name: it either starts a payment through PayCore or changes the top bar, then answers
 * the page through the bridge with a status code. Success from PayCore, or cancellation from the
 * back or close buttons, goes to the one OnPayFinishListener. After close() the web view is
 * destroyed and set to null, so later web view calls do nothing.
 */
package com.torsator.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.utils.WebViewProxySetting;
import com.gardenix.utils.JSONQuery;

public class PayWebView extends RelativeLayout{
	public static final int 	FILECHOOSER_RESULTCODE	=	1;
	public static final int 	QRCODESCAN_RESULTCODE	=	2;
	public static final int 	CAMERA_RESULTCODE 	  	=	3;
	public static final int 	UPLOAD_RESULTCODE 	  	=	4;
	public  static final int	UPPAY_RESULTCODE		=	10;
	
	/**
	 * Function names the page passes to the bridge; callHandler compares them with equals, and a
	 * call with any other name gets no callback at all.
	 */
	public static final String HANDLERNAME_PAYBY		= 	"poco.yuepai.function.payby"; 
	public static final String HANDLERNAME_SHOWTOPBAR	= 	"poco.yuepai.function.showtopbar"; 

	/**
	 * Set to null by close(); loadUrl, onBack and close check it before use.
	 */
	WebView					mWebView;
	StatusTips				mTips;
	
	private RelativeLayout 	mTopBar;
	TextView				mTitle;
	ImageButton				mCloseBtn;
	ImageButton             mBackBtn;
	JavascriptWebViewBridge mBridge;
	/**
	 * The single receiver of payment results and cancellations; setOnPayListener replaces it, and
	 * every call site checks it for null.
	 */
	OnPayFinishListener 	mOnPayListener;

	public PayWebView(Context context) {
		super(context);
		initialize(context);
	}
	
	public PayWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	public PayWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initialize(Context context){
		LayoutParams lp = null;
		
		lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		LinearLayout 	container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.WHITE);
		addView(container, lp);
		
		// Images are read as classpath resources beside this class: the package name
		// "com.torsator.sdk" becomes "com/torsator/sdk", so each image path resolves inside the
		// jar rather than through Android resources.
		String packname	=	this.getClass().getPackage().getName();
		packname    =   packname.replace(".", "/");
		
		// Sizes go through Utils.getRealPixel2; PayWindow calls Utils.init before it constructs
		// this view.
		lp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTopBar = new RelativeLayout(context);
		Bitmap b = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream(packname+"/framework_topbar_bg.png"));
		BitmapDrawable bd = new BitmapDrawable(b);
		mTopBar.setBackgroundDrawable(bd);
		container.addView(mTopBar, lp);
		
		lp = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(88));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		mBackBtn = new ImageButton(getContext());
		Bitmap normal_btn_back = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream(packname+"/framework_back_btn_normal.png"));
		Bitmap press_btn_back = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream(packname+"/framework_back_btn_press.png"));
		mBackBtn.setButtonImage(normal_btn_back, press_btn_back);
		// mOnClickListener and mCallHandler are field initializers, which run after super(...) and
		// before initialize, so both are already set here.
		mBackBtn.setOnClickListener(mOnClickListener);
		mBackBtn.setScaleType(ImageView.ScaleType.FIT_XY);
		mTopBar.addView(mBackBtn, lp);
		
		lp = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(88));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		// These layout params must match the ones showTopBar uses when it re-adds the close button
		// for types 1 and 2.
		mCloseBtn = new ImageButton(getContext());
		Bitmap normal = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream(packname+"/framework_closebtn_normal.png"));
		Bitmap hover = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream(packname+"/framework_closebtn_hover.png"));
		mCloseBtn.setButtonImage(normal, hover);
		mCloseBtn.setOnClickListener(mOnClickListener);
		mCloseBtn.setScaleType(ImageView.ScaleType.FIT_XY);
		mTopBar.addView(mCloseBtn, lp);
		
		lp = new LayoutParams(Utils.getRealPixel2(500), LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Filled from the page title by ChromeClient.onReceivedTitle and again when a page
		// finishes loading.
		mTitle = new TextView(context);
		mTitle.setSingleLine();
		mTitle.setTextColor(Color.BLACK);
		mTitle.setTextSize(18);
		mTitle.setText("");
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTopBar.addView(mTitle, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTips = new StatusTips(context);
		mTips.setId(4);
		addView(mTips, lp);
		// Stays hidden until onPageStarted shows the loading state; onPageFinish hides it again.
		mTips.setVisibility(StatusTips.GONE);
		
		lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mWebView = new android.webkit.WebView(context);
		container.addView(mWebView, lp);
		
		// 设置代理
		if(TorsaTor.proxy){
			// Integer.parseInt throws NumberFormatException if proxyPort is not a number, and that
			// exception leaves the constructor.
			WebViewProxySetting.setProxy(mWebView, TorsaTor.proxyIp, Integer.parseInt(TorsaTor.proxyPort), TorsaTor.proxyApplicationClassName);
		}
		String dir = context.getDir("webcache", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setAppCachePath(dir);
		// The cap is 1024*1024*20 = 20,971,520 bytes, kept in the app-private "webcache"
		// directory.
		mWebView.getSettings().setAppCacheMaxSize(1024*1024*20);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		dir = context.getDir("webdatabase", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(dir);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setSaveFormData(true);
		mWebView.getSettings().setSavePassword(true);
		
		// Appends " torsator/1.0.0 IMEI/<imei>" to the default user agent, so every request the
		// page makes carries the SDK tag and the device IMEI.
		String userAgent = mWebView.getSettings().getUserAgentString();
		userAgent	 	+= " torsator/";
		userAgent	 	+= "1.0.0";
		userAgent	 	+= " IMEI/" + Utils.getImei(context);
		mWebView.getSettings().setUserAgentString(userAgent);
		
		mWebView.requestFocus();
		
		// Handler and page listener are attached before addJavascriptInterface, so calls from the
		// first loaded page already reach mCallHandler.
		mBridge = new JavascriptWebViewBridge(context, mWebView);
		mBridge.setCallHandler(mCallHandler);
		mBridge.setPageLoadListener(new JavascriptWebViewBridge.OnPageLoadListener() {
			
			@Override
			public void onPageStarted(String url) {
				showLoading();
			}
			
			@Override
			public void onPageFinish(String url) {
				mTips.setVisibility(StatusTips.GONE);
				
				if(mTitle != null){
					mTitle.setText(mWebView.getTitle());
				}
			}
		});
		mWebView.addJavascriptInterface(mBridge, "wst");
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setWebChromeClient(new ChromeClient(this));
	}
	
	/**
	 * Holds the owning view to reach its context and title, and shows the page's JavaScript alerts
	 * and confirms as native dialogs.
	 */
	class ChromeClient extends WebChromeClient{
		final PayWebView owner;
		
		ChromeClient(final PayWebView owner){
			this.owner = owner;
		}
		
		/**
		 * Returning true means the dialog is handled here, so the JsResult must be confirmed or
		 * cancelled for the page script to continue; the button confirms, and dismissing by back
		 * or outside tap cancels.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			AlertDialog ad = new AlertDialog.Builder(owner.getContext()).create();
			ad.setTitle("提示");
			ad.setMessage(message);
			ad.setButton(Dialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});
			ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			ad.show();
			return true;
		}
		
		@Override
		public boolean onJsBeforeUnload(WebView view, String url,
				String message, JsResult result) {
			PLog.out("onJsBeforeUnload:"+message);
			return super.onJsBeforeUnload(view, url, message, result);
		}
		
		/**
		 * The positive button confirms, so JavaScript confirm() returns true; the negative button
		 * and a dismissal both cancel, so it returns false.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			PLog.out("onJsConfirm:"+message);
			AlertDialog ad = new AlertDialog.Builder(owner.getContext()).create();
			ad.setTitle("提示");
			ad.setMessage(message);
			ad.setButton(Dialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}});
			ad.setButton(Dialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();	
				}});
			ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			ad.show();
			return true;
		}
		
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			PLog.out("onJsPrompt:"+message);
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		
		@Override
		public boolean onJsTimeout() {
			PLog.out("onJsTimeout");
			return super.onJsTimeout();
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			if(owner.mTitle != null){
				owner.mTitle.setText(title);
			}
			super.onReceivedTitle(view, title);
		}
	};

	final void showLoading() {
		mTips.showLoading();
	}
	
	/**
	 * Releases the bridge, stops loading, then destroys the web view; nulling mWebView makes a
	 * second call do nothing.
	 */
	public void close(){
		if (mWebView != null) {
			mBridge.close();
			mWebView.stopLoading();
			mWebView.destroyDrawingCache();
			mWebView.destroy();
			mWebView = null;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Reacts only to ACTION_DOWN, so one press of the back key calls onBack once rather than
		// again on key up; the event still goes to super whatever onBack returns.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			onBack();
		}
		return super.dispatchKeyEvent(event);
	}
	
	
	public void loadUrl(final String url){
		PLog.out("loadUrl:"+url);
		if(mWebView != null){
			mWebView.loadUrl(url);
		}
	}
	
	/*
	 * @return	true,已全部处理不需要继承处理
	 */
	public boolean onBack(){
		// With history the web view goes back and the method returns true; otherwise the listener
		// gets -1 with the fixed cancellation message. For example, a back press on the first page
		// cancels, and PayWindow then closes the window.
		boolean ret = false;
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			ret = true;
		}
		else{
			if(mOnPayListener != null){
				mOnPayListener.onPayFinish(-1, "已取消支付", null);
			}
		}
		return ret;
	}
	
	public void setOnPayListener(OnPayFinishListener listener) {
		mOnPayListener = listener;
	}
	
	/**
	 * Stores the callbackId and data under the function name, so a later call with the same name
	 * overwrites the earlier entry.
	 */
	private JavascriptWebViewBridge.CallHandler mCallHandler = new JavascriptWebViewBridge.CallHandler() {

		@Override
		public void callHandler(final String functname, JSONObject data,
				String callbackId) {
			PLog.out(functname);
			mMapCbId.put(functname, callbackId);
			mMapData.put(functname, data);
			
			if(functname.equals(HANDLERNAME_PAYBY)){
	 			String platform	= null;
 				String partner_id=	null;
 				String payParams=	null;
 				String callbackData = null;
 				// Fields are read in order, and the first missing key throws and leaves it and the
 				// later fields null; for example, if only callback_data is missing, the first
 				// three are set and payment still starts, with cbData null.
 				try {
					platform 	= data.getString("platform");
					partner_id	= data.getString("partner_id");
					payParams	= data.getString("pay_params");
					callbackData= data.getString("callback_data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
 				
 				final String cbData = callbackData; 
 				if(platform != null && partner_id != null && payParams != null){
 					// callback_data is itself a JSON string, and payment_no is read from inside
 					// it.
 					JSONQuery q = new JSONQuery(callbackData);
 					PayCore.getInstance().pay(getContext(), platform, partner_id, payParams, q.getString("payment_no"));
 					// PayCore's listener is shared by all callers, so each payby call replaces the
 					// previous one.
 					PayCore.getInstance().setOnPayListener(new PayCore.OnPayListener() {
						@Override
						public void onPayFinish(int result, String msg) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("code", result);
							map.put("msg", msg);
							map.put("callback_data", cbData);
							// The page always receives "0000" with PayCore's code and message. The
							// native listener hears only result == 1, so after a failure the
							// window stays open and the page decides what happens next.
							mBridge.callback(callbackId, "0000", map);
							if(mOnPayListener != null && result == 1){
								mOnPayListener.onPayFinish(result, msg, cbData);
							}
						}
					});
 				}
 				else{
 					// "1000" is returned when platform, partner_id or pay_params could not be
 					// read.
 					mBridge.callback(callbackId, "1000", null);
 				}
			}
			else if(functname.equals(HANDLERNAME_SHOWTOPBAR)){
				// type stays -1 if the key is missing or is not a number; the bar is then left
				// unchanged, but the page still gets "0000".
				int type = -1;
				try{
					String tmp	= data.getString("type");
					// 0 hides the top bar, 1 and 2 show it with the close button, 3 shows it without the close button
					if(tmp != null){
						type = Integer.parseInt(tmp);
					}
				}catch(Exception e){}
				if(type != -1){
					showTopBar(type);
				}
				mBridge.callback(callbackId, "0000", null);
				
			}
		}
	};
	
	HashMap<String, String> 	mMapCbId = new HashMap<String, String>();
	HashMap<String, JSONObject> mMapData = new HashMap<String, JSONObject>();
	
	/**
	 * Types 1 and 2 remove the close button and add it back at the right, so it appears exactly
	 * once; type 3 removes it; any other non-zero value shows the bar and leaves the close button
	 * as it was.
	 */
	public void showTopBar(int type){
		if(type == 0){
			mTopBar.setVisibility(View.GONE);
		}
		else{
			mTopBar.setVisibility(View.VISIBLE);
			
			if(type == 1 || type == 2){
				mTopBar.removeView(mCloseBtn);
				LayoutParams lp = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(88));
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(CENTER_VERTICAL);
				mTopBar.addView(mCloseBtn, lp);
				
			}
			else if(type == 3){
				mTopBar.removeView(mCloseBtn);
			}
		}
	}
	
	public ProgressDialog mProgressDialog;
	
	/**
	 * The two buttons are told apart by identity: close reports cancellation (-1) straight away,
	 * and back behaves like the hardware back key.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v == mCloseBtn){
				if(mOnPayListener != null){
					mOnPayListener.onPayFinish(-1, "已取消支付", null);
				}
			}
			else if(v == mBackBtn){
				onBack();
			}
		}
	};
}
