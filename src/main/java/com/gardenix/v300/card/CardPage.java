/*
 * Shows a card detail page for a user id, choosing between a model layout and a cameraman layout
 * from the statistics mid in the server response. Loading starts from setParams or setUserID,
 * which call setCardPageInfo. That method fetches the card on a worker thread, posts the result to
 * the UI thread and hands it to bindCardPageInfo, which replaces the child card view inside
 * contentLayout. pageUserId is kept so the retry tip and the child pages' update callbacks reload
 * the same user. When the requested user id equals the login uid, onStart re-fetches the card
 * through refreshCardPage and pushes the fresh data into the existing child view.
 */
package com.gardenix.v300.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

// 约拍名片详情页面
public class CardPage extends BasePage {
	/**
	 * Both mids are compared with the mid of the response's statistics info in bindCardPageInfo; a
	 * response matching neither adds no child page.
	 */
	private static final String CAMERAMAN_TONGJI_MID = "122RO02001";// 该页面为摄影师名片详情页
	private static final String MODEL_TONGJI_MID = "122RO01001";// 该页面为模特名片详情页
	private RelativeLayout titleBar;
	ImageButton backButton;
	RelativeLayout contentLayout;
	TextView titleText;
	ImageButton rightButton;
	TextView editButton;
	
	StatusTips statusTips;
	/**
	 * Passed to a child page only when bindCardPageInfo creates it, so it must be set before a
	 * load finishes to take effect.
	 */
	boolean previewMode = false;// 是否为预览模式。预览模式表示其他人/摄影师查看自己的名片详情时的状态。

	/**
	 * Child view built by bindCardPageInfo; a later load of the same kind closes and replaces it,
	 * and onClose closes whichever child exists.
	 */
	CameramanCardPage cameramanCardPage;
	ModelCardPage modelCardPage;
	String userId;
	PageDataInfo.ShareInfo  shareInfo;
	RelativeLayout menuLayout;
	IconButton editProfileButton;
	IconButton cancelButton;
	/**
	 * The uid of the most recent setCardPageInfo call; retry and child update callbacks reload
	 * with it.
	 */
	String pageUserId;
	String pageSource = "";
	
