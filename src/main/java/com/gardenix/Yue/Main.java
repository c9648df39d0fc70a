/*
 * Acts as the app's root container view: it sets up the window, config, proxies, statistics,
 * caches and update checks, then picks a first page from the launch intent. Links from pushes,
 * deep links, ads and web pages all go through openLink, which chooses a Wi-Fi or plain URL,
 * appends parameters and login data, and opens an in-app web page, a browser, an in-app page or
 * another app. Login, logout and forced offline all stop or restart the push service, the MQTT
 * chat listeners, unread counts and JavaScript login state. Chat notifications carry
 * ACTION_MSGLIST, which queryStartBy maps back to the chat list.
 */
package com.gardenix.Yue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.aliyun.AliYun;
import com.gardenix.common.adv.AdvConfigure;
import com.gardenix.common.adv.AdvInfo;
import com.gardenix.common.chat.ChatList;
import com.gardenix.common.intropage.IntroViewPager;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mine.MinePage;
import com.gardenix.common.mqttchat.IMTokenHelper;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChat.OnReceiveListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.MQTTConnection.ConnectListener;
import com.gardenix.common.mqttchat.NoReplyReminder;
import com.gardenix.common.mqttchat.PushMsgClient;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.common.share.ShareReflect;
import com.gardenix.common.statistics.MTAStat;
import com.gardenix.common.statistics.SendTongji;
import com.gardenix.common.statistics.ThirdPartyStat;
import com.gardenix.common.webview.WebViewPage;
import com.gardenix.framework.HomeWatcher;
import com.gardenix.framework.IPage;
import com.gardenix.framework.NetworkMonitor;
import com.gardenix.framework.PluginBase;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.services.appupdate.UpdateManager;
import com.gardenix.services.appupdate.UpdateManager.OnCheckUpdateListener;
import com.gardenix.services.appupdate.UpdateOptions;
import com.gardenix.services.sos.SOSClient;
import com.gardenix.services.updateresource.CheckUpdate;
import com.gardenix.services.updateresource.CheckUpdate.ResourceUpdateListener;
import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.Utils;
import com.gardenix.utils.WebViewProxySetting;
import com.gardenix.utils.dn.DnFile;
import com.gardenix.v300.ticketlist.TicketIndicator.OnSignedListener;
import com.torsator.sdk.TorsaTor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends PluginBase {

	/**
	 * Shared by logout and parseQRCode; each dismisses any dialog still showing before storing the
	 * new one, so at most one is referenced.
	 */
	ProgressDialog progressDialog;

	/**
	 * Set on the first back press in confirmExit; a second press while it is true calls exit.
	 */
	boolean exitPending = false; // 退出应用标志
	TextView devModeLabel;

	/**
	 * When true, onStart clears it and removes loginPageTask from handler before it can run.
	 */
	boolean loginPending = false;

	/**
	 * Created on the thread that builds the view, so tasks posted here run on that thread.
	 */
	Handler handler = new Handler();
	Runnable loginPageTask = new LoginPageTask(this);

	public static final String ACTION_START_PUSH = "poco.yuepai.push";
	public static final String ACTION_MSGLIST = "poco.yuepai.msglist";

	public static final int STARTBY_USER = 0;
	public static final int STARTBY_NOTIFICATION = 1;
	public static final int STARTBY_ACTION_MSGLIST = 2;

	/**
	 * Written only by queryStartBy; initialize and onNewIntent read it right after calling it.
	 */
	private int startBy;

	/**
	 * Only MENU_EXIT is added in onCreateOptionsMenu; the other ids are still handled in
	 * onOptionsItemSelected.
	 */
	public static final int MENU_DEMO = 1;
	public static final int MENU_EXIT = 2;
	public static final int MENU_ABOUT = 3;
	public static final int MENU_LOG = 4;
	
	private HomeWatcher homeWatcher;
	
	private ResourceUpdateListener resourceUpdateListener = new ResourceUpdateHandler(this);

	// 统计
	ArrayList<String> tjUrlList = new ArrayList<String>();
	/**
	 * Set true by sendTj just before it starts a TjSendTask thread; while true, sendTj only queues
	 * URLs.
	 */
	boolean tjSending = false;

	public Main(Context context) {
		super(context);
		initialize(context);
	}

	public Main(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public Main(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Order matters: Configure.readConfig runs before proxySetting, which reads the config, and
	 * devModeLabel is created before proxySetting changes its visibility. Field initializers such
	 * as connectListener and tokenUpdateReceiver have already run, so startChatMsgMonitor and
	 * startTokenUpdateReceiver never get null listeners here.
	 */
	private void initialize(Context context) {
		// The context must be an Activity; any other context throws ClassCastException here.
		Activity activity = (Activity) context;
		try {
			// Looked up by reflection so the code also runs where the field or method is missing;
			// any failure is ignored and the window keeps its default flags.
			Field flag_hardware_accelerated = WindowManager.LayoutParams.class.getField("FLAG_HARDWARE_ACCELERATED");
			if (flag_hardware_accelerated != null) {
				int flag = flag_hardware_accelerated.getInt(null);
				Method method = Window.class.getMethod("setFlags", int.class, int.class);
				if (method != null) {
					method.invoke(activity.getWindow(), flag, flag);
				}
			}
		} catch (Exception e) {}
		// The container paints its own white background, so the window background is removed.
		activity.getWindow().setBackgroundDrawable(null);
		handler.postDelayed(new StartupCheckTask(this), 1000);

		try {
			Method method = WebView.class.getMethod(
					"setWebContentsDebuggingEnabled", boolean.class);
			if (method != null) {
				PLog.out("web debug mode");
				// Remote WebView debugging is switched on only when the app's FLAG_DEBUGGABLE bit
				// is set, otherwise switched off.
				method.invoke(null, (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}
		} catch (Exception e) {}

		setBackgroundColor(0xffffffff);

		Intent intent = activity.getIntent();
		Utils.init(activity);
		startTokenUpdateReceiver();
		try {
			Configure.readConfig(context);
		} catch (Exception e) {
			PLog.out("读配置文件失败");
		}

		AliYun.getInstance(getContext());
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		devModeLabel = new TextView(getContext());
		devModeLabel.setTextColor(0xffff0000);
		devModeLabel.setText("开发者模式");
		addView(devModeLabel, lp);
		devModeLabel.setVisibility(View.GONE);

		proxySetting(null);
		
		// 启动SOS
		new SOSClient(context).startService(null);

		// 启动统计
		ThirdPartyStat.initStat(context);
		MTAStat.initStat(context);

		// 图片缓存默认设置
		DnFile.setDefaultCachePath(Utils.getSdcardPath() + "/YueYue/local/pageimgcache");
		// 30*1024*1024 = 31457280 bytes (30 MiB) of image cache, loaded by a pool of 3 threads.
		DnFile.setDefaultCacheSize(30*1024*1024);
		DnFile.setDefaultThreadPool(3);

		// 检测资源更新
		CheckUpdate.getInstance().update(context);
		
		TongJi.init_TongJi(context);
		
		new Handler().postDelayed(new AliveAndCacheCleanTask(this), 1000);
		
		// 启动动作检测
		queryStartBy(intent);

		AppInfo.updateFromServer();

		// Only a normal launch builds the home page; a message-list launch goes straight to
		// openChatList.
		if (startBy == STARTBY_USER) {

			// 初始化首页页面
			openYuePage();

			// 获取启动intent参数
			if (!handleStartIntent(intent)) {

				// 初始化启动引导页面
				if (Configure.isFirstRun() || (Configure.lastRunVersion != null && !Configure.lastRunVersion.equals(Utils.getAppVersionNoSuffix(getContext())))) { // 第一次运行
					IntroPage page = new IntroPage(context);
					page.setImageResources(new int[]{
						R.drawable.intro_1, 
						R.drawable.intro_2, 
						R.drawable.intro_3, 
					});
					page.setCompleteListener(new IntroCompleteListener(this));
					popupPage(page);
				} else {
					IPage launchPage = PageLoader.loadPage(PageLoader.PAGE_WELCOME, context);
					popupPage(launchPage);
					// The welcome page stays 3000 ms unless a bootscreen ad gives timeShow, which
					// is clamped to 2000–10000 ms; for example 500 becomes 2000 and 15000 becomes
					// 10000.
					long delayTime = 3000;
					
					AdvInfo advInfo = AdvConfigure.getAdvInfo("bootscreen");
					if(advInfo != null) {
						delayTime = advInfo.timeShow;
						if(delayTime > 10000) {
							delayTime = 10000;
						}
						if(delayTime < 2000) {
							delayTime = 2000;
						}
					}
					
					handler.postDelayed(new PageInfoLoadTask(this, launchPage), delayTime);
				}
			}
		} else { // 不是正常启动
			switch (startBy) {
			case STARTBY_ACTION_MSGLIST:
				openChatList();
				break;
			}
		}

		// 启动推送服务
		openPushService();

		// 启动消息监听
		startChatMsgMonitor();
		
		// 设置软键盘默认隐藏
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// 自动检查
		CheckUpdate.getInstance().setResourceUpdateListener(resourceUpdateListener);
		CheckUpdate.getInstance().check(context);

		homeWatcher = new HomeWatcher(context.getApplicationContext());
		homeWatcher.setOnHomePressedListener(new HomeKeyListener(this));
		homeWatcher.startWatch();
		
		NetworkMonitor.getInstance().startMonitor(context);
		
	}

	/**
	 * titleMode goes to the page's showTopBar; openLink passes 0 for links with no type and 2 for
	 * inner_web links.
	 */
	private void openWebPage(String url, int titleMode) {
		IPage webPage = PageLoader.loadPage(PageLoader.PAGE_WEB, getContext());
		webPage.callMethod("loadUrl", url);
		webPage.callMethod("setPopupPage", true);
		webPage.callMethod("setBottomBarVisible", false);
		webPage.callMethod("showTopBar", titleMode);
		popupPage(webPage);		
	}
	
	/**
	 * Returns true when the intent was consumed. Any ACTION_START_PUSH counts, even with no extras
	 * or an unknown type. ACTION_VIEW counts only with a yueyue scheme, and the whole URI string
	 * goes to openLink. Other actions and a null action return false.
	 */
	private boolean handleStartIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		
		PLog.out("debug", "启动方式 action:" + action);
	    		
		Uri uri;
		if (action != null) {
			if (action.equals(ACTION_START_PUSH)) { // 启动推送
				if (bundle != null) {
					String type = bundle.getString("type");
					PLog.out("debug", "启动方式 type:" + type);

					if (type != null) {
						Bundle params = bundle.getBundle("paramlist");
						// Type "chat" opens the chat list; type "web" opens paramlist's "url" only
						// when it is non-empty.
						if ("chat".equals(type)) {
							openChatList();
						} else if ("web".equals(type)) {
							if (params != null) {
								String url = params.getString("url");
								if(url != null && url.length() > 0) {
									openLink(url);
								}
							}
						}
					}
				}
				return true;
			} else if (action.equals(Intent.ACTION_VIEW)) {
				Set<String> categories = intent.getCategories();
				if (categories != null
						&& categories.contains(Intent.CATEGORY_BROWSABLE)) {

					PLog.out("start by browser");

				}
				uri = intent.getData();
				if(uri != null && uri.getScheme().equals("yueyue")) {
					openLink(uri.toString());
					return true;
				}
				
				return false;
			}
		}
		return false;

	}

	/**
	 * True only when external storage is mounted, Configure.getSavePath is non-null and that path
	 * is writable; otherwise false.
	 */
	final boolean isSdcardWritable() {
		boolean icwbl = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// 检查文件目录
			String savePath = Configure.getSavePath();
			if (savePath != null) {
				icwbl = new File(savePath).canWrite();
			}
		}
		return icwbl;
	}
	
	/**
	 * The live Main; hides PluginBase.getInstance() so callers get Main's own methods.
	 */
	public static Main getInstance() {
		return (Main) PluginBase.getInstance();
	}

	@Override
	protected IPage createPage(int id) {
		// Asks for a collection before each new page is loaded, to free memory held by earlier
		// pages.
		System.gc();
		return PageLoader.loadPage(id, getContext());
	}

	@Override
	protected IPage activatePage(int id, Object[] params) {
		// Activation goes to setActivePage with the caller's params unchanged.
		return setActivePage(id, params);
	}

	/**
	 * Does nothing when no WebViewPage is open.
	 */
	public void callJs(String fun, Map<String, Object> jo) {
		IPage webPage = getPage(WebViewPage.class);
		if (webPage != null) {
			webPage.callMethod("callJs", fun, jo);
		}
	}

	@Override
	public Object callMethod(String name, Object... params) {
		// Name-based calls on this view are dispatched through Utils.callMethod with the same
		// params.
		return Utils.callMethod(this, name, params);
	}

	public void checkAppUpdate() {
		// Passes a null listener, so checkAppUpdate runs with manual operation off.
		checkAppUpdate(null);
	}

	public void checkAppUpdate(OnCheckUpdateListener listener) {
		// The code names no app update URL: it sits beside the resource package's android_package.php.
		UpdateOptions options = new UpdateOptions().setUrlWifi("http://wifi.package-host.example/mobile/package/android_app.php")
				.setUrlNoWifi("http://api.package-host.example/mobile/package/android_app.php")
				.setApkDir(new File(Utils.getSdcardPath() + "/YueYue/appdata/apk")).setApkName("YueYue.apk").setIconID(R.drawable.ic_launcher);
		// Manual operation is on only when a caller supplies a listener for the result.
		options.setManualOperation(listener != null);
		new UpdateManager(getContext()).checkUpdate(options, listener);
	}

	/**
	 * Deletes only the direct children of the app files directory and of the temp and cache
	 * folders on the sdcard. File.delete fails on a non-empty directory, so nested folders that
	 * hold files remain.
	 */
	public void clearLocalCacheFile() {
		Context context = getContext().getApplicationContext();
		if (context != null) {
			File location = new File(context.getFilesDir().getAbsolutePath());
			File[] childs = location.listFiles();
			if(childs != null) {
				for (File f : childs) {
					f.delete();
				}
			}
		}
		File file = new File(Utils.getSdcardPath() + "/YueYue/appdata/temp");
		if (file.exists()) {
			File[] childs = file.listFiles();
			if(childs != null) {
				for (File cf : childs) {
					cf.delete();
				}
			}
		}
		file = new File(Utils.getSdcardPath() + "/YueYue/appdata/cache");
		if (file.exists()) {
			File[] childs = file.listFiles();
			if(childs != null) {
				for (File cf : childs) {
					cf.delete();
				}
			}
		}
	}

	public void clearMsgNotification() {
		NotificationManager nm = (NotificationManager) getContext()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// 1001 is the same id that updateMsgNotification posts under, so this removes that
		// notification.
		nm.cancel(1001);
	}

	public void confirmExit(final Context context) {
		if (!exitPending) {
			Toast.makeText(context, "再按一次返回键将退出应用", Toast.LENGTH_SHORT).show();
			exitPending = true;
			// exitTimeoutTask runs 3000 ms after the first press.
			new Handler().postDelayed(exitTimeoutTask, 3000);
		} else {
			exit();
		}
	}

	public void exit() {
		// Saves config before finishing the activity so settings changed this session persist.
		Configure.saveConfig(getContext());
		Activity activity = (Activity) (getContext());
		activity.finish();
	}

	/**
	 * Reopens the tab that peekLastPage reports; any other page id, including unknown ones, falls
	 * back to the home page.
	 */
	public void findPeekLastPage() {
		int page = peekLastPage();
		switch (page) {
		case PageLoader.PAGE_MSG: // 消息列表
			openChatList();
			break;
		case PageLoader.PAGE_MY: // 我的页面
			openMinePage();
			break;
		case PageLoader.PAGE_INDEXPAGE310: // 首页
			openYuePage();
			break;
		default:
			openYuePage();
			break;
		}
	}

	public void logout(final String id, final String token) {
		 if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(getContext(), "", "正在退出...");
        
        // The logout work runs on a background thread; the progress dialog stays on screen
        // meanwhile.
        new Thread(new LogoutTask(this, token, id)).start();
	}
	
	/**
	 * The old uid and token are read first because Configure.clearLoginInfo erases them; the
	 * logout button and cancel listeners still need them. Teardown runs in the same order as in
	 * onLogout before the dialog appears.
	 */
	public void notifyForceOffline() {
		String oldUserId = Configure.getLoginUid();
		String oldAccessToken = Configure.getLoginToken();

		// 断开消息推送
		stopPushService();
		// 断开消息连接
		stopChatMsgMonitor();
		// 未读计数清零或更新
		notifyMsgNumberChanged();
		// 清空本地登录信息
		Configure.clearLoginInfo();
		// 保存配置文件
		Configure.saveConfig(getContext());
		// 更新IM token
		IMTokenHelper.updateToken();
		// 刷新js登录信息
		updateJsLoginInfo();
		// 清除会话状态
		ChatList.resetUpdateHistory();

		AlertDialog.Builder adb = DialogUtils.getAlertDialog(getContext(), false);
		adb.setTitle("提示");
		adb.setMessage("另一个用户正在登录此账号，你已被强制下线");
		adb.setPositiveButton("重新登录", new MainDialogOkListener(this));
		adb.setNegativeButton("确定", new LogoutClickListener(this, oldUserId, oldAccessToken));
		adb.setOnCancelListener(new LogoutCancelListener(this, oldUserId, oldAccessToken));  
		AlertDialog dlg = adb.show();  
		// The dialog is built not cancelable via DialogUtils, and touching outside it also does
		// not dismiss it, so the user must pick a button.
		dlg.setCanceledOnTouchOutside(false);
	}

	public void notifyMsgNumberChanged() {
		
		// The count update runs off the calling thread; onBack and both logout paths call this.
		Thread thread = new Thread(new UnreadCountUpdater(this));
		thread.start();
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return super.onActivityKeyDown(keyCode, event);
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return super.onActivityKeyUp(keyCode, event);
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// Third-party SDK results are parsed before the base class sees them; the base class
		// return value is passed through.
		TorsaTor.parseResult(requestCode, resultCode, data);
		
		return super.onActivityResult_2(requestCode, resultCode, data);
	}

	/**
	 * Always returns true, so the activity never takes the default back action; closing the app
	 * goes only through confirmExit. On the four main tabs with no popup, an unhandled back asks
	 * to exit. Elsewhere goBack is tried only when the page did not handle it, and the exit prompt
	 * appears when both fail.
	 */
	@Override
	public boolean onBack() {
		boolean handled = false;
		notifyMsgNumberChanged();
		
		if (activePage != null) {
			handled = activePage.onBack();
		}
		int page = getCurrentPage();
		// 主页面上没有弹出页且未被处理时，提示退出
		if ((page == PageLoader.PAGE_MY || page == PageLoader.PAGE_MSG || page == PageLoader.PAGE_INDEXPAGE310 || page == PageLoader.PAGE_FIND)
				&& (topPopup == null) && !handled) {
			confirmExit(getContext());
		} else if (!(handled || goBack())) {
			confirmExit(getContext());
		}
		return true;
	}

	@Override
	public void onClose() {
		super.onClose();
		PLog.out("YuePai onDestroy1");
		stopTokenUpdateReceiver();
		Configure.saveConfig(getContext());

		// The statistics service is started with the screen size as "W*H", for example
		// "1080*1920", before the process ends.
		Intent tjIntent = new Intent(getContext(), SendTongji.class);
		tjIntent.putExtra("screen", new StringBuilder(String.valueOf(Utils.getScreenW())).append("*").append(Utils.getScreenH()).toString());
		getContext().startService(tjIntent);
		
		PLog.out("YuePai onDestroy2");
		// Kills the process, so nothing after this call runs and all singletons are gone on the
		// next start.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu) {
		menu.add(3, MENU_EXIT, 3, "退出");
	}

	/**
	 * Restarts chat listeners and the push service for the newly stored uid. A user whose message
	 * database is empty gets one seeded unread received text message with a fixed id and sender,
	 * timestamped in seconds (milliseconds / 1000).
	 */
	public void onLogin() {
		startChatMsgMonitor();

		// 启动推送服务
		openPushService();
		// 通知推送服务刷新配置
		PushMsgClient.notifyConfigChanged();

		String dbDir = Utils.buildDbDir(Configure.getLoginUid());
		int count = MQTTChatMsgDb.getMsgCount(dbDir);
		if (count == 0) {
			MQTTChatMsg msg = new MQTTChatMsg();
			msg.id = "1234567890";
			msg.type = MQTTChatMsg.TYPE_RECEIVE;
			msg.uid = "10002";
			msg.status = MQTTChatMsg.STATUS_UNREADED;
			msg.mediaType = "text";
			msg.time = new Date().getTime() / 1000;
			msg.content = "欢迎来到约约，一个以“达人”个性化服务为主体的电商平台。\n在约约，你可以更便捷约到所需服务！\n赶紧去体验吧~";
			MQTTChatMsgDb.add(msg, dbDir);
		}

		AppInfo.updateFromServer();
	}

	/**
	 * Push and chat are stopped before Configure.clearLoginInfo so they shut down while login data
	 * is still present. The config is saved before the IM token, unread count, JS login state and
	 * push config are refreshed.
	 */
	public void onLogout() {
		// 断开消息推送
		stopPushService();

		// 断开消息连接
		stopChatMsgMonitor();

		MinePage.showedTips = false;
		
		// 清空本地登录信息
		Configure.clearLoginInfo();
		
		// 保存配置
		Configure.saveConfig(getContext());
        
        // 更新IM token
		IMTokenHelper.updateToken();
		// 未读计数清零
		notifyMsgNumberChanged();
		// 刷新js登录信息
		updateJsLoginInfo();
        // 通知推送服务刷新配置
        PushMsgClient.notifyConfigChanged();
		//清除回复时间
		NoReplyReminder.clearAllSendTime();
	}


	@Override
	public void onNewIntent(Intent intent) {
		queryStartBy(intent);
		switch (startBy) {
		case STARTBY_ACTION_MSGLIST:
			openChatList();
			break;
		}

		// 获取启动intent参数
		handleStartIntent(intent);

		// 分享
		ShareReflect.getInstance(getContext()).sinaResponseHandle(intent);
	}

	@Override
	public void onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_DEMO:
			Main.getInstance().popupPage(new DemoPage(getContext()));
			break;
		case MENU_EXIT:
			Main.getInstance().exit();
			break;
		case MENU_ABOUT:
			String ver = Utils.getAppVersion(getContext());
			Utils.msgBox(getContext(), ver);
			break;
		case MENU_LOG:
			Utils.msgBox(getContext(), PLog.getFileLog());
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Pages close before the views are removed. Then the resource update listener, chat listeners
	 * and home-key watcher are detached so they stop calling into this view.
	 */
	@Override
	public void onRelease() {
		closeAllPopupPage();
		if (activePage != null) {
			activePage.onClose();
		}
		removeAllViews();
		
		CheckUpdate.getInstance().setResourceUpdateListener(null);
		stopChatMsgMonitor();
		if(homeWatcher != null) {
			homeWatcher.setOnHomePressedListener(null);
			homeWatcher.stopWatch();
		}
	}

	@Override
	public void onRestore() {}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {

		if (loginPending) {
			loginPending = false;
			handler.removeCallbacks(loginPageTask);
		}

		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		PLog.out("YuePai onStop");
	}

	/**
	 * Any popup pages are closed first so the chat list is visible.
	 */
	public void openChatList() {
		closeAllPopupPage();
		IPage page = setActivePage(PageLoader.PAGE_MSG, null);
		page.callMethod("ChangeToChatList");
	}

	/**
	 * Does nothing when no user is logged in (uid null or empty); otherwise the stored user is the
	 * sender.
	 */
	public void openChatPage(String toUserId, String toUserName) {
		String uid = Configure.getLoginUid();
		String name = Configure.getNickname();
		if (uid != null && uid.length() > 0) {
			openChatPage(uid, toUserId, name, toUserName);
		}
	}
	
	public void openChatPage(String fromUserId, String toUserId, String fromUserName, String toUserName) {
		IPage page = PageLoader.loadPage(PageLoader.PAGE_CHAT, getContext());
		// setUserId takes the other party first: toUserId, fromUserId, toUserName, fromUserName.
		page.callMethod("setUserId", toUserId, fromUserId, toUserName, fromUserName);
		popupPage(page, true);
	}

	
	public void openFindPage() {
		closeAllPopupPage();

		setActivePage(PageLoader.PAGE_FIND, null);
	}

	public void openInputCodePage(){
		String url = "http://wifi.service.example/mobile/app#mine/checkins";
		openLink(url);
	}
	
	public void openIntroPage(int[] images, Runnable completeListener) {
		// 0x00ffffff has zero alpha, so the default intro background is fully transparent.
		openIntroPage(images, completeListener, 0x00ffffff);
	}

	public void openIntroPage(int[] images, Runnable completeListener,
			int bgcolor) {
		IntroViewPager infoPage = new IntroViewPager(getContext());
		infoPage.setBackgroundColor(bgcolor);
		infoPage.setIntorImage(images);
		infoPage.setCompleteListener(completeListener);
		popupPage(infoPage);
	}

	/**
	 * Same as openIntroPage except the images are set through setIntorImagePai.
	 */
	public void openIntroPagePai(int[] images, Runnable completeListener,
			int bgcolor) {
		IntroViewPager infoPage = new IntroViewPager(getContext());
		infoPage.setBackgroundColor(bgcolor);
		infoPage.setIntorImagePai(images);
		infoPage.setCompleteListener(completeListener);
		popupPage(infoPage);
	}
	
	/**
	 * A null link, or no URL left after choosing, opens nothing. Query values are appended, then a
	 * comp_url may redirect, then the type picks how to open. An empty type always opens an in-app
	 * web page with no statistics or login data. A non-empty type that matches none of the four
	 * known values opens nothing.
	 */
	public void openLink(Link link) {
		if (link == null)
			return;
		String url = link.url;
		PLog.out("openLink:" + url);
		// 优先使用wifi url
		if (!TextUtils.isEmpty(link.urlWifi)) {
			// urlWifi wins when the device is on Wi-Fi or when url is empty; for example off Wi-Fi
			// with both set, url is kept.
			boolean useWifi = false;
			if (Utils.isWifi() || TextUtils.isEmpty(url)) {
				useWifi = true;
			}
			if (useWifi) {
				url = link.urlWifi;
			}
		}
		if (url == null) {
			return;
		}
		// 链接上带参数
		if (link.valuesForUrl != null) {
			Set<Map.Entry<String, String>> set = link.valuesForUrl.entrySet();
			String key;
			String val;
			for (Map.Entry<String, String> e : set) {
				val = e.getValue();
				if (val == null) continue;
				
				key = e.getKey();
				if (url.contains("?")) {
					url += "&" + key + "=" + URLEncoder.encode(val);
				} else {
					url += "?" + key + "=" + URLEncoder.encode(val);
				}
			}
		}
		
		// 检查升级
		if (link.values != null) {
			String comp_url = (String)link.values.get("comp_url");
			String comp_ver = (String)link.values.get("comp_ver");
			if (comp_url != null && comp_url.length() > 0 && 
				comp_ver != null && comp_ver.length() > 0) {
				// 判断版本 , "1.0" "1.0.1"
				String comp_ver_short = comp_ver.replace(".", "");
				if (comp_ver_short.length() > 1) {
					comp_ver_short = comp_ver_short.substring(0, 1) + "." + comp_ver_short.substring(1);
				}
				
				try {
					String app_ver_short = Utils.getAppVersionNoSuffix(getContext()).replace(".", "");
					if (app_ver_short.length() > 1) {
						app_ver_short = app_ver_short.substring(0, 1) + "." + app_ver_short.substring(1); 
					}
					float comp_ver_num = Float.parseFloat(comp_ver_short);
					float app_ver_num = Float.parseFloat(app_ver_short);
					if (app_ver_num >= comp_ver_num) {
						openLink(comp_url);
						return;
					}
				} catch(Exception e) {}
			}

		}
		
		if(link.type == null || link.type.length() == 0) { // 默认程序内部网页
			openWebPage(url, 0);
			return;
		}
		
		if(link.values != null) {
			String tjUrl = (String)link.values.get("tjurl");
			if(tjUrl != null && tjUrl.length() > 0) {
				sendTj(tjUrl);
			}
		}
		
		if (link.type.equals("inner_web") || link.type.equals("outside_web")) { // 添加登录参数
			// Login data is added only when isServiceHost accepts the URL's host.
			if(isServiceHost(url)) {
				JSONObject lo = new JSONObject();
				try {
					lo.put("token", Configure.getLoginToken());
					lo.put("user_id", Configure.getLoginUid());
					lo.put("token_expirein", Configure.getLoginTokenExpireIn());
					
					lo.put("app_ver", Utils.getAppVersionNoSuffix(getContext()));
					lo.put("app_name", "YOUR_APP_NAME");
					
				} catch (JSONException e) {}
				
				// The login JSON is URL-encoded and added as login_info with "?" or "&" as for the
				// other parameters.
				String loginInfo = URLEncoder.encode(lo.toString());
				if (url.contains("?")) {
					url += "&login_info="+loginInfo;
				} else {
					url += "?login_info="+loginInfo;
				}
			}
		}
		
		if (link.type.equals("inner_web")) {
			openWebPage(url, 2);
		} else if (link.type.equals("outside_web")) { // 打开外部浏览器
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				getContext().startActivity(intent);
			} catch (Exception e) {}
		} else if (link.type.equals("inner_app")) { // 内部应用打开

			if (link.values != null) {
				String pid = (String)link.values.get("pid");
				String isNeedLogin = (String)link.values.get("is_need_login");
				if (pid != null && pid.length() > 0) {
					try {
						final int pageId = Integer.parseInt(pid);
						// When is_need_login is "1" and nobody is logged in, a login page opens
						// and LinkLoginListener gets the page id and link.
						if (isNeedLogin != null && isNeedLogin.equals("1") && !Configure.isLogin()) {
							final LoginPage page = (LoginPage) PageLoader.loadPage(PageLoader.PAGE_LOGIN, getContext());
							page.setPhoneNum(Configure.getLoginPhoneNum());
							page.setOnLoginListener(new LinkLoginListener(this, page, pageId, link));
							Main.this.popupPage(page);
						}else {
							final IPage targetPage = PageLoader.loadPage(pageId, getContext());
							if (targetPage != null) {
								// The video page is shown first and given its params afterwards;
								// every other page gets its params before it is shown.
								boolean activeAfterParamSet = (pageId != PageLoader.PAGE_VIDEO);
								if(activeAfterParamSet) {
									targetPage.callMethod("setParams", link.values);
									popupPage(targetPage, activeAfterParamSet);
								} else {
									popupPage(targetPage, activeAfterParamSet);
									targetPage.callMethod("setParams", link.values);
								}
							}
						}
						// A pid that is not an integer, or any exception here, skips this return
						// and the method ends with nothing opened.
						return;
					} catch (Exception e) {}
				}
			}
		} else if (link.type.equals("outside_app")) { // 外部应用打开
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				getContext().startActivity(intent);
			} catch (Exception e) {}
		}
	}

	public void openLink(String url) {
		openLink(new Link(url));
	}

	/**
	 * Accepts only URLs whose parsed host, lowercased, ends with ".service.example", such as
	 * "m.service.example". A bare "service.example", a URL with no host and any URL containing a
	 * backslash return false.
	 */
	private static boolean isServiceHost(String url) {
		if (url == null || url.indexOf('\\') >= 0) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		return host.toLowerCase(java.util.Locale.US).endsWith(".service.example");
	}
	
	public void openLoginPage() {
		// 延时跳转
		handler.postDelayed(new DelayedLoginTask(this), 1000);

	}

	public void openLoginPage(final String url) {
		final LoginPage page = (LoginPage) PageLoader.loadPage(
				PageLoader.PAGE_LOGIN, getContext());
		page.setPhoneNum(Configure.getLoginPhoneNum());
		// PageLoginListener gets the page and the url to act on after login.
		page.setOnLoginListener(new PageLoginListener(this, page, url));
		popupPage(page);
	}

	public void openMinePage() {
		closeAllPopupPage();
		setActivePage(PageLoader.PAGE_MY, null);
	}
	
	/**
	 * Only for a logged-in user: the uid is stored as "deviceID" in the "yuepush" preferences,
	 * opened with MODE_MULTI_PROCESS. commit is synchronous, so the value is written before the
	 * push service starts.
	 */
	public void openPushService() {
		String uid = Configure.getLoginUid();
		if (uid != null && uid.length() > 0) {

			SharedPreferences pref = getContext().getSharedPreferences("yuepush", Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("deviceID", uid);
			editor.commit();

			PushMsgClient.startPushService(getContext());
		}
	}
	
	public void openQRCodePage(List ticketList, int index) {
		openQRCodePage(ticketList, index, null);
	}
	
	public void openQRCodePage(List ticketList, int index, OnSignedListener onSignedListener) {
		IPage qrCodePage = PageLoader.loadPage(PageLoader.PAGE_QRCODEDISP, getContext());
		qrCodePage.callMethod("setTicketList", ticketList, index);
		// The user's own icon, name and id are passed only when User.getUserInfo returns a record.
		MQTTChatUser myself = User.getUserInfo(Configure.getLoginUid(), false);
		if(myself != null) {
			qrCodePage.callMethod("setMyselfInfo", myself.icon, myself.name, myself.id);
		}
		qrCodePage.callMethod("setOnSignedListener", onSignedListener);
		popupPage(qrCodePage);
	}
	
	public void openQRCodeScanPage(OnHandleDecodeResultListener handleDecodeResultListener) {
		IPage qrCodeScanPage = PageLoader.loadPage(PageLoader.PAGE_QRCODESCAN, getContext());
		qrCodeScanPage.callMethod("setOnHandleDecodeResultListener", handleDecodeResultListener);
		popupPage(qrCodeScanPage);
	}
	
	public void openTicketList() {
		IPage page = PageLoader.loadPage(PageLoader.PAGE_TICKETLIST, getContext());
		popupPage(page);
	}
	
	/**
	 * The home page is activated only when it is not already current, so it is not reloaded. The
	 * one-off help image pops up over it when Configure.queryHelpFlag returns true for its key.
	 */
	public void openYuePage() {

		closeAllPopupPage();

		if (getCurrentPage() != PageLoader.PAGE_INDEXPAGE310) {
			PLog.out("trace", "初始化首页");
			setActivePage(PageLoader.PAGE_INDEXPAGE310, null);
		}
		
		if(Configure.queryHelpFlag("intropage_index_4.3.20")) {
			IntroPage infoPage = new IntroPage(getContext());
			infoPage.showDots(false);
			infoPage.setImageResources(new int[] {R.drawable.intro_index_4_3_20});
			infoPage.setScaleType(ImageView.ScaleType.FIT_XY);
			infoPage.setAnimation(false);
			infoPage.setCompleteListener(new IntroHelpFlagTask(this));
			popupPage(infoPage);
		}
	}

	public void parseQRCode(String url) {
		 if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		 progressDialog = ProgressDialog.show(getContext(), "", "正在读取二维码信息...");
        
        // Decoding runs on a background thread while the progress dialog is shown.
        new Thread(new QrParseTask(this, url)).start();

	}

	/**
	 * In debug mode only the label is shown and LocalHostResolver runs on its own thread.
	 * Otherwise a version name containing "beta", checked first, or else "dev" sets process-wide
	 * proxy properties, a default Authenticator, the given WebView's proxy and the SDK proxy, and
	 * labels the build. Any other version removes all eight proxy properties and leaves the label
	 * as it was.
	 */
	public void proxySetting(WebView webView) {
		if (Configure.getConfigInfo().boolDebugMode) {
			devModeLabel.setVisibility(View.VISIBLE);
			devModeLabel.setText("开发者模式");
			
			new Thread(new LocalHostResolver(this)).start();
		} else { // 设置代理
			// These are JVM-wide system properties, so they affect every connection in the process
			// that uses the default proxy selection.
			Properties props = System.getProperties();
			if (ConfigIni.miniVer != null && ConfigIni.miniVer.contains("beta")) {
				props.setProperty("http.proxyHost", "203.0.113.151");
				props.setProperty("http.proxyPort", "31281");
				props.setProperty("https.proxyHost", "203.0.113.151");
				props.setProperty("https.proxyPort", "31281");
				props.setProperty("socksProxyHost", "203.0.113.151");
				props.setProperty("socksProxyPort", "31281"); 
				props.setProperty("http.proxyUser", "PROXY_USER");
				props.setProperty("http.proxyPassword", "PROXY_PASSWORD");
				
				java.net.Authenticator.setDefault(new DefaultProxyAuthenticator(this));
				
				if (webView != null) {
					WebViewProxySetting.setProxy(webView,
							"203.0.113.151", 31281,
							"my.Exception.CaughtApplication");
				}
				TorsaTor.proxySetting("203.0.113.151", "31281", "my.Exception.CaughtApplication");
				
				
				devModeLabel.setVisibility(View.VISIBLE);
				devModeLabel.setText("内测版");
			} else if (ConfigIni.miniVer != null && ConfigIni.miniVer.contains("dev")) {
				props.setProperty("http.proxyHost", "203.0.113.149");
				props.setProperty("http.proxyPort", "31281");
				props.setProperty("https.proxyHost", "203.0.113.149");
				props.setProperty("https.proxyPort", "31281");
				props.setProperty("socksProxyHost", "203.0.113.149");
				props.setProperty("socksProxyPort", "31281"); 				
				props.setProperty("http.proxyUser", "PROXY_USER");
				props.setProperty("http.proxyPassword", "PROXY_PASSWORD");
				
				java.net.Authenticator.setDefault(new FallbackProxyAuthenticator(this));
				
				if (webView != null) {
					WebViewProxySetting.setProxy(webView,
							"203.0.113.149", 31281,
							"my.Exception.CaughtApplication");
				}
				TorsaTor.proxySetting("203.0.113.149", "31281", "my.Exception.CaughtApplication");
				
				devModeLabel.setVisibility(View.VISIBLE);
				devModeLabel.setText("开发版");
			} else {
				props.remove("http.proxyHost");
				props.remove("http.proxyPort");
				props.remove("https.proxyHost");
				props.remove("https.proxyPort");
				props.remove("socksProxyHost");
				props.remove("socksProxyPort");
				props.remove("http.proxyUser");
				props.remove("http.proxyPassword");
			}
		}
	}

	/**
	 * Only ACTION_MSGLIST sets STARTBY_ACTION_MSGLIST and returns true; any other action, or none,
	 * sets STARTBY_USER and returns false.
	 */
	public boolean queryStartBy(Intent intent) {
		boolean handled = false;
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		
		PLog.out("debug", "启动方式 action:" + action);
	    		
		if (action != null) {
			if (action.equals(ACTION_MSGLIST)) { // 消息
				handled = true;
				startBy = STARTBY_ACTION_MSGLIST;
			} else {
				startBy = STARTBY_USER;
			}
		} else {
			startBy = STARTBY_USER;
		}
		
		return handled;
	}

	// 统计
	public void sendTj(String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		// The list is locked because a TjSendTask thread may read it while the UI thread adds
		// URLs.
		synchronized (tjUrlList) {
			tjUrlList.add(url);
		}
		if (!tjSending) {
			tjSending = true;
			new Thread(new TjSendTask(this)).start();
		}
	}

	/**
	 * Field initializers like this run before the constructor body, so confirmExit sees a non-null
	 * task.
	 */
	private Runnable exitTimeoutTask = new ResetFlagTask(this);

	// 消息相关
	private ConnectListener connectListener = new ChatConnectListener(this);
	private OnReceiveListener msgReceiveListener = new ChatReceiveListener(this);

	public void startChatMsgMonitor() {
		MQTTChat chat = MQTTChat.getInstance();
		// The receive listener is removed before it is added, so repeated calls from initialize
		// and onLogin leave it registered once.
		chat.removeBackgroundMsgReceiveListener(msgReceiveListener);
		chat.addBackgroundMsgReceiveListener(msgReceiveListener);
		chat.addConnectListener(connectListener);

		String uid = Configure.getLoginUid();
		if (uid != null && uid.length() > 0) {
			// Only when a user is logged in does a background thread run YourProfessionAdapter
			// with the chat instance and uid.
			new Thread(new YourProfessionAdapter(this, chat, uid)).start();
		}
	}

	private BroadcastReceiver tokenUpdateReceiver = new TokenUpdateReceiver(this);

	public void startTokenUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("yue.tokenupdate");
		// From Android 14 on, an app broadcast receiver must say whether other apps may reach it.
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			getContext().registerReceiver(tokenUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(tokenUpdateReceiver, filter);
		}
	}

	public void stopChatMsgMonitor() {
		MQTTChat chat = MQTTChat.getInstance();
		if (chat != null) {
			chat.removeConnectListener(connectListener);
			chat.removeBackgroundMsgReceiveListener(msgReceiveListener);
			chat.close();
		}
	}

    public void stopPushService() {
    	PushMsgClient.stopPushService(getContext());
    }

	/**
	 * The field is set to null after unregistering, so a second call does nothing instead of
	 * unregistering twice.
	 */
	public void stopTokenUpdateReceiver() {
		if (tokenUpdateReceiver != null) {
			getContext().unregisterReceiver(tokenUpdateReceiver);
			tokenUpdateReceiver = null;
		}
	}

	public void updateJsLoginInfo() {
		IPage webPage = getPage(WebViewPage.class);
		if (webPage != null) {
			webPage.callMethod("updateJsLoginInfo");
		}
	}

	@SuppressWarnings("deprecation")
	public void updateMsgNotification() {
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_SHOW_LIGHTS;

		// The base bit is always set; 0x1 is added when message sound is on and 0x2 when vibrate
		// is on.
		int defaults = 0x00000004;

		// 查询系统设置
		ConfigInfo configInfo = Configure.getConfigInfo();
		if (configInfo.boolMsgSound) {
			defaults |= 0x00000001;
		}
		if (configInfo.boolMsgVibrate) {
			defaults |= 0x00000002;
		}

		notification.defaults = defaults;
		notification.icon = R.drawable.notify_msg;
		notification.when = System.currentTimeMillis();

		// Map keys count distinct senders among unread messages; for example 3 unread from 2 users
		// gives the title "2个联系人发了3条消息". No notification is posted when nothing is unread.
		HashMap<String, Boolean> users = new HashMap<String, Boolean>();
		ArrayList<MQTTChatMsg> msgs = new ArrayList<MQTTChatMsg>();
		MQTTChatMsg[] msgRecord = MQTTChat.getMsgRecord(Configure.getLoginUid());
		if (msgRecord != null && msgRecord.length > 0) {
			MQTTChatMsg msg;
			for(int i=0;i<msgRecord.length;i++) {
				msg = msgRecord[i];
				if(msg.status == MQTTChatMsg.STATUS_UNREADED) {
					if(!users.containsKey(msg.uid))
						users.put(msg.uid,true);
					msgs.add(msg);
				}
			}
		}

		if (msgs.size() != 0 && users.size() != 0) {
			String title = users.size() + "个联系人发了" + msgs.size() + "条消息";
			notification.tickerText = "收到" + msgs.size() + "条消息";
			// The intent uses ACTION_MSGLIST, which queryStartBy maps to STARTBY_ACTION_MSGLIST,
			// so tapping opens the chat list.
			Intent in = new Intent(getContext(), YuePai.class);
			in.setAction(ACTION_MSGLIST);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(getContext(), 0, in, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification built = new Notification.Builder(getContext())
					.setSmallIcon(notification.icon)
					.setWhen(notification.when)
					.setTicker(notification.tickerText)
					.setDefaults(notification.defaults)
					.setContentTitle(getResources().getText(R.string.app_name))
					.setContentText(title)
					.setContentIntent(contentIntent)
					.build();
			// The builder does not set these flags, so auto-cancel and show-lights are OR'ed onto
			// the built notification.
			built.flags |= notification.flags;
			notification = built;

			NotificationManager nm = (NotificationManager) getContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			nm.notify(1001, notification); // 每次发送都使用相同消息id，最终状态才有效。
		}
	}
}
