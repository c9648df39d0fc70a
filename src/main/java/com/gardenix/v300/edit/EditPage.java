/*
 * Builds the profile editing page: a title bar with back and save buttons over a hidden ScrollView
 * holding InformationItem, a display-record toggle row and the CoverAndWorkItem gallery.
 * Construction starts LoadCachedInfoTask and LoadUserInfoTask on separate threads. getEditUserInfo
 * posts its result through handler, so view work stays on the thread that created the page.
 * updateView pushes userInfo into the child views and starts image downloads. Saving runs
 * SaveInfoTask on a worker thread, and onBack compares userInfo with originalUserInfo to decide
 * whether to warn about unsaved edits.
 */
package com.gardenix.v300.edit;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPage extends BasePage {
	ScrollView scrollView;
	
	private DnImg imageLoader = new DnImg();

	EditUserInfo userInfo;
	/**
	 * Compared against userInfo in hasChanges; the unsaved-change warning is possible only while
	 * both are set.
	 */
	EditUserInfo originalUserInfo;
	InformationItem infoItem;
	ImageView displayRecordIcon;
	CoverAndWorkItem coverItem;
	ProgressBar progressBar;
	ImageButton backButton;
	TextView saveButton;
	StatusTips statusTips;
	private RelativeLayout contentLayout;

	/**
	 * Bound to the thread that constructs the page, which is where ApplyUserInfoTask then runs.
	 */
	Handler handler = new Handler();

	private View.OnClickListener clickListener = new EditPageClickListener(this);

	public EditPage(Context context) {
		super(context);
		initViews(context);
	}

	public EditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public EditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Synchronized so calls from different threads do not interleave. setEditUserInfo on coverItem
	 * must come before initWorksPicPosition, which relies on the limit and info it sets. One
	 * download is started per gallery URL, each reported to its own WorksImageListener.
	 */
	final synchronized void updateView() {
		// 更新用户头像
		imageLoader.dnImg(userInfo.icon, Utils.getRealPixel2(170),
				new HeaderIconCacheListener(this));

		infoItem.setEditUserInfo(userInfo);

		displayRecordIcon
				.setImageResource(userInfo.isDisplayRecord ? 2130837623
						: 2130837622);

		coverItem.setEditUserInfo(userInfo);

		// 更新个人图集
		coverItem.initWorksPicPosition();

		if (userInfo.picUrl != null && userInfo.picUrl.size() > 0) {
			for (int i = 0; i < userInfo.picUrl.size(); i++) {
				imageLoader.dnImg((String) userInfo.picUrl.get(i),
						Utils.getRealPixel2(180), new WorksImageListener(this));
			}

		}
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));

		RelativeLayout.LayoutParams layoutParams;
		RelativeLayout tLayout;

		// 标题
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		tLayout = new RelativeLayout(context);
		tLayout.setBackgroundResource(2130837777);
		addView(tLayout, layoutParams);
		// Id 1 lets the ScrollView be placed below the title bar.
		tLayout.setId(1);

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView textView = new TextView(context);
		textView.setText("编辑我的资料");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textView.setTextColor(0xff333333);
		tLayout.addView(textView, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709,
				2130837708);
		backButton.setOnClickListener(clickListener);
		tLayout.addView(backButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		saveButton = new TextView(context);
		saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		saveButton.setText("保存");
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		saveButton.setOnClickListener(clickListener);
		tLayout.addView(saveButton, layoutParams);

		// 中间contentLayout
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new RelativeLayout(context);
		contentLayout
				.setBackgroundColor(getResources().getColor
						(2131099693));

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, tLayout.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.addView(contentLayout);
		// Hidden at start; no method in this class sets it visible again.
		scrollView.setVisibility(GONE);
		addView(scrollView, layoutParams);

		// 个人信息栏
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		infoItem = new InformationItem(context);
		infoItem.setId(2);
		contentLayout.addView(infoItem, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		// The toggle row sits under the info item, and the gallery is placed below this row
		// through id 3.
		layoutParams.addRule(RelativeLayout.BELOW, infoItem.getId());
		layoutParams.setMargins(0, Utils.getRealPixel2(20), 0,
				Utils.getRealPixel2(20));

		tLayout = new RelativeLayout(context);
		tLayout.setBackgroundColor(0xffffffff);
		tLayout.setId(3);
		tLayout.setPadding(Utils.getRealPixel2(30), 0,
				Utils.getRealPixel2(30), 0);

		contentLayout.addView(tLayout, layoutParams);

		// 是否显示消费记录
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView displayRecord = new TextView(context);
		displayRecord.setId(4);
		displayRecord.setTextColor(0xff333333);
		displayRecord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		displayRecord.setText("是否显示消费记录");
		tLayout.addView(displayRecord, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		displayRecordIcon = new ImageView(context);
		displayRecordIcon.setId(5);
		displayRecordIcon.setImageResource(2130837622);
		// Starts with the same image updateView uses when isDisplayRecord is false.
		displayRecordIcon.setOnClickListener(clickListener);
		tLayout.addView(displayRecordIcon, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, tLayout.getId());
		coverItem = new CoverAndWorkItem(context);
		coverItem.setId(6);
		contentLayout.addView(coverItem, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(GONE);
		addView(progressBar, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, layoutParams);
		statusTips.showLoading();

		statusTips.setOnVisibleChangeListener(new StatusVisibilityListener(this));
		statusTips.setOnRetryListener(new RetryLoadListener(this));

		// Both loads run on their own threads, so the order in which their results arrive is not
		// fixed.
		getCache();

		getEditUserInfoFromNetwork();
	}
	
	/**
	 * Pops up a confirmation; each button's listener is given both this page and the alert so it
	 * can act on either.
	 */
	private void showUnsavedDialog() {
		AlertPage alert = new AlertPage(getContext());
		alert.setText("", "你还未保存摄影卡的编辑，\n是否要保存本次修改？");
		alert.setNegativeButton("取消", new CloseBothListener(this, alert));
		alert.setPositiveButton("确定", new CloseDialogAndRefreshListener(this, alert));
		
		Main.getInstance().popupPage(alert);
		return;
	}

	final void saveInBackground() {
		// The progress bar is shown first, and SaveInfoTask then runs on a new thread, so the
		// caller returns while the save is in progress.
		progressBar.setVisibility(VISIBLE);
		new Thread(new SaveInfoTask(this)).start();
	}

	/**
	 * Returns false without calling the service when userInfo is null. Otherwise the request
	 * carries the token and user id plus a post_json_data object. The showcase array is added only
	 * when there is at least one picture URL, and isDisplayRecord is sent as 1 or 0. If no config
	 * is found or JSON building fails, whatever was built so far is still posted.
	 */
	final boolean uploadUserInfo() {
		boolean result = false;

		if (userInfo != null) {
			JSONObject params = new JSONObject();
			try {
				ConfigInfo configInfo = Configure.getConfigInfo(false);

				if (configInfo != null) {
					params.put("access_token", configInfo.strToken);
					params.put("user_id", Configure.getLoginUid());

					JSONObject postInfo = new JSONObject();
					postInfo.put("nickname", userInfo.nickname);
					postInfo.put("icon", userInfo.icon);
					postInfo.put("sex", userInfo.sex);
					postInfo.put("intro", userInfo.remark);
					postInfo.put("location_id", userInfo.location);
					postInfo.put("is_display_record",
							userInfo.isDisplayRecord ? 1 : 0);

					if (userInfo.picUrl != null && userInfo.picUrl.size() > 0) {
						JSONArray jArray = new JSONArray();
						for (String str : (ArrayList<String>) userInfo.picUrl) {
							jArray.put(str);
						}

						postInfo.put("showcase", jArray);
					}

					params.put("post_json_data", postInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			result = ServiceUtils.postUserInfo(params);
		}

		return result;
	}

	private boolean hasChanges() {
		if (userInfo != null && originalUserInfo != null) {
			// compareTo returns -1 on any difference and 0 otherwise, so only -1 counts as a
			// change.
			if (userInfo.compareTo(originalUserInfo) == -1)
				return true;
		}
		
		return false;
	}

	private void getCache() {
		new Thread(new LoadCachedInfoTask(this)).start();
	}
	
	/**
	 * Blocks on the service call, then hands the result to ApplyUserInfoTask through handler. A
	 * missing config leaves params empty, and the call is made anyway.
	 */
	final void getEditUserInfo() {
		EditUserInfo info;
		JSONObject params = new JSONObject();

		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);

			if (configInfo != null) {
				params.put("access_token", configInfo.strToken);
				params.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		info = ServiceUtils.getEditPageInfo(params);

		handler.post(new ApplyUserInfoTask(this, info));
	}
	
	final void getEditUserInfoFromNetwork() {
		new Thread(new LoadUserInfoTask(this)).start();
	}
	
	@Override
	public boolean onBack() {
		// Unsaved changes consume the back press and show the dialog instead of leaving.
		if (hasChanges()) {
			showUnsavedDialog();
			return true;
		} else {
			return super.onBack();
		}
	}
	
	@Override
	public void onClose() {
		// Pending image downloads are stopped before the base class closes the page.
		imageLoader.stopAll();
		
		super.onClose();
	}
}
