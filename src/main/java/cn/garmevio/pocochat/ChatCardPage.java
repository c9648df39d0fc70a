/*
 * Shows a page listing every card message exchanged with one peer. It has a title bar with a back
 * button and a list backed by ChatCardAdapter. setUserID drives the loading: it reads the cards
 * from the login user's storage folder, records timestamps that split the cards into time groups,
 * and hands the array to a background ChatCardMsgLoader thread. It also registers netListener with
 * UserInfoLoader and requests info and local icons for the peer and the login user. onClose
 * unregisters the listener; the other lifecycle hooks do nothing and return false.
 */
package cn.garmevio.pocochat;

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

import cn.garmevio.MQTTChat.MQTTChatMsg;
import cn.garmevio.MQTTChat.MQTTChatMsgDb;
import cn.garmevio.MQTTChat.MQTTChatUser;
import cn.garmevio.MQTTChat.User;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class ChatCardPage extends BasePage{
	
	private RelativeLayout titleBar;
	ReboundListView listView;
	ChatCardAdapter adapter;
	ImageButton backButton;
	ArrayList msgList = new ArrayList();
	int pageSize = 5;
	String userId;
	String loginUid;
	Bitmap iconBitmap;
	Bitmap placeholderBitmap;
	/**
	 * 1800, in the same units as MQTTChatMsg.time; a card further than this from the card before
	 * it starts a new timestamp.
	 */
	private long timeGap = 30*60;
	//带有时间戳的所有卡片记录
	private MQTTChatMsg[] cardMsgs;
	/**
	 * Registered in setUserID and removed in onClose, so UserInfoLoader stops calling back into a
	 * closed page.
	 */
	private UserInfoLoader.NetAccessListener netListener = new ChatCardNetListener(this);
	
	private View.OnClickListener clickListener = new ChatCardClickListener(this);
	
	ArrayList timeStamps = new ArrayList();
	
	ArrayList pendingList = new ArrayList();
	
	public ChatCardPage(Context context) {
		super(context);
		this.initViews(context);
	}
	
	private void initViews(Context context){
		RelativeLayout.LayoutParams layoutParams;
		
		this.setBackgroundColor(0xffe6e6e6);
		// Both bitmaps are decoded separately from the same resource, giving two independent
		// Bitmap objects.
		this.iconBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837737);
		this.placeholderBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837737);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.titleBar = new RelativeLayout(context);
		this.titleBar.setId(1);
		this.titleBar.setBackgroundResource(2130837735);
		this.addView(this.titleBar, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.backButton = new ImageButton(this.getContext());
		this.backButton.setButtonImage(2130837670, 2130837669);
		this.backButton.setOnClickListener(this.clickListener);
		this.titleBar.addView(this.backButton, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("所有卡片记录");
		title.setTextColor(0xff333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		this.titleBar.addView(title, layoutParams);
		
		this.adapter = new ChatCardAdapter(this);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Placing the list below the title bar depends on the titleBar ID set above being non-zero
		// before this rule is added.
		layoutParams.addRule(RelativeLayout.BELOW, this.titleBar.getId());
		listView = new ReboundListView(context, true, true);
		listView.setBackgroundColor(0xffe6e6e6);
		listView.setId(2);
		listView.setAdapter(this.adapter);
		listView.setDividerHeight(0);
		// Pull-to-refresh is off, and the transparent selector and cache color hint remove the
		// press highlight and the background fill while scrolling.
		listView.setPullToRefreshEnable(false);
		listView.setFadingEdgeLength(0);
		ColorDrawable cd = new ColorDrawable();
		cd.setAlpha(0);
		listView.setSelector(cd);
		listView.setCacheColorHint(0x00000000);
		this.addView(this.listView, layoutParams);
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
		UserInfoLoader.removeNetAccessListener(netListener);
		
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public void onRestore() {
		
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onStop() {
		return false;
	}
	
	/**
	 * Builds the storage path from the SD card path and the login uid, stores the result in
	 * cardMsgs and returns it; on null, timeStamps is left untouched. The first card's time is
	 * always added, and each later card is compared only with the card before it. For example,
	 * times 0, 1000, 3000, 3500 add 0 and 3000, while 0, 1500, 3000 add only 0. timeStamps is
	 * appended to and never cleared.
	 */
	private MQTTChatMsg[] loadCards(String loginUid, String peerId){
		
		String path = Utils.getSdcardPath()
				+ "/YueYue" + "/appdata/user" + "/" + loginUid;
		
		cardMsgs = MQTTChatMsgDb.getCards(path, peerId);
		if(cardMsgs != null){
			for(int i = 0; i < cardMsgs.length; i++){
				if(i == 0){
					this.timeStamps.add(cardMsgs[i].time);
				}else if(i < cardMsgs.length){
					if(Math.abs(cardMsgs[i].time - cardMsgs[i-1].time) > this.timeGap){
						this.timeStamps.add(cardMsgs[i].time);
					}
				}
			}
			
			return cardMsgs;
		}else{
			return null;
		}
	}
	
	/**
	 * Steps run in this order: store both ids, load the cards and start the loader thread,
	 * register the listener, then request info and local icon first for the peer and then for the
	 * login user.
	 */
	public void setUserID(String userID){
		this.userId = userID;
		this.loginUid = Configure.getLoginUid();
		MQTTChatMsg[] cardMsgs;
		cardMsgs = loadCards(Configure.getLoginUid(), userId);
		initChatMsg(cardMsgs);
		
		UserInfoLoader.addNetAccessListener(netListener);
		
		MQTTChatUser user = new MQTTChatUser();
		user.id = userId;

		User.getUserInfo(user, false);

		UserInfoLoader.getGetLocalIcon(user);
		
		user = new MQTTChatUser();
		user.id = Configure.getLoginUid();
		User.getUserInfo(user, false);
		UserInfoLoader.getGetLocalIcon(user);
	}
	
	/**
	 * A null or empty array starts nothing; otherwise each call starts a new thread that runs
	 * ChatCardMsgLoader with this page and the array.
	 */
	public void initChatMsg(MQTTChatMsg[] msgs){
		if(msgs != null && msgs.length > 0){
			Thread t = new Thread(new ChatCardMsgLoader(this, msgs));
			t.start();
		}
	}
	
}
