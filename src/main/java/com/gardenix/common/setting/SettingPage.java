/*
 * Builds the main settings screen: a header, a scrolling column of SettingItemView rows and a
 * logout row, plus a developer-mode row only in beta or dev builds. loadSettings fetches server
 * data on a SettingInfoLoader thread. getSettingPage builds that request from the stored location
 * and user id, and setSettingInfo applies a result to the account and address rows. Taps go to
 * SettingPageOnClickListener. ensureSettingLoaded holds back actions that need settingInfo,
 * showing a progress dialog and remembering the tapped view. SettingPageEventListener is
 * registered at the end of initView to reload after a login change, and onClose removes it and
 * stops image downloads.
 */
package com.gardenix.common.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.AppInfo;
import com.gardenix.Yue.ConfigIni;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.SettingInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPage extends BasePage {

	private RelativeLayout headerLayout;
	private ScrollView scrollView;
	private LinearLayout contentLayout;
	/**
	 * Package-private widget fields let the click listener identify which row was tapped.
	 */
	ImageButton backButton;
	SettingItemView accountItem;
	SettingItemView addressItem;
	SettingItemView messageItem;
	SettingItemView cacheItem;
	SettingItemView developerItem;
	SettingItemView shareItem;
	SettingItemView aboutItem;
	SettingItemView updateItem;
	SettingItemView feedbackItem;
	TextView logoutButton;
	
	/**
	 * Bound to the main looper, so code on other threads can post work to the UI thread, where
	 * views must be updated.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Kept separate from updateProgressDialog, so onBack can dismiss the update-check dialog
	 * without touching the settings-loading one.
	 */
	ProgressDialog progressDialog;
	ProgressDialog updateProgressDialog;
	/**
	 * The view tapped before settingInfo arrived; it stays null when nothing is waiting.
	 */
	View pendingView = null;
	
	/**
	 * Downloads the account avatar; onClose stops it.
	 */
	private DnImg imageLoader = new DnImg();
	
	/** 意见反馈 */
	String feedbackUrl = "http://www.service.example/mall/wallet/q_a/feedback.php?role=seller";
	
	/**
	 * Created during field initialization, registered at the end of initView and removed in
	 * onClose, so registration lasts as long as the page is open.
	 */
	private OnEventListener eventListener = new SettingPageEventListener(this);
	
	/**
	 * Copied into the TongjiModeInfo the constructor hands to setTongJiInfo.
	 */
	public static final String PID_SETTINGPAGE = "1220043";
	public static final String MID_SETTINGPAGE = "122LT08003";
	
	public SettingPage(Context context) {
		super(context);
		initView(context);
		
		TongjiModeInfo tongjiInfo = new TongjiModeInfo();
		tongjiInfo.pid = PID_SETTINGPAGE;
		tongjiInfo.mid = MID_SETTINGPAGE;
		setTongJiInfo(tongjiInfo);
	}
	
	/**
	 * Static, so it is shared by every SettingPage. When it is false, setSettingInfo clears the
	 * account row's value and avatar even if the server sent mangeItem.
	 */
	public static boolean showedOtherAcountOrderSetting = true;
	/**
	 * ensureSettingLoaded starts no new load while this is true. loadSettings sets it, but nothing
	 * in this class clears it.
	 */
	boolean loading = false;

	PageDataInfo.SettingInfo settingInfo;
	
	/**
	 * Called by SettingPageEventListener after a login change, so the rows reflect the new
	 * account.
	 */
	final void refresh() {
		loadSettings();
	}

	View.OnClickListener clickListener = new SettingPageOnClickListener(this);
	
	private void initView(Context context) {
		setBackgroundColor(0xfff2f2f2);
		LayoutParams lp;
		LinearLayout.LayoutParams llp;
		View v;

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerLayout = new RelativeLayout(context);
		// Id 1 is the anchor for the ScrollView's BELOW rule.
		headerLayout.setId(1);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View maskView = new View(context);
		maskView.setBackgroundResource(2130837777);
		headerLayout.addView(maskView, lp);
		addView(headerLayout, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView tv = new TextView(getContext());
		tv.setText("设置");
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tv.setTextColor(0xff333333);	
		headerLayout.addView(tv, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		headerLayout.addView(backButton, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, 1);
		scrollView = new ScrollView(context);
		addView(scrollView, lp);
		
		// The top margin sits on contentLayout inside the ScrollView, so the gap under the header
		// scrolls with the content.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		flp.topMargin = Utils.getRealPixel2(20);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout, flp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		accountItem = new SettingItemView(this,context);
		accountItem.setTitle("账号与安全");
		accountItem.setOnClickListener(clickListener);
		contentLayout.addView(accountItem, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		addressItem = new SettingItemView(this,context);
		addressItem.setTitle("地址管理");
		addressItem.setOnClickListener(clickListener);
		contentLayout.addView(addressItem, llp);
		// Starts hidden. setSettingInfo shows it only when the server returns an address item with
		// a link.
		addressItem.setVisibility(View.GONE);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		messageItem = new SettingItemView(this,context);
		messageItem.setTitle("新消息通知");
		messageItem.setOnClickListener(clickListener);
		contentLayout.addView(messageItem, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		cacheItem = new SettingItemView(this,context);
		cacheItem.setTitle("清理缓存");
		cacheItem.setOnClickListener(clickListener);
		contentLayout.addView(cacheItem, llp);
		
		// Top margins on the share, developer and about rows split the list into visual groups.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(20);
		shareItem = new SettingItemView(this,context);
		shareItem.setTitle("零流量分享约约APP");
		shareItem.setOnClickListener(clickListener);
		contentLayout.addView(shareItem, llp);
		
		// The developer row exists only when miniVer contains "beta" or "dev". Otherwise
		// developerItem stays null, and any code that touches it has to handle null.
		if(ConfigIni.miniVer != null && (ConfigIni.miniVer.contains("beta") || ConfigIni.miniVer.contains("dev"))){
			llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
			llp.topMargin = Utils.getRealPixel2(20);
			developerItem = new SettingItemView(this,context);
			// The title reflects the current mode, so the row offers the opposite action.
			if(Configure.getConfigInfo().boolDebugMode){
				developerItem.setTitle("关闭开发者模式");
			}else{
				developerItem.setTitle("启用开发者模式");
			}
			developerItem.setOnClickListener(clickListener);
			contentLayout.addView(developerItem, llp);
		}
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(20);
		aboutItem = new SettingItemView(this,context);
		aboutItem.setTitle("关于约约");
		aboutItem.setOnClickListener(clickListener);
		contentLayout.addView(aboutItem, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		updateItem = new SettingItemView(this,context);
		updateItem.setTitle("检查新版本");
		// The badge reads AppInfo.hasAppUpdate once, while the page is built.
		updateItem.setBadgeVisible(AppInfo.hasAppUpdate);
		updateItem.setOnClickListener(clickListener);
		contentLayout.addView(updateItem, llp);
		
		/** 意见反馈 */
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		feedbackItem = new SettingItemView(this,context);
		feedbackItem.setTitle("意见反馈");
		feedbackItem.setValue("提交您的意见，让我们做得更好");
		feedbackItem.setOnClickListener(clickListener);
		contentLayout.addView(feedbackItem, llp);
		
		// logout button
		final int logoutButtonHeight = Utils.getRealPixel2(100);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, logoutButtonHeight);
		logoutButton = new TextView(context);
		logoutButton.setText("退出当前账号");
		logoutButton.setGravity(Gravity.CENTER);
		logoutButton.setTextColor(0xff000000);
		logoutButton.setBackgroundDrawable(Utils.newSelector(context, 2130837756, 2130837755));
		logoutButton.setOnClickListener(clickListener);
		contentLayout.addView(logoutButton, llp);
		
		// A 60-unit spacer in the page colour pads the end of the scroll content.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(60));
		v = new View(context);
		v.setBackgroundColor(0xfff2f2f2);
		contentLayout.addView(v, llp);
		
		Event.addListener(eventListener);
	}

	/**
	 * Returns true once settingInfo is present. Otherwise it replaces any open progress dialog
	 * with a new one, starts a load unless one is already running, stores v as pending and returns
	 * false. For example, two quick taps before data arrives leave a single dialog on screen and
	 * only the second view pending.
	 */
	boolean ensureSettingLoaded(View v) {
		if (settingInfo == null) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Indeterminate and cancelable, so the user can back out of the wait.
			progressDialog = ProgressDialog.show(getContext(), "", "请稍后...", true, true);
			if (!loading)
				loadSettings();
			pendingView = v;
			return false;
		}
		return true;
	}
	
	/**
	 * Sets the flag before the thread starts, so a tap arriving meanwhile sees that a load is
	 * under way.
	 */
	private void loadSettings() {
		loading = true;
		new Thread(new SettingInfoLoader(this)).start();
    }

    /**
     * The message is chosen from the current boolDebugMode, and confirming hands off to
     * DebugModeRestartListener. Touches outside the dialog are ignored, and cancel has a null
     * listener, so it only dismisses.
     */
    final void showDebugModeDialog() {
    	AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.setTitle("提示");
		if (Configure.getConfigInfo().boolDebugMode) {
			dlg.setMessage("确定要关闭开发者模式？");
		} else {
			dlg.setMessage("确定要开启开发者模式？");
		}
		dlg.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DebugModeRestartListener(this));
		dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		dlg.show();
    }
	
    /**
     * Dismisses any earlier update dialog before showing a new cancelable one, then asks Main to
     * check. UpdateCheckListener receives the outcome.
     */
    final void checkUpdate() {
        if (updateProgressDialog != null) {
            updateProgressDialog.dismiss();
            updateProgressDialog = null;
        }
        updateProgressDialog = ProgressDialog.show(getContext(), "", "正在检测更新...", true, true);
         
        Main.getInstance().checkAppUpdate(new UpdateCheckListener(this));
    }
    
    /**
     * uid and token are captured when the dialog opens and passed to LogoutConfirmListener. The
     * confirm label sits on the negative button slot and the cancel label on the positive slot.
     */
    final void showLogoutDialog() {
		String uid = Configure.getLoginUid();
		String atoken = Configure.getLoginToken();
    	AlertDialog.Builder builder = DialogUtils.getAlertDialog(getContext(), false);
    	builder.setMessage("\n是否退出当前账号!\n");
    	builder.setNegativeButton("确定", new LogoutConfirmListener(this, uid, atoken));
    	builder.setPositiveButton("取消", new CancelDialogListener(this));
    	builder.show();
    }

    /**
     * Builds the request with location_id and user_id. If put throws JSONException, the trace is
     * printed and the request goes out with whatever keys were already added.
     */
    final SettingInfo getSettingPage() {
    	JSONObject obj = new JSONObject();
    	try {
			obj.put("location_id", Configure.getLocationId());
			obj.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return ServiceUtils.getSettingPage(obj);
    }

	/**
	 * Stores the value even when it is null. In that case the rows are left as they were, and
	 * ensureSettingLoaded keeps treating settings as not loaded.
	 */
	final void setSettingInfo(SettingInfo settingInfo) {
		this.settingInfo = settingInfo;
		if(settingInfo != null){
			// The avatar is cleared before the download starts, so the previous image does not
			// linger. The new one is requested at 56 units.
			if (settingInfo.mangeItem != null && showedOtherAcountOrderSetting) {
				accountItem.setValue(settingInfo.mangeItem.value);
				accountItem.setAvatarBitmap((Bitmap) null);
				if(settingInfo.mangeItem.key!=null){
					imageLoader.dnImg(settingInfo.mangeItem.key, Utils.getRealPixel2(56), new SettingPageImageListener(this));
				}
			} else {
				accountItem.setAvatarBitmap((Bitmap) null);
				accountItem.setValue(null);
			}
			
			// The address row is shown only when a link exists, with its title taken from key.
			// Nothing here hides it again.
			if (settingInfo.addressItem != null && settingInfo.addressItem.link != null) {
				addressItem.setVisibility(View.VISIBLE);
				addressItem.setTitle(settingInfo.addressItem.key);
			}
		}
	}

	@Override
	public void onRestore() {
	}
	
	@Override
	public void onClose() {
		// Stops downloads and unregisters before BasePage closes, so no avatar result or login
		// event reaches a closed page.
		imageLoader.stopAll();
		Event.removeListener(eventListener);
		super.onClose();
	}

	@Override
	public boolean onBack() {
		// Dismisses only the update-check dialog if it is showing, then returns false.
		if (updateProgressDialog != null && updateProgressDialog.isShowing())
			updateProgressDialog.dismiss();
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void setParams(HashMap params) {
		loadSettings();
	}
	
}
