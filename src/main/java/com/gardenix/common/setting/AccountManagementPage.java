/*
 * Shows the logged-in user's linked accounts under a title bar, filled from a server fetch run on
 * a separate thread. initialize builds the views, shows the StatusTips loading state, starts the
 * first fetch and registers for EventId.LOGIN_CHANAGE_FINISH, which triggers a refetch.
 * setPageInfo rebuilds the list with one AccountItemView per account. Unbinding a phone or
 * switching account goes through executeAccountAction, chosen by a TYPE_ constant, after
 * showConfirmDialog gets a confirmation. onClose unregisters the event listener and stops image
 * downloads.
 */
package com.gardenix.common.setting;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.AccountInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagementPage extends BasePage{

	/**
	 * Action codes for executeAccountAction and showConfirmDialog. Any other value makes
	 * executeAccountAction return null.
	 */
	final static int TYPE_UNBIND = 0;
	final static int TYPE_SWITCH = 1;
	
	/**
	 * Entry 0 is the unbind failure text and entry 1 the switch failure text, matching the values
	 * of TYPE_UNBIND and TYPE_SWITCH.
	 */
	String[] errorMessages = {"解绑账号失败", "切换账号失败"};
	
	/**
	 * Holds the last non-null result given to setPageInfo. A null result leaves this field and the
	 * list unchanged.
	 */
	private PageDataInfo.ManageAccountInfo accountInfo;

	private RelativeLayout rootLayout;
	private RelativeLayout titleBar;
	ImageButton backButton;
	private TextView titleText;
	ImageView loadingView;
	LinearLayout accountListLayout;
	StatusTips statusTips;
	
	DnImg imageLoader = new DnImg();
	Handler handler = new Handler();
	/**
	 * Set by getPageInfo before the fetch thread starts. While it is true, further getPageInfo
	 * calls start nothing.
	 */
	boolean loading;
	
	public AccountManagementPage(Context context) {
		super(context);
		initialize(context);
	}

	public AccountManagementPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public AccountManagementPage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
	}

	public void initialize(Context context) {
		this.setBackgroundColor(getResources().getColor(R.color.top_bg));

		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout = new RelativeLayout(context);
		// The title bar, list and loading view sit in rootLayout. statusTips is added to the page
		// itself further down, so it lies over all of that content.
		addView(rootLayout, rootParams);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(R.drawable.head_bg);
		// listParams refers to this id with BELOW to keep the account list under the title bar.
		titleBar.setId(1);
		rootLayout.addView(titleBar, params);
		
		RelativeLayout.LayoutParams backBtnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.btn_back, R.drawable.btn_back_on);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, backBtnLayoutParams);
		
		RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(getContext());
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		titleText.setText("帐号与安全");
		titleBar.addView(titleText, titleTextLayoutParams);
		
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		accountListLayout = new LinearLayout(context);
		accountListLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(accountListLayout, listParams);
		
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingView = new ImageView(context);
		loadingView.setImageResource(2130837929);
		// The animation starts while the view is still GONE, so it is already running whenever the
		// view is later shown. getDrawable can return null, hence the check.
		AnimationDrawable animDrawable = (AnimationDrawable) loadingView.getDrawable();
		if (animDrawable != null) {
			animDrawable.start();
		}
		loadingView.setVisibility(View.GONE);
		rootLayout.addView(loadingView, loadingParams);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		addView(statusTips, params);
		statusTips.setOnVisibleChangeListener(new StatusTipsVisibilityListener(this));
		statusTips.setOnRetryListener(new StatusTipsRetryListener(this));
		statusTips.showLoading();
		
		getPageInfo();
		// The listener is registered after the first fetch starts. A LOGIN_CHANAGE_FINISH that
		// arrives during that fetch calls getPageInfo, which returns at once because loading is
		// still set.
		Event.addListener(eventListener);
	}
	
	/**
	 * Sends {"user_id": login uid} and returns the ServiceUtils result as is. The JSONException
	 * catch only logs, so the request is still made.
	 */
	private PageDataInfo.LoginInfo changeAccount() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.changeAccount(params);
	}

	/**
	 * Picks the server call by type. Only TYPE_UNBIND uses phoneId, and an unknown type skips both
	 * calls and returns null.
	 */
	final PageDataInfo.LoginInfo executeAccountAction(int type, String phoneId) {
		PageDataInfo.LoginInfo result = null;
		switch(type) {
		case TYPE_UNBIND:			
			result = unbindPhone(phoneId);
			break;
		case TYPE_SWITCH:
			result = changeAccount();
			break;
		}
		return result;
	}
	
	/**
	 * Same body as changeAccount, plus "user_phone_id" naming the phone entry to unbind.
	 */
	private PageDataInfo.LoginInfo unbindPhone(String phoneId) {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("user_phone_id", phoneId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.unbindPhone(params);
	}
	
	final void showConfirmDialog(final int type, String message, final String phoneId) {
		// No dialog appears when phoneId is null or message is null or empty, even for
		// TYPE_SWITCH, which never sends the phone id.
		if(phoneId != null && message != null && message.length() > 0) {
			AlertDialog dialog = new AlertDialog(getContext());
			dialog.setMessage(message);
			// The action shows the loading view and reports through LoginResultHandler; a success
			// sends LOGIN_CHANAGE_FINISH, which reloads this page.
			dialog.setPositiveButton("确定", new AccountLoginClickListener(this, type, phoneId));
			dialog.setNegativeButton("取消", null);
			dialog.show();
		}
	}

	/**
	 * The request carries only the logged-in uid. Its result is returned as is, and a null result
	 * is ignored by setPageInfo.
	 */
	final PageDataInfo.ManageAccountInfo getAccountCenterPageInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getAccountCenterPageInfo(params);
	}
	
	public void getPageInfo() {
		if (!loading) {
			loading = true;
			// AccountInfoLoader clears loading once the result is posted.
			new Thread(new AccountInfoLoader(this)).start();
		}
	}
	
	@Override
	public void onClose() {
		super.onClose();

		if (imageLoader != null) {
			imageLoader.stopAll();
		}
		Event.removeListener(eventListener);
	}
	
	
	/**
	 * Field initializers run before any constructor body, so this listener and eventListener are
	 * already set when initialize wires them up.
	 */
	private View.OnClickListener clickListener = new AccountBackClickListener(this);
	
	private Event.OnEventListener eventListener = new Event.OnEventListener() {
		
		@Override
		public void onEvent(EventId event, Object[] params) {
			if(event == EventId.LOGIN_CHANAGE_FINISH) {
				getPageInfo();
			}
		}
	};
	
	public void setPageInfo(PageDataInfo.ManageAccountInfo info) {
		if(info != null) {
			this.accountInfo = info;			
			// Rows are rebuilt from scratch on every call, so a reload after a login change never
			// duplicates entries.
			accountListLayout.removeAllViews();

			int count = info.accounts.size();
			LinearLayout.LayoutParams params;
			for (int i = 0; i < count; i++) {
				params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				AccountItemView accountInfoItem = new AccountItemView(this, getContext());
				// This local shadows the accountInfo field and holds one entry of info.accounts,
				// which must be non-null for the loop above.
				AccountInfo accountInfo = info.accounts.get(i);
				accountInfoItem.setAccountInfo(accountInfo);
				accountListLayout.addView(accountInfoItem, params);
			}
		}
	}
}
