/*
 * Shows an editor for a photographer's card: a header with back and done actions over a scrolling
 * body of profile fields, a remark row and cover and work pictures. On construction it binds any
 * cached EditUserInfo at once and always starts a network fetch on a plain thread, whose result is
 * posted back through the main-looper handler. Saving also runs on a new thread, and the static
 * hadEdited flag decides whether leaving the page first asks to save. All image downloads go
 * through one DnImg, which is stopped when the page closes.
 */
package com.gardenix.edit;

import com.gardenix.Yue.Main;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.ServiceUtils.ServiceUtils;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.R;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;
import com.gardenix.utils.dn.DnImg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameramanEditPage extends BasePage {
	StatusTips statusTips;
	ImageButton backButton;
	TextView saveText;
	private RelativeLayout contentLayout;
	private RelativeLayout remarkLayout;
	TextView remarkText;
	InformationItem informationItem;
	CoverAndWorkItem coverAndWorkItem;
	EditUserInfo userInfo;
	ProgressBar progressBar;
	ScrollView scrollView;

	private DnImg imageLoader = new DnImg();
	/**
	 * Bound to the main looper so results from background threads can be applied to views.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	private OnClickListener buttonListener = new ButtonClickListener(this);
	/**
	 * Static, so every instance shares it; initViews resets it for each new page and onBack reads
	 * it.
	 */
	public static boolean hadEdited = false;

	public CameramanEditPage(Context context) {
		super(context);
		initViews(context);
	}

	public CameramanEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CameramanEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	/**
	 * Pushes userInfo into the child items, then starts downloads for the icon, the cover and each
	 * work picture, handing this page to every callback. Needs a non-null userInfo with a non-null
	 * picUrl list; the lock on the page serialises this with any other code locking the page.
	 */
	final void bindUserInfo() {
		synchronized (CameramanEditPage.this) {
			imageLoader.dnImg(userInfo.icon, userInfo.iconSize, new CoverLoadCallback2(CameramanEditPage.this));
			informationItem.setEditUserInfo(userInfo);
			setRemark(userInfo.remark);
			coverAndWorkItem.setEditUserInfo(userInfo);
			coverAndWorkItem.initWorksPicPosition();
			imageLoader.dnImg(userInfo.coverImg , userInfo.coverSize, new WorkLoadCallback(CameramanEditPage.this));
			for (int i=0; i<userInfo.picUrl.size(); i++) {
				imageLoader.dnImg(userInfo.picUrl.get(i) , userInfo.picSize, new PicLoadCallback(CameramanEditPage.this));
			}
		}
	}

	private void initViews(Context context) {
		hadEdited = false;
		setBackgroundColor(getResources().getColor(R.color.page_bg_color));
		RelativeLayout.LayoutParams lp;

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lp);
		statusTips.showLoading();
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener2(CameramanEditPage.this));
		statusTips.setOnRetryListener(new RetryListener2(this));

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout headerLayout = new RelativeLayout(context);
		headerLayout.setBackgroundResource(R.drawable.edit_userinfo_header_bg);
		addView(headerLayout, lp);
		// Ids 1 to 6 are set by hand because the RelativeLayout rules below refer to them; the
		// scroll view, for instance, is placed below id 1.
		headerLayout.setId(1);

		RelativeLayout.LayoutParams headerTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView headerText = new TextView(context);
		headerText.setText("编辑我的摄影师卡");
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		headerText.setTextColor(0xff333333);
		headerLayout.addView(headerText, headerTitleParams);

		RelativeLayout.LayoutParams headerBackParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerBackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		headerBackParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.common_back_btn_normal, R.drawable.common_back_btn_selected);
		backButton.setOnClickListener(buttonListener);
		headerLayout.addView(backButton, headerBackParams);

		// The done text is as tall as the header, so the whole header height is tappable; back and
		// done share one listener.
		RelativeLayout.LayoutParams headerSureParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		headerSureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		headerSureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		saveText = new TextView(context);
		saveText.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveText.setTextColor(0xffff4978);
		saveText.setText("完成");
		saveText.setGravity(Gravity.CENTER);
		saveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		saveText.setOnClickListener(buttonListener);
		headerLayout.addView(saveText, headerSureParams);


		RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new RelativeLayout(context);
		contentLayout.setBackgroundColor(getResources().getColor(R.color.page_bg_color));

		RelativeLayout.LayoutParams scrollLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scrollLp.addRule(RelativeLayout.BELOW, headerLayout.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.addView(contentLayout);
		addView(scrollView, scrollLp);

		bodyParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		informationItem = new InformationItem(context, 1);
		informationItem.setId(2);
		contentLayout.addView(informationItem, bodyParams);

		bodyParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Placed under the information item through its id 2, with 30 scaled pixels of margin
		// above and below.
		bodyParams.addRule(RelativeLayout.BELOW, informationItem.getId());
		bodyParams.setMargins(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		remarkLayout = new RelativeLayout(context);
		remarkLayout.setBackgroundColor(0xffffffff);
		remarkLayout.setId(3);
		remarkLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		contentLayout.addView(remarkLayout, bodyParams);
		remarkLayout.setOnClickListener(new RemarkClickListener2(this));

		RelativeLayout.LayoutParams remarkParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(context);
		text.setId(4);
		text.setTextColor(0xff000000);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		text.setText("备注");
		remarkLayout.addView(text, remarkParams);

		remarkParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		remarkParams.addRule(RelativeLayout.CENTER_VERTICAL);
		remarkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView icon = new ImageView(context);
		icon.setId(5);
		icon.setImageResource(R.drawable.yueyue_info_next);
		remarkLayout.addView(icon, remarkParams);

		remarkParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		remarkParams.leftMargin =Utils.getRealPixel2(30);
		// The remark text fills the space between the label (id 4) and the arrow icon (id 5).
		remarkParams.addRule(RelativeLayout.LEFT_OF,icon.getId());
		remarkParams.addRule(RelativeLayout.RIGHT_OF,text.getId());
		remarkText = new TextView(context);
		remarkText.setPadding(0, 0, 30, 0);
		remarkText.setTextColor(0xff999999);
		remarkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		remarkText.setText(" ");
		remarkLayout.addView(remarkText, remarkParams);

		bodyParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bodyParams.addRule(RelativeLayout.BELOW, remarkLayout.getId());

		coverAndWorkItem = new CoverAndWorkItem(context);
		coverAndWorkItem.setId(6);
		coverAndWorkItem.setCoverTipsText("封面照片用于首页及专题页等展示位置的呈现，上传个人真实写照更能代表你的诚意，更容易约拍成功哦。");
		contentLayout.addView(coverAndWorkItem, bodyParams);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		// Hidden until submitUserInfo shows it.
		progressBar.setVisibility(View.GONE);
		addView(progressBar, lp);

		// Cache first: with a cached copy the loading tips are hidden and the views filled at
		// once, and the network fetch below runs either way.
		userInfo = ServiceUtils.getEditPageInfoCache();
		if (userInfo != null) {
			statusTips.hide();
			bindUserInfo();
		}
		getEditUserInfoFromNetwork();
	}

	/**
	 * Both button listeners receive this page and the alert.
	 */
	final void showSaveDialog() {
		final AlertPage alert = new AlertPage(getContext());
		alert.setText("", "你还未保存摄影卡的编辑，\n是否要保存本次修改？");
		alert.setNegativeButton("取消", new CancelDialogListener(this,alert));
		alert.setPositiveButton("确定", new ConfirmDialogListener(this,alert));
		Main.getInstance().popupPage(alert);
	}

	/**
	 * The progress bar is shown on the calling thread before the upload thread starts, so this
	 * must be called from the main thread.
	 */
	final void submitUserInfo() {
		progressBar.setVisibility(View.VISIBLE);
		Thread thread = new Thread(new SubmitTask(this));
		thread.start();
	}

	/**
	 * Checks in order and stops at the first gap, so with both cover and city empty only the cover
	 * toast appears and false is returned.
	 */
	final boolean checkRequiredFields() {
		boolean rst = false;

		if (TextUtils.isEmpty(userInfo.coverImg)) {
			Toast.makeText(getContext(), "请上传封面", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(userInfo.location)) {
			Toast.makeText(getContext(), "请填写您所在的城市", Toast.LENGTH_SHORT).show();
		} else {
			rst = true;
		}
		return rst;
	}

	/**
	 * Returns false without posting when userInfo is null. Without config info an empty object is
	 * still posted, and a JSONException leaves whatever fields were already put.
	 */
	final boolean uploadUserInfo() {
		boolean rst = false;
		if (userInfo != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				ConfigInfo info = Configure.getConfigInfo(false);
				if (info != null) {
					jsonObject.put("access_token", info.strToken);
					jsonObject.put("user_id", Configure.getLoginUid());
					jsonObject.put("nickname", userInfo.nickname);
					jsonObject.put("icon", userInfo.icon);
					jsonObject.put("sex", userInfo.sex);
					jsonObject.put("intro", userInfo.remark);
					jsonObject.put("location_id", userInfo.location);
					jsonObject.put("height", userInfo.height);
					jsonObject.put("weight", userInfo.weight);
					jsonObject.put("cup", userInfo.cup);
					jsonObject.put("chest_inch", userInfo.cup_size);
					jsonObject.put("chest", userInfo.chest);
					jsonObject.put("waist", userInfo.waist);
					jsonObject.put("hip", userInfo.hip);
					jsonObject.put("limit_num", userInfo.limitNum);
					jsonObject.put("level_require", userInfo.levelRequire);
					jsonObject.put("cover_img", userInfo.coverImg);

					// Styles go under new_model_style_arr: main as a one-element array and other
					// with one object per entry. With neither, modelJson stays null, and putting
					// null removes the key, so it is left out.
					JSONObject modelJson = null;
					JSONArray jsonArray;
					if (userInfo.mainStyle != null) {
						modelJson = new JSONObject();

						jsonArray = new JSONArray();
						JSONObject array1Json = new JSONObject();
						array1Json.put("style", userInfo.mainStyle.styleName);
						array1Json.put("price", userInfo.mainStyle.price);
						array1Json.put("continue_price", userInfo.mainStyle.continuePrice);
						array1Json.put("hour", userInfo.mainStyle.hour);
						jsonArray.put(array1Json);

						modelJson.put("main", jsonArray);
					}
					if (userInfo.otherStyle != null && userInfo.otherStyle.size() > 0) {
						if (modelJson == null) {
							modelJson = new JSONObject();
						}
						jsonArray = new JSONArray();
						JSONObject array2Jsoon;
						for (EditUserInfo.StyleInfo item : userInfo.otherStyle) {
							array2Jsoon= new JSONObject();
							array2Jsoon.put("style", item.styleName);
							array2Jsoon.put("price", item.price);
							array2Jsoon.put("continue_price", item.continuePrice);
							array2Jsoon.put("hour", item.hour);
							jsonArray.put(array2Jsoon);
						}
						modelJson.put("other", jsonArray);
					}
					jsonObject.put("new_model_style_arr", modelJson);


					// Each URL becomes its own object, so [a, b] is sent as [{img: a}, {img: b}];
					// a null or empty list leaves pic_arr out.
					if (userInfo.picUrl != null && userInfo.picUrl.size() > 0) {
						JSONArray picJsonArray = new JSONArray();
						for (String item : userInfo.picUrl) {
							JSONObject picJson = new JSONObject();
							picJson.put("img", item);
							picJsonArray.put(picJson);
						}
						jsonObject.put("pic_arr", picJsonArray);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			rst = ServiceUtils.postUserInfo(jsonObject);
		}
		return rst;
	}

	/**
	 * Runs the request on the calling thread, then posts whatever ServiceUtils returned to the
	 * main looper through UserInfoPostCallback.
	 */
	final void getEditUserInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			ConfigInfo info = Configure.getConfigInfo(false);
			if (info != null) {
				jsonObject.put("access_token", info.strToken);
				jsonObject.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final EditUserInfo editUserInfo = ServiceUtils.getEditPageInfo(jsonObject);
		handler.post(new UserInfoPostCallback(this, editUserInfo));
	}

	final void getEditUserInfoFromNetwork() {
		Thread thread = new Thread(new UserInfoFetchTask(this));
		thread.start();
	}

	@Override
	public boolean onBack() {
		boolean rst = false;
		// With unsaved edits the back press is consumed by returning true, and the save dialog is
		// shown instead of leaving.
		if (hadEdited) {
			rst = true;
			showSaveDialog();
		} else {
			rst = super.onBack();
		}
		return rst;
	}

	@Override
	public void onClose() {
		super.onClose();
		// Stops the page's image loader after the base close so the downloads bindUserInfo started
		// are ended too.
		imageLoader.stopAll();
	}

	public void setRemark(String text) {
		remarkText.setText(text);
	}
}
