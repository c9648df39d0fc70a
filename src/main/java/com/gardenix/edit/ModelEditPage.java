/*
 * Runs the model-card editor: a title bar with back and finish actions, a content area that swaps
 * among cover/works, personal data and pricing sub-pages chosen from the bottom bar, a centered
 * status overlay and a submit progress spinner. On construction it shows info cached by
 * ServiceUtils, if there is any, and always starts a worker thread to fetch fresh info, whose
 * result is posted back to the main thread through the handler. The same userInfo object is handed
 * to each sub-page, and the data and price pages are created on first visit. Submitting validates
 * the required fields, then posts userInfo as JSON from a worker thread. The static hadEdited
 * flag, cleared on construction, makes back presses open a save prompt while it is set.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelEditPage extends BasePage implements ModelBottomBar.PageChangeListener {

	private final String tag = "ModelEditPage";
	
	/**
	 * Static, so it is shared by every instance; while true, onBack shows the save prompt instead
	 * of closing.
	 */
	public static boolean hadEdited = false;
	
	ImageButton backButton;
	TextView finishButton;
	
	FrameLayout contentLayout;
	ModelCoverAndWorksPage coverPage;
	ModelEditDataPage dataPage;
	private ModelEditPricePage pricePage;
	
	private ModelBottomBar bottomBar;
	
	EditUserInfo userInfo;
	
	ProgressBar progressBar;
	StatusTips statusTips;
	
	/**
	 * Index of the sub-page in contentLayout: 0 cover, 1 data, 2 price. It starts at 0 to match
	 * the coverPage added in initViews, so a first changePage(0) does nothing.
	 */
	int currentPage = 0;
	
	private DnImg imageLoader = new DnImg();
	
	/**
	 * Bound to the main looper so results from worker threads can be posted back to code that
	 * touches views.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	public ModelEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public ModelEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ModelEditPage(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Pops an alert asking whether to save the model-card edits; both button listeners receive
	 * this page and the alert so they can act and dismiss it.
	 */
	final void showUnsavedDialog(){
		AlertPage alert = new AlertPage(getContext());
		alert.setText("", "你还未保存模特卡的编辑，\n是否要保存本次修改？");
		alert.setNegativeButton("取消", new CancelSaveListener(this, alert));
		alert.setPositiveButton("确定", new ConfirmSaveListener(this, alert));
		
		Main.getInstance().popupPage(alert);
	}
	
	private void initViews(Context context){
		// Reset here because the flag is static and could still hold a value left by an earlier
		// instance.
		hadEdited = false;
		setBackgroundColor(getResources().getColor(R.color.all_background));
		
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lp);
		// Shows loading until cached or network info arrives; added first, so later views are
		// drawn over it.
		statusTips.showLoading();
		statusTips.setOnVisibleChangeListener(new TipsVisibleListener(this));
		
		statusTips.setOnRetryListener(new RetryListener(this));
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) Utils.getRealPixel2(100));
		RelativeLayout topPanel = new RelativeLayout(context);
		topPanel.setBackgroundResource(R.drawable.topbar_blackground);
		addView(topPanel, lp);
		// The id lets contentLayout be placed BELOW this bar.
		topPanel.setId(1);
		
		{
			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			TextView label = new TextView(context);
			label.setText("编辑我的模特卡");
			label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			label.setTextColor(0xff333333);
			topPanel.addView(label, lp);
			
			
			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			backButton = new ImageButton(getContext());
			backButton.setButtonImage(R.drawable.pause_returnbutton_normal, R.drawable.pause_returnbutton_down);
			backButton.setOnClickListener(clickListener);
			topPanel.addView(backButton, lp);
			
			{//完成按钮
				lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				finishButton = new TextView(context);
				finishButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
				finishButton.setTextColor(0xffff4978);
				finishButton.setText("完成");
				finishButton.setGravity(Gravity.CENTER);
				finishButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				finishButton.setOnClickListener(clickListener);
				topPanel.addView(finishButton, lp);
			}
			
		}
		
		{//主content
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.BELOW, topPanel.getId());
			contentLayout = new FrameLayout(context);
			// The bottom padding equals the bottom bar's height of 102, so content is not hidden
			// under the bar, which is aligned to the parent's bottom over this area.
			contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(102));
			addView(contentLayout, lp);
			
			coverPage = new ModelCoverAndWorksPage(getContext());
			coverPage.setCoverTipsText("封面照片用于首页及专题页等展示位置的呈现，上传上半身近照、像素高一点的照片会更好看，更容易被摄影师约拍哦。");
			coverPage.setBgColor(0x00000000);
			
			contentLayout.addView(coverPage);
		}
		
		{//底部bar
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) Utils.getRealPixel2(102));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomBar = new ModelBottomBar(context);
			// This page receives changePage calls when the user picks a tab.
			bottomBar.setOnPageChangeListener(this);
			addView(bottomBar, lp);
		}
		
		{//提交进度
			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			progressBar = new ProgressBar(context);
			// Stays hidden until submitInfo shows it.
			progressBar.setVisibility(View.GONE);
			addView(progressBar, lp);
		}
		
		// Cached info gives immediate content, so the loading tips are hidden and the cover page
		// filled; the network fetch still runs afterwards in either case.
		userInfo = ServiceUtils.getEditPageInfoCache();
		if(userInfo != null){
			statusTips.hide();
			refreshCoverPage();
		}
		getEditUserInfoFromNetwork();
	}
	
	/**
	 * Replaces whatever sub-page is shown with child; sub-pages stay in fields, so they are kept
	 * while they are not displayed.
	 */
	private void setContentView(ViewGroup child){
		contentLayout.removeAllViews();
		contentLayout.addView(child);
	}
	
	private OnClickListener clickListener = new PageClickListener(this);
	
	/**
	 * True only when s is non-empty and parses to a value other than zero: "165" gives true, while
	 * "0" and "" give false.
	 */
	private boolean isPositiveNumber(String s){
		if(!TextUtils.isEmpty(s) && Integer.parseInt(s) != 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Checks the required fields in a fixed order, toasts the first one that is missing and
	 * returns false; it returns true only when every check passes. Example: a cover is set but
	 * picUrl has 2 entries, so the works toast shows and false is returned before sex is checked.
	 */
	final boolean checkInfoComplete(){
		boolean ret = false;
		if(TextUtils.isEmpty(userInfo.coverImg)){
			Toast.makeText(getContext(), "请上传封面", Toast.LENGTH_SHORT).show();
		}else if(userInfo.picUrl.size() < 3){
			Toast.makeText(getContext(), "至少上传3张个人作品", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(userInfo.sex)){
			Toast.makeText(getContext(), "请填写您的性别", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(userInfo.location)){
			Toast.makeText(getContext(), "请填写您所在的城市", Toast.LENGTH_SHORT).show();
		}else if(!isPositiveNumber(userInfo.height)){
			Toast.makeText(getContext(), "请填写您的身高", Toast.LENGTH_SHORT).show();
		}else if(!isPositiveNumber(userInfo.weight)){
			Toast.makeText(getContext(), "请填写您的体重", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(userInfo.cup) || TextUtils.isEmpty(userInfo.cup_size)){
			Toast.makeText(getContext(), "请选择您的罩杯", Toast.LENGTH_SHORT).show();
		}else if(userInfo.levelRequire == 0){
			Toast.makeText(getContext(), "请选择信用等级要求", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(userInfo.limitNum)){
			Toast.makeText(getContext(), "请选择每次摄影人数限制", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(userInfo.mainStyle.styleName) || TextUtils.isEmpty(userInfo.mainStyle.price) || TextUtils.isEmpty(userInfo.mainStyle.continuePrice)){
			Toast.makeText(getContext(), "请填写主风格价格", Toast.LENGTH_SHORT).show();
		}else{
			ret = true;
		}
		return ret;
	}
	
	
	/**
	 * The spinner is shown before the thread starts, so the post runs off the UI thread while
	 * progress is visible.
	 */
	final void submitInfo(){
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new SubmitRunnable(this)).start();
	}
	
	/**
	 * An empty sex falls back to "女".
	 */
	final void fillDefaultSex(){
		if(TextUtils.isEmpty(userInfo.sex)){
			userInfo.sex = "女";
		}
	}
	
	/**
	 * Builds the request JSON from userInfo and returns the result of ServiceUtils.postUserInfo;
	 * when userInfo is null it returns false without posting.
	 */
	final boolean uploadUserInfo(){
		boolean uploadRet = false;
		EditUserInfo ui = this.userInfo;
		if(ui != null){
			JSONObject objInfo = new JSONObject();
			
			JSONObject objInfo2;
			try {
				ConfigInfo configInfo = Configure.getConfigInfo(false);
				// With no config, no fields are added, yet the empty object is still posted below.
				if(configInfo != null){
					objInfo.put("access_token", configInfo.strToken);
					objInfo.put("user_id", Configure.getLoginUid());
					objInfo.put("nickname", ui.nickname);
					objInfo.put("icon", ui.icon);
					objInfo.put("sex", ui.sex);
					objInfo.put("intro", ui.remark);
					objInfo.put("location_id", ui.location);
					objInfo.put("height", ui.height);
					objInfo.put("weight", ui.weight);
					objInfo.put("cup", ui.cup);
					objInfo.put("chest_inch", ui.cup_size);
					objInfo.put("chest", ui.chest);
					objInfo.put("waist", ui.waist);
					objInfo.put("hip", ui.hip);
					objInfo.put("limit_num", ui.limitNum);
					objInfo.put("level_require", ui.levelRequire);
					objInfo.put("cover_img", ui.coverImg);
					// Stays null when there is neither a main style nor other styles; org.json's
					// put with a null value then leaves "new_model_style_arr" out.
					objInfo2 = null;
					// The main style is sent as a one-element array under "main".
					if(ui.mainStyle != null){
						objInfo2 = new JSONObject();
						JSONArray jsArray = new JSONArray();
						JSONObject objStyle = new JSONObject();
						objStyle.put("style", ui.mainStyle.styleName);
						objStyle.put("price", ui.mainStyle.price);
						objStyle.put("continue_price", ui.mainStyle.continuePrice);
						objStyle.put("hour", ui.mainStyle.hour);
						jsArray.put(objStyle);
						objInfo2.put("main", jsArray);
					}
					// Other styles go under "other", and the container is created here when there
					// was no main style.
					if(ui.otherStyle != null && ui.otherStyle.size() > 0){
						if(objInfo2 == null){
							objInfo2 = new JSONObject();
						}
						JSONArray jsArray = new JSONArray();
						for(EditUserInfo.StyleInfo info: ui.otherStyle){
							JSONObject objStyle = new JSONObject();
							objStyle.put("style", info.styleName);
							objStyle.put("price", info.price);
							objStyle.put("continue_price", info.continuePrice);
							objStyle.put("hour", info.hour);
							jsArray.put(objStyle);
						}
						objInfo2.put("other", jsArray);
					}
					objInfo.put("new_model_style_arr", objInfo2);
					// Each work URL is wrapped as {"img": url}; "pic_arr" is left out when the
					// list is empty.
					if(ui.picUrl != null && ui.picUrl.size() > 0){
						JSONArray jsArray = new JSONArray();
						for(String pic: ui.picUrl){
							JSONObject obj = new JSONObject();
							obj.put("img", pic);
							jsArray.put(obj);
						}
						objInfo.put("pic_arr", jsArray);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			uploadRet = ServiceUtils.postUserInfo(objInfo);
		}
		return uploadRet;
	}
	
	/**
	 * dataPage must already exist; changePage creates it before calling this. The icon is
	 * downloaded at 170 px and the result goes to CoverImageCallback.
	 */
	final void refreshDataPage(){
		dataPage.setEditUserInfo(userInfo);
		imageLoader.dnImg(userInfo.icon, Utils.getRealPixel2(170), new CoverImageCallback(this));
	}
	
	final void refreshPricePage(){
		pricePage.setEditUserInfo(userInfo);
	}
	
	/**
	 * Builds a token and uid request and fetches the info on the calling thread, then hands the
	 * result to the main thread through EditInfoResultRunnable.
	 */
	final void getEditUserInfo(){
		JSONObject objInfo = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if(configInfo != null){
				objInfo.put("access_token", configInfo.strToken);
				objInfo.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final EditUserInfo info = ServiceUtils.getEditPageInfo(objInfo);
		handler.post(new EditInfoResultRunnable(this, info));
		
	}
	
	/**
	 * Starts EditInfoLoadRunnable on a new thread so the fetch does not run on the UI thread.
	 */
	final void getEditUserInfoFromNetwork(){
		new Thread(new EditInfoLoadRunnable(this)).start();
	}
	
	/**
	 * picUrl is made non-null first, because the download loop below and checkInfoComplete call
	 * size() on it. Then the cover is requested at 170 px and each work at 206 px.
	 */
	final void refreshCoverPage(){
		if(userInfo.picUrl == null)
			userInfo.picUrl = new ArrayList<String>();
		coverPage.setEditUserInfo(userInfo);
		coverPage.initWorksPicPosition();
		imageLoader.dnImg(userInfo.coverImg, Utils.getRealPixel2(170), new CoverLoadCallback(this));
		for(int i = 0; i < userInfo.picUrl.size(); i++){
			imageLoader.dnImg(userInfo.picUrl.get(i), Utils.getRealPixel2(206), new WorksLoadCallback(this));
		}
	}
	
	@Override
	public void changePage(int page) {
		// Selecting the page already shown is a no-op, so repeated taps do not rebuild it.
		if(currentPage != page){
			switch(page){
			case 0:
				setContentView(coverPage);
				// The cover page is refilled only when info has loaded and infoIsEmpty reports
				// that it holds none yet.
				if(userInfo != null && coverPage.infoIsEmpty()){
					refreshCoverPage();
				}
				break;
			case 1:
				// Created on first visit and kept for later switches.
				if(dataPage == null){
					dataPage = new ModelEditDataPage(getContext());
				}
				// Filled before being shown, under the same empty check as the cover page.
				if(userInfo != null && dataPage.infoIsEmpty()){
					refreshDataPage();
				}
				setContentView(dataPage);
				break;
			case 2:
				if(pricePage == null){
					pricePage = new ModelEditPricePage(getContext());
				}
				if(userInfo != null && pricePage.infoIsEmpty()){
					refreshPricePage();
				}
				setContentView(pricePage);
				break;
			}
			// Recorded for any index, including one that matched no case, in which case the
			// content stays unchanged.
			currentPage = page;
		}
	}
	
	@Override
	public boolean onBack() {
		// Returning true consumes the back press while the save prompt is open.
		if(hadEdited){//阻断返回 提示保存
			showUnsavedDialog();
			return true;
		}
		return super.onBack();
	}
	
	@Override
	public void onClose() {
		// Stops pending image downloads and recycles the cover page's bitmaps after the base
		// close.
		super.onClose();
		imageLoader.stopAll();
		coverPage.recyleAllBitmap();
	}
}
