/*
 * Hosts a WebView under a top bar, with a bottom navigation bar and a status indicator over it,
 * and links the loaded page to native features through a JavaScript bridge registered as "wst".
 * Requests from the page arrive through the bridge's call handler. Each request's callback id and
 * JSON parameters are read from callbackIds and handlerParams under a HANDLERNAME_ key, and
 * results go back through jsBridge.callback with "0000" for success and "1000" for failure. Photo
 * upload runs from picker or camera through optional clipping, resizing and zipping to an HTTP
 * upload on a background thread. Activity results, the back key, screen brightness and navigation
 * requests to the page's script are handled here too.
 */
package com.gardenix.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.Yue.Web;
import com.gardenix.common.clip.ClipPage;
import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.common.share.ShareReflect;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.HttpExecutor.HttpProgressListener;
import com.gardenix.utils.Utils;
import com.gardenix.utils.ZipUtils;
import com.gardenix.utils.dn.DnImg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPage extends BasePage{
	
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult_2;
     * FILECHOOSER, QRCODESCAN, CAMERA and UPLOAD have branches there, while UPPAY has none in this
     * class.
     */
    public final static int FILECHOOSER_RESULTCODE   = 1;	/** 浏览文件 */
    public final static int QRCODESCAN_RESULTCODE   = 2;
	public final static int CAMERA_RESULTCODE   = 3;
	public final static int UPLOAD_RESULTCODE = 4;				/** 上传结果 */
	public final static int UPPAY_RESULTCODE = 10;	
	
	/**
	 * These strings key callbackIds and handlerParams, so upload, camera and scan results are
	 * looked up by these exact values.
	 */
	public final static String HANDLERNAME_APPINFO 	= "poco.yuepai.info.app";
	public final static String HANDLERNAME_MACHINECODE = "poco.yuepai.info.machinecode";
	public final static String HANDLERNAME_LOGININFO 	= "poco.yuepai.info.login";
	public final static String HANDLERNAME_DEBUG		= "poco.yuepai.function.debug"; /** 调试窗口 */
	public final static String HANDLERNAME_PAGEREADY 	= "poco.yuepai.function.notifypageready"; /** 通知页面准备就绪，可以进行操作了 */
	public final static String HANDLERNAME_LOGIN 		= "poco.yuepai.function.openloginpage";
	public final static String HANDLERNAME_LOGOUT 		= "poco.yuepai.function.logout";
	public final static String HANDLERNAME_CALLPHONE 	= "poco.yuepai.function.callphone"; /** 拨打电话 */
	public final static String HANDLERNAME_UPLOADPIC 	= "poco.yuepai.function.uploadpic"; /** 上传照片 */
	public final static String HANDLERNAME_MODULETJ 	= "poco.yuepai.function.moduletongji"; /** 页面统计 */
	public final static String HANDLERNAME_EVENTTJ 	= "poco.yuepai.function.eventtongji"; /** 事件统计 */
	public final static String HANDLERNAME_CHOOSECITY 	= "poco.yuepai.function.selectcity"; /** 情选择城市 */
	public final static String HANDLERNAME_NETSTATUS 	= "poco.yuepai.info.netstatus"; /** 获取网络状态 */
	public final static String HANDLERNAME_CLOSE 	    = "poco.yuepai.function.close"; /** 关闭当前页面 */
	public final static String HANDLERNAME_CHAT 	    = "poco.yuepai.function.chat"; /** 打开聊天窗口 */
	public final static String HANDLERNAME_IMAGEBROWSER= "poco.yuepai.function.show_album_imgs";
	public final static String HANDLERNAME_ORDERCREATED= "poco.yuepai.function.ordercreated";
	public final static String HANDLERNAME_PAYFINISH	= "poco.yuepai.function.payfinish";
	public final static String HANDLERNAME_TTPAYFINISH	= "poco.yuepai.function.ttpayfinish";
	public final static String HANDLERNAME_SHARECARD   = "poco.yuepai.function.sharecard";
	public final static String HANDLERNAME_SHAREURL    = "poco.yuepai.function.shareurl";
	public final static String HANDLERNAME_PAY         = "poco.yuepai.function.pay";
	public final static String HANDLERNAME_QRCODESCAN  = "poco.yuepai.function.qrcodescan";
	public final static String HANDLERNAME_GETGPS  	= "poco.yuepai.function.getgps";
	public final static String HANDLERNAME_GETSETTING 	= "poco.yuepai.info.setting";
	public final static String HANDLERNAME_SETSETTING 	= "poco.yuepai.function.setting";
	public final static String HANDLERNAME_CAMERA 		= "poco.yuepai.function.camera";
	public final static String HANDLERNAME_WAPLOGIN 	= "poco.yuepai.function.waplogin";
	public final static String HANDLERNAME_RESETBRIGHTNESS = "poco.yuepai.function.resetscreenbrightness";
	public final static String HANDLERNAME_SETBRIGHTNESS = "poco.yuepai.function.setscreenbrightness";
	public final static String HANDLERNAME_OPENCHATLIST   = "poco.yuepai.function.openchatlist";
	public final static String HANDLERNAME_DEVICEINFO   = "poco.yuepai.info.device";
	public final static String HANDLERNAME_OPENLINK   = "poco.yuepai.function.openlink";
	public final static String HANDLERNAME_BINDACCOUNT   = "poco.yuepai.function.bind_account";
	public final static String HANDLERNAME_SHOWBOTTOMBAR = "poco.yuepai.function.showbottombar";
	public final static String HANDLERNAME_SHOWTOPBAR = "poco.yuepai.function.showtopbar";
	public final static String HANDLERNAME_SWITCHTOPAGE = "poco.yuepai.function.switchtopage";
	public final static String HANDLERNAME_CHATINFO  	= "poco.yuepai.info.chat";
	public final static String HANDLERNAME_CLOSELOADING = "poco.yuepai.function.closeloading";
	public final static String HANDLERNAME_CLEARCACHE = "poco.yuepai.function.clearcache";
	public final static String HANDLERNAME_QRCODESHOW = "poco.yuepai.function.qrcodeshow";
	public final static String HANDLERNAME_BACK = "poco.yuepai.function.back";
	
	/**
	 * onClose sets this to null for popup pages, which is why clearHistory and loadUrl check it
	 * before use.
	 */
	WebView webView;
	ImageButton backButton;
	ImageButton closeButton;
	View rightButton;
	TextView titleView;
	StatusTips statusTips;
	DnImg dnImg = new DnImg();
	
	public ProgressDialog mProgressDialog;
	/**
	 * The file chooser's pending callback; onActivityResult_2 answers it once and then clears it
	 * so it is never invoked twice.
	 */
	public ValueCallback mUploadMessage;
	
	private View.OnClickListener clickListener = new ToolbarClickListener(this);
	
	private RelativeLayout topBar;
	BottomNavigationBar bottomBar;
	
	JavascriptWebViewBridge jsBridge;
	
	private OnNavigateListener navigateListener;
	/**
	 * Set by both navigateTo overloads; reloadUrl loads the url itself only while this is still
	 * true.
	 */
	boolean navigating = false;
	/**
	 * Both maps are keyed by the HANDLERNAME_ constants; this class reads a handler's callback id
	 * from the first and its JSON parameters from the second.
	 */
	HashMap callbackIds = new HashMap();
	HashMap handlerParams = new HashMap();
	/**
	 * Decides whether onClose destroys the WebView; it stays false unless setPopupPage is called.
	 */
	private boolean popupPage = false;
	
	/**
	 * Captured once in initViews. Because setBrightness and restoreScreenBrightness test
	 * Math.abs(originalBrightness) > 0, a captured value of exactly 0 disables both, while the
	 * window default of -1 (no override) still passes.
	 */
	private float originalBrightness = 0.0f;

	/**
	 * Created on the thread that builds the page and used to post the delayed reload 2000 ms after
	 * navigateTo.
	 */
	Handler handler = new Handler();

	/**
	 * Camera output file shared by openCamera and the CAMERA and UPLOAD branches of
	 * onActivityResult_2; openCamera deletes it first, so exists() afterwards means the camera
	 * wrote a new image.
	 */
	String tempImagePath = Utils.getSdcardPath() + "/YueYue/appdata/cache" + "/webtemp.img";

	public WebViewPage(Context context) {
		super(context);
		
		initViews(context);
	}
	
	public WebViewPage(Context context, AttributeSet attrs){
		super(context, attrs);
		
		initViews(context);
	}
	
	public WebViewPage(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		
		initViews(context);
	}
	
	/**
	 * Field initializers run before any constructor body, so clickListener, callHandler and
	 * uploadProgressListener already exist when the constructors call initViews, even though some
	 * are declared below the constructors.
	 */
	private JavascriptWebViewBridge.CallHandler callHandler = new WebViewBridgeHandler(this);
	
	/**
	 * When false, onBack first asks the page through window.AppCanPageBack; when true, onBack
	 * walks WebView history and resets this to false once no history is left.
	 */
	boolean jsBackChecked = false;
	
	HttpProgressListener uploadProgressListener = new UploadProgressListener(this);
	
	/**
	 * Builds a vertical LinearLayout holding the top bar and then the WebView, and adds the bottom
	 * bar and status tips directly to this page so they sit above it. It then configures the
	 * WebView and the bridge, captures brightness, and calls showTopBar(2), which replaces the
	 * right button created here.
	 */
	@SuppressLint("SetJavaScriptEnabled") 
	private void initViews(Context context){
		
		/** 背景线性布局 */
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(0xffffffff);
		addView(linearLayout, linearParams);
		
		/** 顶栏 */
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topBar = new RelativeLayout(context);
		// topBar, backButton and bottomBar all get id 1; the RIGHT_OF rule in showTopBar resolves
		// among topBar's children, where only backButton carries that id.
		topBar.setId(1);
		topBar.setBackgroundResource(2130837777);
		linearLayout.addView(topBar, topBarParams);
		// Hidden here, but showTopBar(2) at the end of initViews makes the bar visible again.
		topBar.setVisibility(View.GONE);
		
		/** 返回按钮 */
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		topBar.addView(backButton, backParams);
		backButton.setId(1);
		
		/** 右按钮 */
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightButton = new ImageButton(getContext());
		((ImageButton)rightButton).setButtonImage(2130837722, 2130837721);
		rightButton.setOnClickListener(clickListener);
		topBar.addView(rightButton, rightParams);
	
		/** 标题 */
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setSingleLine();
		titleView.setTextColor(0xff000000);
		titleView.setTextSize(18);
		titleView.setText("");
		titleView.setGravity(Gravity.CENTER);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		topBar.addView(titleView, titleParams);
		
		/** 底栏 */
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new BottomNavigationBar(context);
		addView(bottomBar, bottomParams);
		bottomBar.setId(1);
		
		/** 状态提示 */
		RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setId(4);
		this.addView(statusTips, tipsParams);
		statusTips.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView = new WebView(context);
		linearLayout.addView(webView, webParams);
		
        /** 设置代理 */
		Main.getInstance().proxySetting(webView);
		
        /** 设置Web View属性 */
        String appCachePath = context.getDir("webcache", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setAppCachePath(appCachePath);
		// 1024*1024*20 = 20,971,520 bytes of app cache, stored in the private "webcache"
		// directory.
		webView.getSettings().setAppCacheMaxSize(1024*1024*20);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		String databasePath = context.getDir("webdatabase", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setDatabasePath(databasePath);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSavePassword(true);
		String useragent = webView.getSettings().getUserAgentString();
		// Appends " yue_pai/<app version> IMEI/<device id>" to the default agent, so every request
		// from this WebView carries both values.
		useragent += " yue_pai/"+Utils.getAppVersion(context)+" IMEI/"+Utils.get_machine_imei();
		webView.getSettings().setUserAgentString(useragent);
				
		webView.requestFocus();
		
		// The bridge receives the page's requests through callHandler and load events through
		// PageLoadListener, and is exposed to scripts under the name "wst".
		jsBridge = new JavascriptWebViewBridge(context, webView);
		jsBridge.setCallHandler(callHandler);
		jsBridge.setPageLoadListener(new PageLoadListener(this));
		
		webView.addJavascriptInterface(jsBridge, "wst");
		webView.setVerticalScrollBarEnabled(false);
				
        /** 设置Web View客户端 */
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setDownloadListener(new DownloadCallbackImpl(this));
	
		// Brightness is captured before any setBrightness call, so restoring always returns the
		// value at construction time.
		saveScreenBrightness();
		showTopBar(2);
		
		// StatService is given the bridge's own WebViewClient, so both attach through the same
		// client.
		StatService.bindJSInterface(context, webView, jsBridge.getWebViewClient());
	}

    /**
     * Returns a self-invoking script that calls SHARE_INFO.success with an object built from the
     * arguments; for example success=true and shareType "x" give obj.code "1" and obj.share_type
     * "x". All three values are placed between double quotes exactly as given.
     */
    final String buildShareScript(boolean success, String failReason, String shareType) {
      	return "(function(){if(window.__YUEYUE__APP__.SHARE_INFO && window.__YUEYUE__APP__.SHARE_INFO &&  typeof window.__YUEYUE__APP__.SHARE_INFO.success == 'function') " +
      	"{ var obj = new Object();" +
      	"obj.code = \"" + (success ? 1 : 0) +
    	"\";obj.message = \"" + failReason +
    	"\";obj.share_type = \"" + shareType +
    	"\"; window.__YUEYUE__APP__.SHARE_INFO.success(obj);}})()";
    }
 	
    final void fetchShareInfo() {
		// Evaluates the expression from getShareJsExpression in the page and hands the resulting
		// string to ShareParamsListener.
		jsBridge.getJsValue(getShareJsExpression(), new ShareParamsListener(this));
	}
    
    void pickPhotos(int maxNumber){
    	PhotoPickerPage pickerPage = new PhotoPickerPage(getContext());
		pickerPage.setChooseMaxNumber(maxNumber);
		// Only a maximum above 1 enables multi-select; 1, 0 or a negative value all give single
		// mode.
		if(maxNumber > 1){
			pickerPage.setMode(PhotoPickerPage.MODE_MULTI);
		}else{
			pickerPage.setMode(PhotoPickerPage.MODE_SINGLE);
		}
		// A cancel goes to UploadCancelListener and the chosen paths to ChooseImageListener, which
		// also holds the picker page.
		pickerPage.setOnCancelListener(new UploadCancelListener(this));
		pickerPage.setOnChooseListener(new ChooseImageListener(this,pickerPage));
		Main.getInstance().popupPage(pickerPage);
    }
	
	final void shareToWeixin(Bitmap bitmap, String target, String title, String content, String targetUrl, boolean circle) {
		ShareReflect shareReflect = ShareReflect.getInstance(getContext());
		// The send listener is set before sharing so the share result reaches WeChatShareListener.
		shareReflect.setOnSendListener(new WeChatShareListener(this));
		shareReflect.shareUrlToWx(bitmap, targetUrl, target, title, circle);
	}

	void notifyNavigateComplete(String url){
		if(navigateListener!=null){
			navigateListener.onNavigateComplete(url);
			// The listener is cleared after one call, so later ready notifications do not fire it
			// again.
			navigateListener = null;
		}
	}
	
	/**
	 * Uses the uploadpic parameters: "operation" picks a square clip, a 0.75-ratio clip or a plain
	 * upload, and "photosize" must be non-zero. A JSONException keeps the defaults; for example a
	 * photosize of "abc" makes getInt throw, photosize stays 0, and the page gets "1000". Clipping
	 * uses only photoList[0].
	 */
	void handleUploadPic(String[] photoList){
		String callbackid = (String) callbackIds.get(HANDLERNAME_UPLOADPIC);
		JSONObject uploadparams  	= (JSONObject) this.handlerParams.get(HANDLERNAME_UPLOADPIC);
		String operation = null;
		int photosize = 0;
		try {
			if(uploadparams != null && uploadparams.has("operation")){
				operation = uploadparams.getString("operation");
			}
			if(uploadparams != null && uploadparams.has("photosize")){
				photosize = uploadparams.getInt("photosize");
			}
		} catch (JSONException e) {
		}
		if(photosize == 0){
			Toast.makeText(this.getContext(), "参数错误！", Toast.LENGTH_LONG).show();
			jsBridge.callback(callbackid, "1000",null);
		}else{
			if(operation!=null&&operation.equals("modify_headicon")){
			    /** 设用户头像 */
				ClipPage clipPage = new ClipPage(this.getContext());
				clipPage.setImage(photoList[0], photosize);
				clipPage.addOnClipListener(new ClipCallbackListener(this, clipPage, callbackid));
				Main.getInstance().popupPage(clipPage);
			}else if(operation!=null&&operation.equals("modify_cardcover")){
			    /** 设办卡封面 */
				ClipPage clipPage = new ClipPage(this.getContext());
				clipPage.setRectangleImage(photoList[0], 0.75f,photosize);
				clipPage.addOnClipListener(new ClipCallbackListenerB(this, clipPage, callbackid));
				Main.getInstance().popupPage(clipPage);
			}else{
				this.startUploadTask(photoList);
			}
		}
	}
	
	/**
	 * Returns false without calling back when no upload callback id is set. Otherwise it reads
	 * "content", "url", "photosize" and "is_zip", resizes the photos into temporary JPEGs if
	 * needed, uploads them either zipped or one by one, calls back "0000" with the image URLs on
	 * success, and deletes the temporary files.
	 */
	final boolean uploadPhotos(String[] photoList, HttpProgressListener listener){
		JSONObject uploadparams  	= (JSONObject) this.handlerParams.get(HANDLERNAME_UPLOADPIC);
		String callbackid = (String) callbackIds.get(HANDLERNAME_UPLOADPIC);
		if(!(callbackid!=null&&callbackid.length()!=0)){
			return false;
		}
		String post_url   = null;
		String post_content   = null;
		String loginUid = Configure.getLoginUid();
		int photoSize = 0;
		int isZip = 0;

		try {
			if(uploadparams.has("content")){
				post_content = uploadparams.getString("content");
			}
			if(uploadparams.has("url")){
				post_url     = uploadparams.getString("url");
			}
			if(uploadparams.has("photosize")){
				photoSize = uploadparams.getInt("photosize");
			}
			if(uploadparams.has("is_zip")){
				String zipStr = uploadparams.getString("is_zip");
				// Only the strings "1" and "true" turn zipping on; any other value leaves it off.
				isZip = (zipStr.equals("1") || zipStr.equals("true"))? 1:0;
			}
		} catch (JSONException e) {
			
		}
		List<String> fileList = new ArrayList<String>();
		List<String> deletefileList = new ArrayList<String>();
		String allId = "";
		// With a photosize of 0 or less, the photos are uploaded untouched under their original
		// paths.
		if(photoSize>0){
			/** 输出尺寸不超过允许的最大值 */
			int maxOutputPhotoSize = Utils.getMaxOutputPhotoSize();
			// The requested size is capped by the device limit; for example a request of 4000 with
			// a limit of 1600 uploads images no larger than 1600 px on their longest side.
			if(photoSize>maxOutputPhotoSize){
				photoSize = maxOutputPhotoSize;
			}
			PLog.out("photoSize:"+photoSize);
			
			for (int i = 0; i < photoList.length; i++) {
				String photoPath = photoList[i];

				/** 判断是否需要进行大小缩写 */
				try{
					BitmapFactory.Options imageOpts = new BitmapFactory.Options();  
					imageOpts.inJustDecodeBounds = true;  
					BitmapFactory.decodeFile(photoPath,imageOpts);  
					// For example, a 1200x800 JPEG with photoSize 1280 has a longest side of 1200
					// ≤ 1280 and is uploaded as is, while 3000x2000 goes on to be resized. GIFs
					// and paths already added always take the re-encode path, so the output is
					// JPEG.
					if(imageOpts.outHeight>0&&imageOpts.outWidth>0&&(imageOpts.outHeight>imageOpts.outWidth?imageOpts.outHeight:imageOpts.outWidth)<=photoSize
						&&imageOpts.outMimeType!=null&&!imageOpts.outMimeType.equals("image/gif")
						&&!allId.contains(photoPath)
					){
						/** 已经小于指定大小，直接上传 */
						PLog.out("no resize");
						fileList.add(photoPath);
						allId += photoPath+",";
						continue;
					}

					/** 生成输出文件名 */	
					SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
					String timeStr = dateformat.format(new Date());
					int rand = (int)(Math.random()*10000);
				    String randStr = String.format(Locale.CHINA, "%d", rand);
				    String outputImgName = timeStr+randStr+i+".jpg";
					String tempPath = Utils.getSdcardPath() + "/YueYue/appdata/cache";
					File file = new File(tempPath);
					if (!file.exists())
						file.mkdirs();
					String outputImgPath = tempPath + outputImgName;
					
					/** 开始对图片文件进行输出缩写 */
					Bitmap decodeBitmap = Utils.decodeFile(photoPath, photoSize);
					// Scaling happens only if the decoded bitmap still exceeds photoSize on either
					// side; if scaling returns null, the decoded bitmap is used as is.
					if(decodeBitmap!=null&&(decodeBitmap.getWidth()>photoSize||decodeBitmap.getHeight()>photoSize)){
						Bitmap outputBitmap = Utils.scaleBitmap(decodeBitmap,photoSize);
						if(outputBitmap!=null){
							decodeBitmap = outputBitmap;
						}
					}
					
					if(decodeBitmap!=null){
						FileOutputStream out = new FileOutputStream(outputImgPath);
						
						/** 上传完毕后删除该文件 */
						deletefileList.add(outputImgPath);
						decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
						out.close();
						fileList.add(outputImgPath);
					}
				}catch(Exception e){
					
				}
			}
			
			/** 上传列表 */
			photoList = fileList.toArray(new String[fileList.size()]);
		}
		
		/** 用自己的appKey进行MD5加密，作为hash值上去 */
		String appKey = "APP_HASH_KEY_PLACEHOLDER";
		// The hash is the MD5 of the login uid followed by appKey; it is sent as "hash" together
		// with the uid as "poco_id".
		String hashStr = loginUid + appKey;
		String hashValue = Utils.md5sum(hashStr);
		HashMap retMap = new HashMap();
		HashMap paramsMap = new HashMap();
		paramsMap.put("os", "android");
		paramsMap.put("os_ver", Build.VERSION.RELEASE);
		paramsMap.put("client_ver", Utils.getAppVersionNoSuffix(getContext()));
		paramsMap.put("hash", hashValue);
		paramsMap.put("poco_id", loginUid);
		
		boolean result = false;
		try {
		// In zip mode all files go into upload.zip in one request. "throw null" raises a
		// NullPointerException, which the outer catch absorbs, so a failed mkdirs or zip leaves
		// result false and sends no callback.
		if(isZip!=0){
			/** 打包成zip进行上传 */
			ArrayList<String> zipFileList = new ArrayList<String>();
			for (int i = 0; i < photoList.length; i++) {
				zipFileList.add(photoList[i]);
			}
			String tempDir = Utils.getSdcardPath() + "/YueYue/appdata/cache";
			File zipDir = new File(tempDir);
			if(!zipDir.exists() && !zipDir.mkdirs()){
				throw null;
			}

			String zipFile = tempDir + "/upload.zip";
			
			ZipUtils zipUtils = new ZipUtils();
			if(!zipUtils.zipFiles(zipFileList, zipFile)){
				throw null;
			}

			if(Web.uploadImages(post_url, new String[]{zipFile} , paramsMap, retMap, listener)){
				/** 删除 */
				new File(zipFile).delete();
				
				// The uploaded URLs are read from retMap under "urls" and returned as an "imgs"
				// array of {url} objects, with the request's "content" echoed back.
				String[] resultList = (String[]) retMap.get("urls");
				JSONArray imgArray = new JSONArray();
				for (int i = 0; i < resultList.length; i++) {
					JSONObject imgObject = new JSONObject();
					try {
						imgObject.put("url", resultList[i]);
						imgArray.put(imgObject);
					} catch (JSONException e) {
					}
				}
				HashMap returnParams = new HashMap();
				returnParams.put("imgs", imgArray);
				returnParams.put("content", post_content);
				jsBridge.callback(callbackid, "0000",returnParams);
				result = true;
			}else{
				result = false;
			}
			
			/** 删除 */
			new File(zipFile).delete();
		}else{
			// Each file is uploaded on its own, and failures are skipped. Only the first URL of
			// each response is kept. The page is called back when at least one upload succeeded;
			// if all fail, result stays false and no callback is sent.
			List<String> resultList = new ArrayList<String>();
			for (int i = 0; i < photoList.length; i++) {
				boolean ret = Web.uploadImages(post_url, new String[]{ photoList[i] }, paramsMap, retMap, listener);
				if(ret){
					String[] urlList = (String[]) retMap.get("urls");
					if(urlList!=null&&urlList.length>0){
						resultList.add(urlList[0]);
					}
				}
			}
			if(resultList.size()>0){
				String[] callResultArr = resultList.toArray(new String[resultList.size()]);
				JSONArray imgArray = new JSONArray();
				for (int i = 0; i < callResultArr.length; i++) {
					JSONObject imgObject = new JSONObject();
					try {
						imgObject.put("url", callResultArr[i]);
						imgArray.put(imgObject);
					} catch (JSONException e) {}
				}
				HashMap returnParams = new HashMap();
				returnParams.put("imgs", imgArray);
				returnParams.put("content", post_content);
				jsBridge.callback(callbackid, "0000",returnParams);
				result = true;
			}else{
				result = false;
			}
		}
		} catch (Exception e) {
		}
		
		// Runs on every outcome. Only the resized copies are deleted, never the original photos.
		for (int i = 0; i < deletefileList.size(); i++) {
			new File(deletefileList.get(i)).delete();
		}
		return result;
	}
	
	final void showLoading() {
		statusTips.showLoading();
	}

	/**
	 * Decodes the captured image bounded to 800, scales it to at most 800 and encodes it as
	 * quality-100 JPEG in Base64 (DEFAULT mode, which inserts line breaks). Success returns
	 * "imgbase64" with "0000"; any null or exception along the way ends in "1000". If no camera
	 * callback id is stored, the page is not answered.
	 */
	void processCameraImage(String path){
		String callbackid = (String) callbackIds.get(HANDLERNAME_CAMERA);
		if(callbackid != null){
			Bitmap bmp = Utils.decodeFile(path, 800);
			
			if(bmp != null){
				System.gc();
				bmp = Utils.scaleBitmap(bmp, 800);
				
				if(bmp != null){
					System.gc();
					try{
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
						String base64Str = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
						out.close();
						
						HashMap retMap = new HashMap();
						retMap.put("imgbase64", base64Str);
						jsBridge.callback(callbackid, "0000",retMap);
			
						return;
					}catch(Exception ex){
					}
				}
			}
			
			jsBridge.callback(callbackid, "1000",null);
		}
	}
	
	void startUploadTask(String[] photolist){	
		boolean is_async = false;
		JSONObject uploadparams  	= (JSONObject) handlerParams.get(HANDLERNAME_UPLOADPIC);
		if(uploadparams!=null){
			try{
				if(uploadparams.has("is_async_upload")){
					String asyncstatus = uploadparams.getString("is_async_upload");
					// Only "1" or "true" make the upload asynchronous, which skips the modal
					// dialog.
					is_async = (asyncstatus.equals("1")||asyncstatus.equals("true"));
				}
			}catch(JSONException e){
			}
		}
		if(!is_async){
			/** 同步上传 */
			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mProgressDialog = ProgressDialog.show(getContext(), "", "图片上传中...");
			mProgressDialog.show();
		}

		// The upload runs on a new thread, off the thread that called this method.
		UploadImagesTask task = new UploadImagesTask(this, photolist);
		new Thread(task).start();
	}
	
	private void saveScreenBrightness() {				
		// The context must be an Activity; any other context makes this cast throw while the page
		// is being built.
		originalBrightness = ((Activity)getContext()).getWindow().getAttributes().screenBrightness;
	}
	
	final void restoreScreenBrightness() {
		// Restores the value only under the same non-zero check as setBrightness, so a captured 0
		// is never written back.
		if(Math.abs(originalBrightness) > 0){
	        WindowManager.LayoutParams lp = ((Activity)getContext()).getWindow().getAttributes();
	        lp.screenBrightness = originalBrightness;
	        ((Activity)getContext()).getWindow().setAttributes(lp);
		}
	}
	
	final void openCamera() {
		File f = new File(Utils.getSdcardPath() + "/YueYue/appdata/cache");
		if (!f.exists()) {
			f.mkdirs();
		}

		// The old file is removed so that a later exists() check proves the camera wrote a new
		// image.
		File tempFile = new File(tempImagePath);
		if(tempFile.exists()){
			tempFile.delete();
		}
		
		Uri imageUri = Uri.fromFile(tempFile);  
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra("orientation", 0);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		try {
			((Activity)getContext()).startActivityForResult(openCameraIntent, UPLOAD_RESULTCODE);
		} catch (Exception e) {
			// If no camera app can be started, the pending upload request gets "1000" at once.
			String callbackid = (String) callbackIds.get(HANDLERNAME_UPLOADPIC);
			jsBridge.callback(callbackid, "1000",null);
		}
	}
	
	private String getShareJsExpression(){
		// Returns SHARE_INFO as JSON when the page defines it; otherwise it builds a JSON string
		// from the first img's src and the content of the first element named "description", each
		// falling back to an empty string.
		return "(function(){if(window.__YUEYUE__APP__ && window.__YUEYUE__APP__.SHARE_INFO) {return JSON.stringify(window.__YUEYUE__APP__.SHARE_INFO);}else{var result=\"\";var imgSrc =\"\";var contentStr =\"\";var arr = document.getElementsByTagName('img');if(arr.length > 0){imgSrc = arr[0].src; if(imgSrc == null){ imgSrc = \"\";}}var contentArr = document.getElementsByName('description');if(contentArr.length > 0){contentStr = contentStr + contentArr[0].content;if(contentStr == null){contentStr = \"\";}}var result = \"{\\\"content\\\": \\\"\"+contentStr+\"\\\",\\\"img\\\": \\\"\"+imgSrc+\"\\\"}\";return result;}})()";
	}

	final void setBrightness(int value) {
		if(Math.abs(originalBrightness) > 0){
	        WindowManager.LayoutParams lp = ((Activity)getContext()).getWindow().getAttributes();
	        // Maps a 0–255 value to the window's 0–1 range; for example 128 gives 128/255 ≈ 0.502.
	        float brightness = ((float)value)/255f;
	        lp.screenBrightness = brightness;
	        ((Activity)getContext()).getWindow().setAttributes(lp);
		}
	}
	
	public void callJs(String func, Map params){
		String strParams = "";
    	if(params!=null){
    		Set set = params.entrySet();
    		Iterator it = set.iterator();
    		while (it.hasNext()) {
    			if(strParams.length()>0){
    				strParams += ",";
    			}
    			Map.Entry<String, String> me = (Map.Entry<String, String>) it.next();
    	    	String paramsValue = me.getValue() + "";
    	    	if(me.getValue() instanceof String){
    	    		paramsValue = JSONObject.quote(paramsValue).replace("%", "\\u0025");
    	    	}
    			strParams += me.getKey()+":"+paramsValue;
    		}
    	}
    	
    	String js = "";
		if(strParams.length()>0){
			js = "javascript:_AppCallJSFunc('" + func + "',{" + strParams + "});";
		}else{
			js = "javascript:_AppCallJSFunc('" + func + "');";
		}
    	PLog.out("callJs:"+js);
    	webView.loadUrl(js);
	}
	
	public void clearHistory(){
		if(webView != null){
			webView.clearHistory();
		}
	}
	
	public void loadUrl(String url){
		PLog.out("loadUrl:"+url);
		if(webView != null){
			webView.loadUrl(url);
		}
	}
	
	public void logOut(){
		// Logout is delegated to the page's script as the "web_logout" function.
		callJs("web_logout", null);
	}

	/**
	 * Loads url itself when the page's script has not finished the navigation it was asked for.
	 */
	final void reloadUrl(String url){
		if(navigating){
			loadUrl(url);
		}
	}

	/**
	 * Asks the page's script to open url as an inner page, stores a one-shot listener and marks
	 * the page as navigating. Two seconds later ReloadRunnable gets the url, so reloadUrl can load
	 * it directly if it is still pending. A null url returns before any state changes; a second
	 * call replaces the earlier listener.
	 */
	public void navigateTo(String url, OnNavigateListener listener){
		if(url == null){
			return;
		}
		navigating = true;
		this.navigateListener = listener;
		
		HashMap params = new HashMap();
		params.put("url", url);
		params.put("type", "inner_page");
		this.callJs("web_nav_page", params);
		
		handler.postDelayed(new ReloadRunnable(this,url), 2000);
	}
	
	public void navigateTo(String url, String appPageName, OnNavigateListener listener){
		if(url == null){
			return;
		}
		navigating = true;
		this.navigateListener = listener;
		
		HashMap params = new HashMap();
		params.put("url", url);
		params.put("type", "inner_page");
		// "app_page_name" is sent only when given; this overload schedules ReloadRunnable2 instead
		// of ReloadRunnable.
		if(appPageName!=null){
			params.put("app_page_name", appPageName);
		}
		this.callJs("web_nav_page", params);
		
		handler.postDelayed(new ReloadRunnable2(this,url), 2000);
	}
	
	/**
	 * Key events are never consumed here; the back key is handled in onBack.
	 */
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent intent) {
		if(requestCode == FILECHOOSER_RESULTCODE){
			if(mUploadMessage != null){
				Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
				return true;
			}
			
			return false;
		}else if(requestCode == QRCODESCAN_RESULTCODE){
			String callbackid = (String) callbackIds.get(HANDLERNAME_QRCODESCAN);
			if(callbackid==null){
				// Without a pending scan request the result is consumed silently.
				return true;
			}
			
			if (intent != null && resultCode == Activity.RESULT_OK) {
				Bundle extras = intent.getExtras();
				if(extras != null){
		            String scanResult =extras.getString("result");
		            HashMap returnParams = new HashMap();
					returnParams.put("scanresult", scanResult);
					jsBridge.callback(callbackid, "0000",returnParams);
					return true;
		        }
	        }

			jsBridge.callback(callbackid, "1000",null);
			return true;
		}else if(requestCode == CAMERA_RESULTCODE){	
			File tempFile = new File(tempImagePath);
			if(resultCode == Activity.RESULT_OK && tempFile.exists()){
				JSONObject uploadparams  	= (JSONObject) this.handlerParams.get(HANDLERNAME_CAMERA);
				String format = null;
				if(uploadparams!=null){
					try {
						// getString throws when "format" is missing; the exception is caught and
						// format stays null, which leads to the "1000" reply below.
						format = uploadparams.getString("format");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if(format!=null && format.equals("base64")){
					if(mProgressDialog!=null){
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					mProgressDialog = ProgressDialog.show(getContext(), "", "正在处理图片...");
					
					Thread task = new Thread(new DismissDialogTask(this));
					task.start();
					return true;
				}
			}
			String callbackid = (String) callbackIds.get(HANDLERNAME_CAMERA);
			jsBridge.callback(callbackid, "1000",null);
			return true;
		}else if(requestCode == UPLOAD_RESULTCODE){	
			File tempFile = new File(tempImagePath);

			/** 如果拍照成功，则将当前照片上传 */
			if(resultCode == Activity.RESULT_OK && tempFile.exists()){
				handleUploadPic(new String[]{ tempImagePath });
				return true;
			}else{
				String callbackid = (String) callbackIds.get(HANDLERNAME_UPLOADPIC);
				jsBridge.callback(callbackid, "1000",null);
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean onBack() {
		boolean consume = false;
		// Back works in two steps. The first press only queries window.AppCanPageBack and consumes
		// the key, and BackKeyListener acts on the answer. Once jsBackChecked is set, presses go
		// back through WebView history until none is left, and then the key is released.
		if(jsBackChecked){
			if(webView != null && webView.canGoBack()){
				webView.goBack();
				consume = true;
			}else{
				consume = false;
				jsBackChecked = false;
			}
			
		}else{
			jsBridge.getJsValue("window.AppCanPageBack", new BackKeyListener(this));
			consume = true;
		}
		return consume;
	}

	@Override
	public void onClose() {
		super.onClose();
		
		// Only popup pages tear the WebView down: the bridge is closed first, then loading stops
		// and the view is destroyed and set to null. Brightness is restored in every case.
		if(webView != null && popupPage){
			jsBridge.close();
			webView.stopLoading();
			webView.destroyDrawingCache();
			webView.destroy();
			webView = null;
		}
		
		restoreScreenBrightness();
	}

	@Override
	public void onRestore() {
	}

	public void setBottomBarVisible(boolean visible){
		if(bottomBar != null){
			bottomBar.setVisibility(visible?View.VISIBLE:View.GONE);
		}
	}

	public void setPopupPage(boolean popupPage) {
		this.popupPage = popupPage;
	}
	
	/**
	 * Flag 0 hides the bar. 1 shows the standard right button, 2 shows a button next to back plus
	 * a close button at the right edge, and 3 removes both. Any other non-zero value shows the bar
	 * without changing its buttons. The title keeps the 300 width once flag 2 has run.
	 */
	public void showTopBar(int flag){
		if(flag != 0){
			topBar.setVisibility(View.VISIBLE);
			
			if(flag == 2){
				topBar.removeView(rightButton);
				if(closeButton != null){
					topBar.removeView(closeButton);
					closeButton = null;
				}
				titleView.getLayoutParams().width = Utils.getRealPixel2(300);
				
				RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// Id 1 resolves to backButton within topBar, so this button sits just right of the
				// back button.
				rightParams.addRule(RelativeLayout.RIGHT_OF, 1);
				rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
				ImageButton button = new ImageButton(getContext());
				button.setButtonImage(2130838066, 2130838067);
				topBar.addView(button, rightParams);
				button.setOnClickListener(clickListener);
				rightButton = button;
				
				RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
				closeButton = new ImageButton(getContext());
				closeButton.setButtonImage(2130838068, 2130838069);
				closeButton.setOnClickListener(clickListener);
				topBar.addView(closeButton, closeParams);
			}else if(flag == 1){
				topBar.removeView(rightButton);
				if(closeButton != null){
					topBar.removeView(closeButton);
					closeButton = null;
				}
				
				RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
				rightButton = new ImageButton(getContext());
				((ImageButton)rightButton).setButtonImage(2130837722, 2130837721);
				rightButton.setOnClickListener(clickListener);
				topBar.addView(rightButton, rightParams);
			}else if(flag == 3){
				topBar.removeView(rightButton);
				if(closeButton != null){
					topBar.removeView(closeButton);
					closeButton = null;
				}
			}
		}else{
			topBar.setVisibility(View.GONE);
		}
	}
	
	public void updateJsLoginInfo(){
		// Sets window.__YUE_APP_USER_INFO__ in the page to a JSON object with token, user_id and
		// token_expirein. If put throws, the object keeps whatever fields were already added.
		JSONObject obj = new JSONObject();
		try {
			obj.put("token", Configure.getLoginToken());
			obj.put("user_id", Configure.getLoginUid());
			obj.put("token_expirein", Configure.getLoginTokenExpireIn());
		} catch (JSONException e) {
		}
		String info = obj.toString();
   
		this.loadUrl("javascript:window.__YUE_APP_USER_INFO__ = "+info+";");
	}

	/**
	 * Told when the page's script reports the page a navigation asked for as ready.
	 */
	public interface OnNavigateListener {
		public void onNavigateComplete(String url);
	}
}
