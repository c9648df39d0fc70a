/*
 * Full-screen page that lists the card messages exchanged with one user, below a title bar with a
 * back button. setUserID is the entry point. It reads that user's cards from a per-login-user
 * store under the sdcard path and records where time-separator stamps fall. It hands the cards to
 * a background ChatMsgInitTask, and it requests profile info and local icons for both
 * participants. A network listener registered there is removed in onClose, which also shuts the
 * file loader down.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class ChatCardPage extends BasePage{
	PullToRefreshListView listView;
	ChatCardAdapter cardAdapter;
	private RelativeLayout titleBar;
	ImageButton backButton;
	FileLoader fileLoader;
	Bitmap placeholderBitmap;
	Bitmap defaultBitmap;
	MemoryCache memoryCache;
	String userId;
	String loginUid;

	private MQTTChatMsg[] msgs;
	
	ArrayList items = new ArrayList();
	
	int pageSize = 5;

	/**
	 * The gap threshold is 1800, compared directly against differences of MQTTChatMsg.time values.
	 */
	private long timeGapMs = 30 * 60;
	public ChatCardPage(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		fileLoader = new FileLoader();
		memoryCache = new MemoryCache();
		
		setBackgroundColor(0xFFE6E6E6);
		
		placeholderBitmap = BitmapFactory.decodeResource(getResources(), 2130837783);
		defaultBitmap = BitmapFactory.decodeResource(getResources(), 2130837783);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// This id lets the list below be placed with the BELOW rule.
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837777);
		addView(titleBar, lp1);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lp2);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("所有卡片记录");
		title.setTextColor(0xFF333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		titleBar.addView(title, lp3);
		
		cardAdapter = new ChatCardAdapter(this);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(-1, -1);
		lp4.addRule(RelativeLayout.BELOW, titleBar.getId());
		listView = new PullToRefreshListView(context);
		listView.setBackgroundColor(0xFFE6E6E6);
		listView.setId(2);
		listView.setAdapter(cardAdapter);
		listView.setDividerHeight(0);
		// Pull-to-refresh is disabled, so the list only scrolls.
		listView.setPullToRefreshEnable(false);
		listView.setFadingEdgeLength(0);
		// A fully transparent selector and a zero cache colour hint keep pressed rows and
		// scrolling from drawing any highlight or background colour over the cards.
		ColorDrawable color = new ColorDrawable();
		color.setAlpha(0);
		listView.setSelector(color);
		listView.setCacheColorHint(0x00000000);
		addView(listView, lp4);
	}
	
	/**
	 * The result is stored in msgs and also returned. The first card's time is always appended to
	 * timeStamps, and so is each later time that differs from the card before it by more than
	 * timeGapMs. For example, times 0, 1000, 3000 and 3100 give the stamps 0 and 3000. A null
	 * result from the store adds nothing and returns null.
	 */
	private MQTTChatMsg[] loadCards(String loginUid, String userId){
		msgs = MQTTChatMsgDb.getCards(Utils.getSdcardPath() + "/YueYue/appdata/" + "user" + "/" + loginUid, userId);
		if(msgs != null){
			for(int i = 0; i < msgs.length; i++){
				if(i == 0){
					timeStamps.add(msgs[i].time);
					continue;
				}
				
				if(i < msgs.length && Math.abs(msgs[i].time - msgs[i-1].time) > timeGapMs){
					timeStamps.add(msgs[i].time);
				}
			}
			return msgs;
		}
		return null;
	}
	
	/**
	 * A null or empty array starts no thread. Otherwise the cards are processed off the UI thread
	 * by ChatMsgInitTask, which holds this page.
	 */
	public void initChatMsg(MQTTChatMsg[] msgs){
		if(msgs != null && msgs.length > 0) {
			new Thread(new ChatMsgInitTask(this, msgs)).start();
		}
	}
	
	private View.OnClickListener clickListener = new CardPageClickListener(this);

	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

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
	public void onClose() {
		fileLoader.shutdown();
		// This pairs with the addNetAccessListener call in setUserID, so the listener stops
		// reaching this page once it is closed.
		UserInfoLoader.removeNetAccessListener(netListener);
	}

	@Override
	public void onRestore() {
	}
	
	private UserInfoLoader.NetAccessListener netListener = new CardNetAccessListener(this);
	
	ArrayList timeStamps = new ArrayList();

	ArrayList cardList = new ArrayList();
	
	public void setUserID(String uid) {
		userId = uid;
		// loginUid is read from Configure once, but loadCards and the sender lookup below both
		// call Configure.getLoginUid again.
		loginUid = Configure.getLoginUid();
		MQTTChatMsg[] msgs = loadCards(Configure.getLoginUid(), uid);
		initChatMsg(msgs);
		UserInfoLoader.addNetAccessListener(netListener);
		
		// Profile info and local icons are requested for the peer first and then for the logged-in
		// user, so cards from either side can show a name and an avatar.
		MQTTChatUser to = new MQTTChatUser();
		to.id = userId;
		User.getUserInfo(to, false);
		UserInfoLoader.getGetLocalIcon(to);
		
		MQTTChatUser from = new MQTTChatUser();
		from.id = Configure.getLoginUid();
		User.getUserInfo(from, false);
		UserInfoLoader.getGetLocalIcon(from);
	}
}
