/*
 * Builds and drives the settings screen for a single chat partner. The screen has a title bar with
 * a back button, a clickable profile row with avatar, name and address, rows for viewing cards,
 * reporting and clearing history, and a block row with an on/off image. Every clickable view
 * shares one ChatSettingClickListener that is constructed with this page and can reach its
 * package-private fields. setUserId fills the profile row from cached user info, registers
 * netAccessListener with UserInfoLoader, asks the loader for the icon and the full info, and picks
 * the block image from Configure. onClose stops image downloads and removes that registration,
 * while blocking and chat deletion run on worker threads whose runnables receive the page.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

public class ChatSettingPage extends BasePage {
	
	private RelativeLayout titleBar;
	ImageButton backButton;
	
	private LinearLayout contentLayout;
	RelativeLayout userInfoLayout;
	RoundedImageView userIcon;
	TextView userNameView;
	ChatSettingItem viewCardsItem;
	ChatSettingItem reportItem;
	ChatSettingItem clearHistoryItem;
	private RelativeLayout blockContainer;
	
	/**
	 * Set through setOnClearHistoryListener and stays null until then.
	 */
	OnClearHistoryListener clearHistoryListener;
	ImageView blackSwitch;
	
	String userId;
	ProgressDialog progressDialog;
	/**
	 * While true, showProgressAndLoad returns without showing a dialog or starting a thread.
	 */
	boolean loading;
	
	/**
	 * Constructed with this page. It is added to UserInfoLoader in setUserId and removed again in
	 * onClose.
	 */
	UserInfoLoader.NetAccessListener netAccessListener = new ChatUserInfoListener(this);
	
	private DnImg imageLoader = new DnImg();
	private View.OnClickListener clickListener = new ChatSettingClickListener(this);
	TextView userAddressView;

	public ChatSettingPage(Context context) {
		super(context);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		
		RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		RlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is what the BELOW rule on contentLayout refers to, so the content starts under the
		// title bar.
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837777);
		addView(titleBar, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709,
				2130837708);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(context);
		titleView.setText("聊天信息设置");
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleBar.addView(titleView, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		RlParams.addRule(RelativeLayout.BELOW, 1);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, RlParams);
		
		LinearLayout.LayoutParams LlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(160));
		LlParams.topMargin = Utils.getRealPixel2(20);
		userInfoLayout = new RelativeLayout(context);
		contentLayout.addView(userInfoLayout, LlParams);
		userInfoLayout.setBackgroundDrawable(Utils.newSelector(context, 2130837756, 2130837755));
		// The whole row is clickable and reports to the shared click listener, like the back
		// button and the setting rows.
		userInfoLayout.setOnClickListener(clickListener);
		
		RlParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100),
				Utils.getRealPixel2(100));
		RlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RlParams.leftMargin = Utils.getRealPixel2(30);
		userIcon = new RoundedImageView(context);
		userIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		userIcon.setCornerRadius(Utils.getRealPixel2(10));
		userIcon.setBorderWidth(1);
		userIcon.setBorderColor(0xffebebeb);
		userIcon.setMutateBackground(true);
		userIcon.setOval(true);
		// RelativeLayout rules only look at siblings, so reusing id 1 here does not clash with the
		// title bar. The RIGHT_OF 1 rule below resolves to this avatar inside userInfoLayout.
		userIcon.setId(1);
		userIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
		userInfoLayout.addView(userIcon, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RlParams.addRule(RelativeLayout.RIGHT_OF, 1);
		RlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RlParams.leftMargin = Utils.getRealPixel2(20);
		
		RelativeLayout userInfoContainer = new RelativeLayout(context);
		userInfoLayout.addView(userInfoContainer, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		userNameView = new TextView(context);
		// Id 2 anchors the address line BELOW the name within userInfoContainer.
		userNameView.setId(2);
		userNameView.setTextColor(0xff000000);
		userNameView.setTextSize(16);
		userNameView.setSingleLine();
		userNameView.setEllipsize(TextUtils.TruncateAt.END);
		// The division happens before the multiplication and truncates first. A 1080 px screen
		// gives 720, and a 1079 px screen gives 359 * 2 = 718.
		userNameView.setMaxWidth(Utils.getScreenW() / 3 * 2);
		userInfoContainer.addView(userNameView, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RlParams.addRule(RelativeLayout.BELOW, 2);
		RlParams.topMargin = Utils.getRealPixel2(15);
		userAddressView = new TextView(context);
		userAddressView.setTextColor(Color.rgb(170, 170, 170));
		userAddressView.setTextSize(12);
		userInfoContainer.addView(userAddressView, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RlParams.rightMargin = Utils.getRealPixel2(30);
		ImageView rightArrow = new ImageView(context);
		rightArrow.setBackgroundDrawable(Utils.newSelector(context, 2130837704, 2130837704));
		userInfoLayout.addView(rightArrow, RlParams);
		
		LlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		LlParams.topMargin = Utils.getRealPixel2(20);
		
		viewCardsItem = new ChatSettingItem(this, context);
		viewCardsItem.setText("查看所有卡片");
		viewCardsItem.setOnClickListener(clickListener);
		contentLayout.addView(viewCardsItem, LlParams);
		// Added but GONE, so it takes no space and cannot be clicked until it is made visible.
		viewCardsItem.setVisibility(View.GONE);
		
		LlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		LlParams.topMargin = Utils.getRealPixel2(20);
		reportItem = new ChatSettingItem(this, context);
		reportItem.setText("举报");
		reportItem.setOnClickListener(clickListener);
		contentLayout.addView(reportItem, LlParams);
		
		// No top margin, so this row sits directly under the report row.
		LlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		clearHistoryItem = new ChatSettingItem(this,context);
		clearHistoryItem.setText("清空聊天记录");
		clearHistoryItem.setOnClickListener(clickListener);
		contentLayout.addView(clearHistoryItem, LlParams);
		
		
		LlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		LlParams.topMargin = Utils.getRealPixel2(20);
		blockContainer = new RelativeLayout(context);
		blockContainer.setBackgroundResource(2130837756);
		// Stays hidden until setUserId decides from the id length whether blocking is offered.
		blockContainer.setVisibility(View.GONE);
		contentLayout.addView(blockContainer, LlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RlParams.leftMargin = Utils.getRealPixel2(30);
		TextView title = new TextView(context);
		title.setTextColor(0xff000000);
		title.setText("屏蔽此人消息");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		blockContainer.addView(title, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RlParams.rightMargin = Utils.getRealPixel2(30);
		blackSwitch = new ImageView(context);
		blackSwitch.setOnClickListener(clickListener);
		blockContainer.addView(blackSwitch, RlParams);
		// Initial image only; setUserId replaces it according to the stored block state.
		blackSwitch.setBackgroundResource(2130838015);
	}
	
	public void setOnClearHistoryListener(OnClearHistoryListener l) {
		clearHistoryListener = l;
	}
	
	/**
	 * The first assignment shows the passed name, or else the raw id, before the cache lookup
	 * runs. For example, with userName null and nothing cached, the id itself stays on screen.
	 */
	public void setUserId(String user, String userName) {
		userId = user;
		if(userName != null && userNameView != null) {
			userNameView.setText(userName);
		} else if(user != null && userNameView != null) {
			userNameView.setText(user);
		}
		
		// Only the id is set on this lookup object. The code below reads sellerName and sellerAddr
		// from it.
		MQTTChatUser temp = new MQTTChatUser();
		temp.id = user;
		// With cached info, a non-empty sellerName wins; otherwise the passed userName is shown,
		// or the raw id when no name is passed.
		if(User.getUserInfo(temp, false)) {
			if(temp.sellerName != null && temp.sellerName.length() > 0)
				userNameView.setText(temp.sellerName);
			else
				userNameView.setText(userName != null ? userName : user);
		} else {
			userNameView.setText(userName != null ? userName : user);
		}
		
		// The address is written only when one is known; otherwise the view is left as it was.
		if(temp != null && temp.sellerAddr != null) {
			userAddressView.setText(temp.sellerAddr);
		}
		// Registered before the icon and info requests below are made. onClose removes it again.
		UserInfoLoader.addNetAccessListener(netAccessListener);
		UserInfoLoader.getGetLocalIcon(temp);
		UserInfoLoader.getUserInfo(temp);
		
		// A blocked id gets the same image the switch starts with, and any other id gets the
		// alternate image.
		if(Configure.getIsBlackUser(userId)) {
			blackSwitch.setBackgroundResource(2130838015);
		} else {
			blackSwitch.setBackgroundResource(2130838014);
		}
		
		// the block option is only offered for ids of at least six characters
		if(userId != null && userId.length() >= 6) {
			blockContainer.setVisibility(View.VISIBLE);
		} else {
			blockContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Runs BackgroundTask for the given user on a new thread rather than the UI thread.
	 */
	private void startBackgroundTask(String user) {
		new Thread(new BackgroundTask(this, user)).start();
	}
	
	/**
	 * This page leaves every request code unhandled.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onRestore() {
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Stops downloads started through imageLoader and unregisters the listener that setUserId
	 * added.
	 */
	@Override
	public void onClose() {
		super.onClose();
		
		if(imageLoader != null) imageLoader.stopAll();
		UserInfoLoader.removeNetAccessListener(netAccessListener);
	}
	
	/**
	 * Called with the target block state. The dialog is indeterminate and cannot be cancelled.
	 * BlackUserRunnable receives this page, which holds the dialog.
	 */
	final void showProgressAndLoad(String user, boolean isBlack) {
		if(loading) return;
		// A leftover dialog is dismissed only while the activity is still running. The cast
		// assumes the context is an Activity.
		if(progressDialog != null && !((Activity) getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
        progressDialog = ProgressDialog.show(getContext(), "", "请稍候...", true, false);
		Thread task = new Thread(new BlackUserRunnable(this, user, isBlack));
		task.start();
	}
	
	/**
	 * Deletes the conversation with the user on the server, off the main thread.
	 */
	final void deleteChat(String user) {
		new Thread(new DeleteChatRunnable(this, user)).start();
	}

	/**
	 * Requests the image at Utils.getRealPixel2(100), the same size as the avatar box, and hands
	 * the result to a ChatIconLoadListener built on this page.
	 */
	final void setUserIcon(String url) {
		imageLoader.dnImg(url, Utils.getRealPixel2(100), new ChatIconLoadListener(this));
	}
	

	/**
	 * Stored by setOnClearHistoryListener; its single callback takes no arguments.
	 */
	public static interface OnClearHistoryListener {
		void OnClearHistory();
	}
}