	public CardPage(Context context) {
		super(context);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(R.color.basepage_bg_color));
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is the anchor contentLayout uses to sit below the title bar.
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.topbar_bg);
		addView(titleBar, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.back_btn_bg_n, R.drawable.back_btn_bg_p);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, rlp);
		
		// rightButton and editButton are both pinned to the right edge of the bar;
		// bindCardPageInfo shows editButton for the user's own card and keeps rightButton gone, so
		// the two do not overlap.
		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rightButton = new ImageButton(getContext());
		rightButton.setButtonImage(R.drawable.optionnal_menu, R.drawable.optionnal_menu_p);
		rightButton.setOnClickListener(clickListener);
		rightButton.setVisibility(View.GONE);
		titleBar.addView(rightButton, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		editButton = new TextView(getContext());
		editButton.setText("编辑");
		editButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		editButton.setGravity(Gravity.CENTER);
		editButton.setTextSize(16);
		editButton.setTextColor(0xffff4978);
		editButton.setOnClickListener(clickListener);
		editButton.setVisibility(View.GONE);
		titleBar.addView(editButton, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextColor(0xff333333);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		// Caps the title at half the screen width, so with single-line end ellipsizing a long
		// title ends in an ellipsis instead of running under the side buttons.
		titleText.setMaxWidth(Utils.getScreenW() / 2);
		titleBar.addView(titleText, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, 1);
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);	
		statusTips = new StatusTips(context);
		addView(statusTips, rlp);
		statusTips.setVisibility(View.GONE);
		// Ties the title bar to the status tips: it is shown while the loading or failure tip is
		// visible and hidden once the tips are hidden.
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
			
			@Override
			public void onVisibleChanged(boolean visible) {
				if (visible){
					titleBar.setVisibility(View.VISIBLE);
				}else{
					titleBar.setVisibility(View.GONE);
				}
			}
		});
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			
			@Override
			public void onRetry() {
				// Reloads with the last requested uid, which setCardPageInfo stores before
				// starting its fetch.
				setCardPageInfo(pageUserId);
			}
		});
		// menu view
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Full-screen translucent overlay added after the other views, so when visible it covers
		// the title bar and content; the action sheet inside it is aligned to its bottom.
		menuLayout = new RelativeLayout(getContext());
		addView(menuLayout, rlp);
		menuLayout.setBackgroundColor(0x60000000);
		menuLayout.setVisibility(View.GONE);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout menu = new LinearLayout(getContext());
		menuLayout.addView(menu, rlp);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(0xffeeeeee);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		editProfileButton = new IconButton(getContext());
		editProfileButton.setOrientation(LinearLayout.VERTICAL);
		editProfileButton.setTextColor(0xffff4978);
		editProfileButton.setTextSize(13);
		editProfileButton.setTextGravity(Gravity.CENTER);
		editProfileButton.setBackgroundColor(0xffffffff);
		editProfileButton.setOnClickListener(clickListener);
		editProfileButton.setText("编辑个人资料");
		menu.addView(editProfileButton, llp);
		
		// Two 1-pixel lines, the second with a 15-pixel top margin, leave a gap of the menu's grey
		// background that separates the edit entry from the cancel entry.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View line = new View(getContext());
		line.setBackgroundColor(0xffe6e6e6);
		menu.addView(line, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		llp.topMargin = Utils.getRealPixel2(15);
		line = new View(getContext());
		line.setBackgroundColor(0xffe6e6e6);
		menu.addView(line, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		cancelButton = new IconButton(getContext());
		cancelButton.setOrientation(LinearLayout.VERTICAL);
		cancelButton.setTextColor(0xff000000);
		cancelButton.setText("取消");
		cancelButton.setBackgroundColor(0xffffffff);
		cancelButton.setTextGravity(Gravity.CENTER);
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setTextSize(15);
		menu.addView(cancelButton, llp);
		
		
	}
	

	/**
	 * One listener serves every title bar and menu button and picks the action by comparing the
	 * clicked view's identity.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v == backButton){
				onBack();
			}else if (v == rightButton){
				// Only opens the overlay; it is closed again by cancel or by the edit profile
				// entry.
				menuLayout.setVisibility(View.VISIBLE);
			}else if (v == cancelButton){
				menuLayout.setVisibility(View.GONE);
			}else if (v == editProfileButton && cameramanCardPage != null){
				menuLayout.setVisibility(View.GONE);
				// The edit page loads the logged-in user's own information itself.
				Main.getInstance().popupPage(PageLoader.loadPage(PageLoader.PAGE_EDIT, getContext()), true);
			}else if (v == editButton){// 编辑
				
				// Ignores the tap until a user id has been set, and below that until a child card
				// page exists.
				if (userId == null)
					return;
				
				// 编辑自己名片
				if (cameramanCardPage != null || modelCardPage != null){
					Main.getInstance().popupPage(PageLoader.loadPage(PageLoader.PAGE_EDIT, getContext()), true);
				}
			}
		}
	};
	
	/**
	 * Re-fetches the card shown in the current child page on a worker thread, taking the uid from
	 * that page's own header info; the cameraman page is checked first. If no page or uid is
	 * available it returns without a request, and a null response leaves the page unchanged. Fresh
	 * data goes into the same child view with both flags true instead of rebuilding it.
	 */
	final void refreshCardPage(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				PageDataInfo.CardPageInfo cardPageInfo = null;
				if (cameramanCardPage != null){
					cardPageInfo = cameramanCardPage.cardPageInfo;
				}else if (modelCardPage != null){
					cardPageInfo = modelCardPage.cardInfo;
				}
				
				if (cardPageInfo == null || cardPageInfo.header_info == null || cardPageInfo.header_info.uid == null){
					return;
				}
				
				JSONObject jo = new JSONObject();
				try {
					jo.put("version", "1");
					jo.put("uid", cardPageInfo.header_info.uid);
					jo.put("user_id", Configure.getLoginUid());
				} catch (Exception e) {
					e.printStackTrace();
				}
				PageDataInfo.CardPageInfo cardPageInfoNew = ServiceUtils.getCardDetailPageInfo(jo);
				if (cardPageInfoNew != null){
					
					if (cameramanCardPage != null)
						cameramanCardPage.setCardPageInfo(cardPageInfoNew, cardPageInfo.header_info.uid, true, true);
					else if (modelCardPage != null){
						modelCardPage.setCardPageInfo(cardPageInfoNew, cardPageInfo.header_info.uid, true, true);
					}
				}
			}
		}).start();
	}
	
	
	/**
	 * Builds the child page matching the response's statistics mid; a response without statistics
	 * info changes nothing on screen. Each call closes and removes the previous child of the same
	 * kind before adding a new one, so repeated loads do not stack views. The child's update
	 * callback reloads the whole card through setCardPageInfo.
	 */
	private void bindCardPageInfo(PageDataInfo.CardPageInfo cardInfo){
		if (cardInfo.mTongjiInfo != null){
			
			PLog.out("mid == " + cardInfo.mTongjiInfo.mid);
			
			// The edit text button appears only when the requested user id is non-empty and equals
			// the logged-in uid; for another user's card both title buttons keep their current
			// visibility.
			if(userId != null && userId.length() != 0 && userId.equals(Configure.getLoginUid())){
				editButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.GONE);
			}
			if (MODEL_TONGJI_MID.equals(cardInfo.mTongjiInfo.mid)){// 模特
				if (modelCardPage != null){
					contentLayout.removeView(modelCardPage);
					modelCardPage.onClose();
				}
				modelCardPage = new ModelCardPage(getContext());
				modelCardPage.setCardPageInfo(cardInfo, userId, previewMode, true);
				contentLayout.addView(modelCardPage);
				modelCardPage.setOnUpdateListener(new ModelCardPage.OnUpdateListener() {
					@Override
					public void onUpdate() {
						setCardPageInfo(pageUserId);
					}
				});
				TongjiModeInfo temp = cardInfo.mTongjiInfo;
				if(temp!=null){
					// Page id set on the statistics object before it is reported; the model and
					// cameraman branches use different ids.
					temp.pid = String.valueOf(1220025);
					setTongJiInfo(temp);
				}
			} else if (CAMERAMAN_TONGJI_MID.equals(cardInfo.mTongjiInfo.mid)){// 摄影师
				if (cameramanCardPage != null){
					contentLayout.removeView(cameramanCardPage);
					cameramanCardPage.onClose();
				}
				cameramanCardPage = new CameramanCardPage(getContext());
				cameramanCardPage.setCardPageInfo(cardInfo, userId, previewMode, true);
				contentLayout.addView(cameramanCardPage);
				cameramanCardPage.setOnUpdateListener(new CameramanCardPage.OnUpdateListener() {
					
					@Override
					public void onUpdate() {
						setCardPageInfo(pageUserId);//重新刷新页面
					}
				});
				TongjiModeInfo temp = cardInfo.mTongjiInfo;
				if(temp!=null){
					temp.pid = String.valueOf(1220026);
					setTongJiInfo(temp);
				}
			}
		}
	}
	
	
	/**
	 * Starts a load for uid: stores it as pageUserId, shows the loading tip, then builds the
	 * request and calls the server on a new thread. The parsed result is posted back with post
	 * because bindCardPageInfo touches views; null shows the failure tip with its retry. A
	 * non-empty server message is also shown as a toast, which requires the context to be an
	 * Activity because of the cast.
	 */
	final void setCardPageInfo(String uid){
		this.pageUserId = uid;
		statusTips.showLoading();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("uid", uid);
					jsonObject.put("user_id", Configure.getLoginUid());
					// The version is sent as the string "1", the same value refreshCardPage sends.
					jsonObject.put("version", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final PageDataInfo.CardPageInfo cardInfo = ServiceUtils.getCardDetailPageInfo(jsonObject);
				// 界面更新回到主线程
				post(new Runnable() {
					
					@Override
					public void run() {
						if (cardInfo != null){
							statusTips.hide();
							bindCardPageInfo(cardInfo);
						} else {
							statusTips.showAccessFail();
						}
					}
				});
				
				if (cardInfo != null && cardInfo.result != null && !TextUtils.isEmpty(cardInfo.result.message)){
					((Activity)getContext()).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Utils.showToast(null, cardInfo.result.message);
						}
					});
				}
				
				
			}
		}).start();
	}
	
	@Override
	public boolean onBack() {

		return super.onBack();
	}
	
	@Override
	public void onClose() {
		// Child pages are closed before the base class closes this page.
		if (cameramanCardPage != null)
			cameramanCardPage.onClose();

		if (modelCardPage != null) {
			modelCardPage.onClose();
		}
		
		super.onClose();
	}
	
	
	@Override
	public void onStart() {
		// Only the user's own card is refreshed on start, and the refresh is started before the
		// base onStart runs.
		if(userId != null && userId.length() != 0 && userId.equals(Configure.getLoginUid())){
			refreshCardPage();
		}
		super.onStart();
	}
	
	public void setPreviewMode(boolean previewMode){
		this.previewMode = previewMode;
	}

	@Override
	public void setParams(HashMap map) {
		// The map's "user_id" entry must be a String or the cast throws; a missing entry stores
		// null and starts no load.
		userId = (String)map.get("user_id");
		if (userId != null){
			setCardPageInfo(userId);
		}
	}
	
	/**
	 * Unlike setParams, this starts a load even when the id is null.
	 */
	public void setUserID(String userID){
		this.userId = userID;
		setCardPageInfo(userId);
	}
}
