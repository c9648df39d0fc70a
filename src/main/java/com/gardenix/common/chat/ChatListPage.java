/*
 * Hosts the message tab: a title bar with a scan button, a network status bar, a container holding
 * a ChatList, and the bottom navigation bar switched to its message tab. The same container can
 * also hold a CollectedPage, which is created on the first switch to it. animateSwitch slides the
 * two views past each other by one screen width. Start, close and pause calls from the page
 * framework are passed on to the children that exist and handle them.
 */
package com.gardenix.common.chat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;

public class ChatListPage extends BasePage{
	
	public static final String PID_CHATLIST_PAGE = "1250001";
	public static final String MID_CHATLIST_PAGE = "822LT03001";
	
	private RelativeLayout titleBar;
	private NetworkMonitorBar networkBar;
	private RelativeLayout chatContainer;
	private BottomNavigationBar bottomBar;
	ChatList chatList;
	CollectedPage collectedPage;
	/**
	 * Page keys for currentPage and animateSwitch; they are compile-time constants so they can
	 * serve as switch case labels.
	 */
	private final int pageChatList = 1;
	private final int pageCollected = 2;
	private int currentPage = pageChatList;
	
	private void showPage(int pageOnTop) {
		animateSwitch(pageOnTop);
	}
	
	/**
	 * titleBar (id 1) sits at the top, networkBar (id 2) goes below it, and the container goes
	 * below networkBar. The bottom bar is added after the container, so it is drawn above it.
	 */
	private void initView(final Context context) {
		
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837777);
		this.addView(titleBar, titleLayoutParams);
		
		LayoutParams tabParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tabParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView tabText = new TextView(context);
		tabText.setText("消息");
		tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tabText.setTextColor(0xff111111);
		titleBar.addView(tabText, tabParams);
		
		titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 
				Utils.getRealPixel2(90));
		titleLayoutParams.addRule(BELOW, titleBar.getId());
		networkBar = new NetworkMonitorBar(context);
		networkBar.setId(2);
		this.addView(networkBar, titleLayoutParams);
		
		LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);
		containerParams.addRule(BELOW, networkBar.getId());
		chatContainer = new RelativeLayout(context);
		this.addView(chatContainer, containerParams);
		
		titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 
				Utils.getRealPixel2(98));
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new BottomNavigationBar(context);
		bottomBar.setId(3);
		
		this.addView(bottomBar, titleLayoutParams);
		bottomBar.switchToMsg();
		
		tabParams = new LayoutParams(Utils.getRealPixel2(100), 
				Utils.getRealPixel2(100));
		tabParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tabParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageButton imgBtn = new ImageButton(context);
		imgBtn.setButtonImage(2130837891, 2130837893);
		imgBtn.setOnClickListener(new ScanClickListener(this));
		titleBar.addView(imgBtn, tabParams);
		
		containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);
		chatList = new ChatList(context);
		chatContainer.addView(chatList, containerParams);	
		
	}
	@SuppressLint("NewApi")
	private void animateSwitch(int pageOnTop) {
		// Does nothing when the requested page is already current. currentPage is updated before
		// any animation runs, so a second call during the animation compares against the new page.
		if (currentPage != pageOnTop) {
			currentPage = pageOnTop;
			final Context context = this.getContext();
			// CollectedPage is loaded and resumed on the first switch only, then kept in the
			// container for later switches.
			if (collectedPage == null) {
				LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 
						LayoutParams.MATCH_PARENT);
				collectedPage = (CollectedPage)PageLoader.loadPage(PageLoader.PAGE_FOLLOW_MSG, context);
				collectedPage.onResume();
				chatContainer.addView(collectedPage, containerParams);
			}
			switch(pageOnTop) {
			case pageChatList:{
				// On Honeycomb and later, both views stay visible while property animations move
				// them over 400 ms. Toward the chat list, collectedPage goes from 0 to screen
				// width (out to the right) while chatList comes in from minus the screen width;
				// the end listener handles what follows.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){ 
					chatList.setVisibility(View.VISIBLE);
					collectedPage.setVisibility(View.VISIBLE);
					AnimatorSet animSet = new AnimatorSet();
					ObjectAnimator animCollected = ObjectAnimator.ofFloat(collectedPage, "translationX", 0,
							Utils.getScreenW());
					ObjectAnimator animChatList = ObjectAnimator.ofFloat(chatList, "translationX", -Utils.getScreenW(), 0);
					animSet.playTogether(animCollected, animChatList);
					animSet.setDuration(400);
					animSet.setInterpolator(new DecelerateInterpolator());
					animSet.start();
					animSet.addListener(new HideListAnimListener(this));
				} else {
					// Older releases use view animations from resources and set visibility at
					// once, so the hidden view is gone as its animation starts.
					collectedPage.startAnimation(AnimationUtils.loadAnimation(context, 2130968579));
					collectedPage.setVisibility(View.GONE);
					
					chatList.startAnimation(AnimationUtils.loadAnimation(context, 2130968581));
					chatList.setVisibility(View.VISIBLE);
				}
				break;
			}
			case pageCollected:{
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){ 
					chatList.setVisibility(View.VISIBLE);
					collectedPage.setVisibility(View.VISIBLE);
					AnimatorSet animSet = new AnimatorSet();
					ObjectAnimator animChatList = ObjectAnimator.ofFloat(chatList, "translationX", 0, -Utils.getScreenW());
					ObjectAnimator animCollected = ObjectAnimator.ofFloat(collectedPage, "translationX", Utils.getScreenW(), 0);
					animSet.playTogether(animChatList, animCollected);
					animSet.setDuration(400);
					animSet.setInterpolator(new DecelerateInterpolator());
					animSet.start();
					animSet.addListener(new ShowListAnimListener(this));
				} else {
					chatList.startAnimation(AnimationUtils.loadAnimation(context, 2130968582));
					chatList.setVisibility(View.GONE);
					
					collectedPage.startAnimation(AnimationUtils.loadAnimation(context, 2130968578));
					collectedPage.setVisibility(View.VISIBLE);
				}
				
				break;
			}
			}
		}
	}
	
	public ChatListPage(Context context) {
		super(context);
		
		initView(context);
		
		// 统计页面打开
        TongjiModeInfo tji = new TongjiModeInfo();
		tji.pid = PID_CHATLIST_PAGE;
		tji.mid = MID_CHATLIST_PAGE;
		ChatListPage.this.setTongJiInfo(tji);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		if (chatList != null) {
			chatList.onStart();
		}
		// collectedPage stays null until the first switch, so it is started only once it exists.
		if (collectedPage != null) {
			collectedPage.onStart();
		}
	}
	
	public void ChangeToChatList() {
		showPage(pageChatList);
	}
	
	@Override
	public void onRestore() {
		
	}
	
	@Override
	public void onClose() {
		super.onClose();
		if (chatList != null) {
			chatList.onClose();
		}
		if (collectedPage != null) {
			collectedPage.onClose();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (collectedPage != null) {
			collectedPage.onPause();
		}
	}

}
