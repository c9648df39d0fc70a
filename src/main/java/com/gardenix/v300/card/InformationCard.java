/*
 * Builds and runs a pop-up page that shows one quote card: a blurred header with avatar, name,
 * stars and a two-sided switch, then a scrolling body with two panes stacked in one container. One
 * pane holds the price, the message list and a reply box; the other holds profile rows, a review,
 * pictures, an introduction and a FAQ. setQuoteId starts a background load task, and setData later
 * fills every view from a PageDataInfo.QuoteCardInfo. switchTab slides between the panes and
 * records the matching statistics pid. Events from the shared Event bus reload the card while the
 * page is shown, and onClose removes that listener again.
 */
package com.gardenix.v300.card;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StarBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class InformationCard extends BasePage {
	/**
	 * Parent of both panes; chatLayout and detailLayout are added to it without position rules, so
	 * they sit at the same spot and normally only one is visible.
	 */
	RelativeLayout pageContainer;
	/**
	 * Single child of the scroll view; its height is compared with the scroll position to detect
	 * reaching the end of the content.
	 */
	private RelativeLayout scrollContent;
	
	ReboundScrollView scrollView;
	private DispatchRelativeLayout switchContainer;
	SwitchButton switchButton;
	RoundedImageView avatarImage;
	RelativeLayout priceRow;

	private RelativeLayout titleBar;
	ImageButton backButton;
	TextView titleText;
	TextView actionButton;
	
	RelativeLayout bottomBar;
	TextView messageButton, sendButton;
	TextView callButton;
	
	/**
	 * Message list in the price pane; it is fed the shared messages list below rather than a new
	 * list on each update.
	 */
	QuoteChatList chatList;
	/**
	 * Reused buffer for the card's messages: setData clears it and refills it, so chatList keeps
	 * holding the same list instance.
	 */
	ArrayList messages = new ArrayList();
	
	private LinearLayout introSection;
	private TextView introTitle;
	LinearLayout chatLayout;
	RelativeLayout detailLayout; 
	private TextView priceText, serviceDesText, nameText, countText;
	private ImageView hireIcon, vipIcon;
	private TextView commentName, commentTime, commentContent;
	TextView commentMore;
	private InfoItemView storeItem, experienceItem, addressItem, phoneItem;
	InfoItemView websiteItem;
	private TextView introText;
	TextView introMoreButton;
	private TextView commentHeader, faqHeader;
	private TextView faqContent, faqTitle;
	TextView faqMoreButton;
	private TextView picTitle;
	View overlayView;
	RoundedImageView commentAvatar; 
	private LinearLayout faqSection, commentSection, picSection;
	TextView priceTab, profileTab;
	StatusTips statusTips;
	EditText inputEdit;
	RelativeLayout contentContainer, blurBackground;
	private StarBar starBar, commentStars;
	private PicGridView picGrid;
	RelativeLayout loadingOverlay;
	
	/**
	 * Last card passed to setData; switchTab reads its statistics info, so it stays null until the
	 * first successful load.
	 */
	PageDataInfo.QuoteCardInfo cardInfo;
	
	/**
	 * Id of the card being shown; retry, event reloads and sending all reuse it, and event reloads
	 * are skipped while it is null.
	 */
	String quoteId;
	String phoneNumber;
	/**
	 * Link kept from the card data for the service description row; it is replaced on every
	 * setData.
	 */
	Link serviceDesLink;
	
	/**
	 * One downloader shared by the header background and the review avatar requests.
	 */
	DnImg imageLoader = new DnImg();
	
	ProgressDialog progressDialog;
	/**
	 * Tab codes are 1 and 2 so that currentTab % 2 + 1 gives the other tab: 1 % 2 + 1 = 2 and 2 %
	 * 2 + 1 = 1.
	 */
	private static final int TAB_PRICE = 1;
	private static final int TAB_PROFILE = 2;
	/**
	 * Starts on the price tab, matching the initial colors of the two switch labels and the detail
	 * pane starting hidden.
	 */
	int currentTab = TAB_PRICE;
	
	/**
	 * Statistics page ids written into the card's TongjiModeInfo when the price or the profile tab
	 * becomes current.
	 */
	private static final String PID_PRICE_TAB = "1220083";
	private static final String PID_PROFILE_TAB = "1220084";

	/**
	 * True between onStart and onStop; event reloads and size-change tasks only run while it is
	 * set.
	 */
	private boolean isShown = false; 
	int flushCount = 0;
	int pendingFlag;
	
	/**
	 * Handler bound to the main looper, so delayed tab switches and event reloads run on the UI
	 * thread, where views and dialogs may be touched.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	boolean isSending;
	private boolean isFlushing;
	/**
	 * Lets onSizeChanged ignore the first size report, which comes from the initial layout rather
	 * than from a later change.
	 */
	private boolean isFirstSizeChange = true;
	
	public InformationCard(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Returns a blurred copy of the bitmap as a drawable for the header background. The source is
	 * drawn into a new ARGB_8888 bitmap of the same size, since both dimensions are divided by 1
	 * and the canvas scale is 1: a 300 by 300 source gives a 300 by 300 copy. Only that copy is
	 * passed to FastBlur.doBlur with radius 10, so the caller's bitmap is left as it was.
	 */
	private Drawable createBlurredDrawable(Bitmap source) {
		Bitmap bitmap;
		
		System.currentTimeMillis();
		float targetWidth = (source.getWidth() / 1);
		float targetHeight = (source.getHeight() / 1);
		
		bitmap = Bitmap.createBitmap((int) targetWidth, (int) targetHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(1 / 1.0f, 1 / 1.0f);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(source, 0, 0, paint);
		
		bitmap = FastBlur.doBlur(bitmap, 10, true);
		return new BitmapDrawable(getResources(), bitmap);
	}
	
	/**
	 * Colors waiting to be applied to the title bar by flushBackgroundColors, in the order they
	 * were queued.
	 */
	Queue<Integer> pendingColors = new LinkedList<Integer>();
	
	/**
	 * Drains the queue, applying each color to the title bar in turn, so only the last color is
	 * left showing. isFlushing makes a nested call during the loop return at once, and an empty
	 * queue changes nothing.
	 */
	final void flushBackgroundColors() {
		if (!isFlushing) {
			while (pendingColors.size() > 0) {
				isFlushing = true;
				int color =  pendingColors.poll();
				titleBar.setBackgroundColor(color);
			}
			pendingColors.clear();
			isFlushing = false;	
		}
	}
	
	/**
	 * Covers the whole page with a dark layer (alpha 0xd8, about 85 percent) showing one image at
	 * the top center. It returns early while a layer already exists, so at most one is shown; a
	 * tap on the layer goes to clickListener, which removes it and clears the field so a later
	 * call can add one again.
	 */
	private void showLoadingOverlay(int resId) {
		if (loadingOverlay != null) return;
		
		LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		loadingOverlay = new RelativeLayout(getContext());
		loadingOverlay.setBackgroundColor(0xd8000000);
		loadingOverlay.setOnClickListener(clickListener);
		addView(loadingOverlay, params);
		
		LayoutParams params2 = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.addRule(CENTER_HORIZONTAL);
		params2.addRule(ALIGN_PARENT_TOP);
		ImageView image = new ImageView(getContext());
		image.setImageResource(resId);
		loadingOverlay.addView(image, params2);
	}
	
	/**
	 * Posts a switch to the other tab after the delay. The target is computed when the runnable
	 * runs, so it is the tab opposite to whatever is current at that moment, not at the time of
	 * posting.
	 */
	private void scheduleDelayedSwitch(final int delay, final boolean forced) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// flip to the other tab; an unforced switch flips back once more
				switchTab(currentTab %2+1, !forced, true);
			}
		}, delay);
	}
	
	/**
	 * Shows the given tab, updates the switch label colors and sets the statistics pid; it returns
	 * at once if the tab is already current. When animated is true it also schedules a switch back
	 * 500 ms later, passing forced on. Example from setData: switchTab(2, true, true) shows the
	 * profile, then after 500 ms switchTab(1, false, true) returns to the price tab and stops,
	 * because animated is now false. The 500 ms delay is longer than the 400 ms slide, so the
	 * return starts after the first slide ends.
	 */
	@SuppressLint("NewApi")
	final void switchTab(int tab, boolean animated, boolean forced) {
		if (currentTab == tab) return;
		
		currentTab = tab;
		switch(currentTab) {
		case TAB_PRICE:
			// On API 11 and above both panes are made visible so they can slide past each other;
			// the pane moving out is hidden only when the animator ends.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				detailLayout.setVisibility(VISIBLE);
				chatLayout.setVisibility(VISIBLE);
				
				// Price slide: the detail pane moves from 0 to one screen width to the right while
				// the chat pane comes in from one screen width to the left.
				ObjectAnimator translateInRight = ObjectAnimator.ofFloat(detailLayout, "translationX", 0, Utils.getScreenW());
		        ObjectAnimator translateOutLeft = ObjectAnimator.ofFloat(chatLayout, "translationX", -Utils.getScreenW(), 0);
		        AnimatorSet set = new AnimatorSet();
		        set.playTogether(translateInRight, translateOutLeft);
		        set.setDuration(400);
		        set.setInterpolator(new DecelerateInterpolator());
			    set.start();
				set.addListener(new AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						detailLayout.setVisibility(GONE);
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
			} else {
				// Older platforms use view animations from resources; visibility is set at once,
				// right after each animation starts.
				Animation translateInRight = AnimationUtils.loadAnimation(getContext(), 2130968582);
				detailLayout.startAnimation(translateInRight);
				detailLayout.setVisibility(GONE);
				Animation translateOutLeft = AnimationUtils.loadAnimation(getContext(), 2130968578);
				chatLayout.startAnimation(translateOutLeft);
				chatLayout.setVisibility(VISIBLE);
			}
			// Black marks the selected label and white the other; the profile case sets the
			// reverse.
			priceTab.setTextColor(Color.BLACK);
			profileTab.setTextColor(Color.WHITE);
			if (animated) {
				scheduleDelayedSwitch(500, forced);
			}
			
			// Writes the price pid directly into the card's own TongjiModeInfo object, while the
			// profile case below works on a copy made by the copy constructor.
			if (cardInfo != null && cardInfo.mTongjiInfo != null) {
				TongjiModeInfo info = cardInfo.mTongjiInfo;
				info.pid = PID_PRICE_TAB;
				setTongJiInfo(info);
			}
			break;
		case TAB_PROFILE:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				detailLayout.setVisibility(VISIBLE);
				chatLayout.setVisibility(VISIBLE);
				
				// Profile slide is the mirror of the price slide: the chat pane leaves to the left
				// and the detail pane comes in from the right.
				ObjectAnimator translateOutLeft = ObjectAnimator.ofFloat(chatLayout, "translationX", 0, -Utils.getScreenW());
		        ObjectAnimator translateInRight = ObjectAnimator.ofFloat(detailLayout, "translationX", Utils.getScreenW(), 0);
		        AnimatorSet set = new AnimatorSet();
		        set.playTogether(translateOutLeft, translateInRight);
		        set.setDuration(400);
		        set.setInterpolator(new DecelerateInterpolator());
			    set.start();
				set.addListener(new AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						chatLayout.setVisibility(GONE);
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
			} else {
				Animation translateOutLeft = AnimationUtils.loadAnimation(getContext(), 2130968579);
				chatLayout.startAnimation(translateOutLeft);
				chatLayout.setVisibility(GONE);
				
				Animation translateInRight = AnimationUtils.loadAnimation(getContext(), 2130968581);
				detailLayout.startAnimation(translateInRight);
				detailLayout.setVisibility(VISIBLE);
				
			}
			priceTab.setTextColor(Color.WHITE);
			profileTab.setTextColor(Color.BLACK);
			if (animated) {
				scheduleDelayedSwitch(500, forced);
			}
			
			if (cardInfo != null && cardInfo.mTongjiInfo != null) {
				TongjiModeInfo info = new TongjiModeInfo(cardInfo.mTongjiInfo);
				info.pid = PID_PROFILE_TAB;
				setTongJiInfo(info);
			}
			break;
		}
	}

	/**
	 * Builds the whole view tree once, from the constructor. clickListener and eventsListener are
	 * used here although declared further down; they are instance field initializers, which run
	 * after super(context) and before this call, so they are already set.
	 */
	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(109));
		params.addRule(ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		// Id 3 lets contentContainer be placed ABOVE the bottom bar further down.
		bottomBar.setId(3);
		addView(bottomBar, params);
		
		// Message and call buttons each take half the screen minus one pixel: on a 720 px wide
		// screen each is 359 px, leaving a 2 px gap between them.
		params = new LayoutParams(Utils.getScreenW()/2-1, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_LEFT);
		messageButton = new TextView(context);
		messageButton.setGravity(Gravity.CENTER);
		messageButton.setText("发消息");
		messageButton.setTextColor(Color.WHITE);
		messageButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		messageButton.setOnClickListener(clickListener);
		messageButton.setBackgroundDrawable(Utils.newSelector(context, 2131099691, 2131099692));
		bottomBar.addView(messageButton, params);
		
		params = new LayoutParams(Utils.getScreenW()/2-1, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		callButton = new TextView(context);
		callButton.setText("打电话");
		callButton.setGravity(Gravity.CENTER);
		callButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		callButton.setOnClickListener(clickListener);
		callButton.setTextColor(Color.WHITE);
		callButton.setBackgroundDrawable(Utils.newSelector(context, 2131099691, 2131099692));
		bottomBar.addView(callButton, params);
		
		// The send button fills the whole bar and stays hidden until the reply box holds text; the
		// text watcher then swaps it with the other two buttons.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		sendButton = new TextView(context);
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setText("发送");
		sendButton.setTextColor(Color.WHITE);
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		sendButton.setOnClickListener(clickListener);
		sendButton.setVisibility(GONE);
		sendButton.setBackgroundDrawable(Utils.newSelector(context, 2131099691, 2131099692));
		bottomBar.addView(sendButton, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ABOVE, 3);
		contentContainer = new RelativeLayout(context);
		addView(contentContainer, params);
		
		/**
		 * titlebar
		 */
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// The title bar is added after contentContainer, so it is drawn on top of the scrolling
		// content.
		titleBar.setId(1);
		addView(titleBar, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130838112, 2130838111);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(CENTER_VERTICAL);
		actionButton = new TextView(getContext());
		actionButton.setText("选ta");
		actionButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextSize(16);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setOnClickListener(clickListener);
		titleBar.addView(actionButton, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleText.setSingleLine();
		// Title text starts with alpha 0, so it is invisible while still taking its layout space;
		// it is capped at half the screen width and ends with an ellipsis.
		titleText.setTextColor(Color.argb(0, 0xff, 0xff, 0xff));
		titleText.setEllipsize(TruncateAt.END);
		titleText.setMaxWidth(Utils.getScreenW() / 2);
		titleBar.addView(titleText, params);
		
		/**
		 * back ground
		 */
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The header background first shows a blur of a bundled image; setData replaces it with a
		// blur of the downloaded avatar when one arrives.
		blurBackground = new RelativeLayout(context);
		blurBackground.setBackgroundColor(0xff968282);
		Drawable drawable = createBlurredDrawable(BitmapFactory.decodeResource(getResources(), 2130837848));
		blurBackground.setBackgroundDrawable(drawable);
		contentContainer.addView(blurBackground, params);
		
		// leftContainer is a centered vertical column holding avatar, name, stars, count and the
		// tab switch.
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		LinearLayout leftContainer = new LinearLayout(context);
		leftContainer.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		leftContainer.setGravity(Gravity.CENTER);
		leftContainer.setOrientation(LinearLayout.VERTICAL);
		blurBackground.addView(leftContainer, params);
		
		/**
		 * avatar
		 */
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(150));
		// Ids only need to be unique among siblings for RelativeLayout rules, so id 1 is reused in
		// several different parents in this method.
		linearParams.topMargin = Utils.getRealPixel2(40);
		RelativeLayout avatarContainer = new RelativeLayout(context);
		avatarContainer.setId(1);
		leftContainer.addView(avatarContainer, linearParams);
		
		params = new LayoutParams(Utils.getRealPixel2(148), Utils.getRealPixel2(148));
		params.addRule(CENTER_IN_PARENT);
		avatarImage = new RoundedImageView(context);
		avatarImage.setScaleType(ScaleType.CENTER_CROP);
		avatarImage.setBorderColor(Color.GRAY);
		avatarImage.setBorderWidth(2.0f);
		avatarImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
		avatarImage.setOval(true);
		
		avatarContainer.addView(avatarImage, params);
		
		/**
		 * hire image
		 */
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The hire and vip badges share the top-right corner of the avatar; setData shows at most
		// one of them, with hire taking precedence.
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(ALIGN_PARENT_TOP);
		hireIcon = new ImageView(context);
		hireIcon.setBackgroundResource(2130837851);
		avatarContainer.addView(hireIcon, params);
		
		/**
		 * Vip image
		 */
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(ALIGN_PARENT_TOP);
		vipIcon = new ImageView(context);
		vipIcon.setBackgroundResource(2130837854);
		vipIcon.setVisibility(GONE);
		avatarContainer.addView(vipIcon, params);
		
		/**
		 * name
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(20);
		nameText = new TextView(context);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		nameText.setTextColor(Color.WHITE);
		leftContainer.addView(nameText, linearParams);
		
		/**
		 * star bar
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(20);
		starBar = new StarBar(context, 2);
		leftContainer.addView(starBar, linearParams);
		
		/**
		 * count
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(20);
		countText = new TextView(context);
		countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		countText.setTextColor(Color.WHITE);
		leftContainer.addView(countText, linearParams);
		
		/**
		 * ========================
		 * Switch Button
		 * ========================
		 */
		linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(322), Utils.getRealPixel2(60));
		// The switch is 322 units wide and each label below is 161, exactly half, so each label
		// sits over one side of the switch.
		linearParams.topMargin = Utils.getRealPixel2(40);
		switchContainer = new DispatchRelativeLayout(context);
		switchContainer.setBackgroundResource(2130837850);
		leftContainer.addView(switchContainer, linearParams);
		switchContainer.setOnDispatchTouchEvent(new DispatchTouchFilter() {
			
			@Override
			public boolean onDispatchTouchEvent(MotionEvent ev) {
				return false;
			}
		});
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A one-pixel top margin offsets the switch inside its background.
		params.topMargin = 1;
		switchButton = new SwitchButton(context);
		switchContainer.addView(switchButton, params);
		
		// The switch listener drives tab changes through switchTab with animation off, so a tap or
		// swipe never triggers the automatic switch back.
		switchButton.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
			
			@Override
			public void onSwitch(int side) {
				if (isShown) {
					pendingFlag ++; 			
				}
				
				// A switch to the left side opens the price tab, and the right side opens the
				// profile tab, matching the labels under them.
				if (side == SwitchButton.SIDE_LEFT) {
					switchTab(TAB_PRICE, false, true);
				} else {
					switchTab(TAB_PROFILE, false, true);
				}
			}
			
			@Override
			public void onClick() {
				// A tap has already toggled the thumb without onSwitch; follow the side it took.
				onSwitch(switchButton.side);
			}
		});
		
		// The two labels are added after the switch, so they are drawn over it; they have no click
		// listener, so the switch itself receives the touches.
		params = new LayoutParams(Utils.getRealPixel2(161), Utils.getRealPixel2(60));
		params.addRule(ALIGN_PARENT_LEFT);
		priceTab = new TextView(context);
		priceTab.setText("报价");
		priceTab.setGravity(Gravity.CENTER);
		priceTab.setTextColor(Color.BLACK);
		priceTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		switchContainer.addView(priceTab, params);
		
		params = new LayoutParams(Utils.getRealPixel2(161), Utils.getRealPixel2(60));
		params.addRule(ALIGN_PARENT_RIGHT);
		profileTab = new TextView(context);
		profileTab.setText("个人资料");
		profileTab.setGravity(Gravity.CENTER);
		profileTab.setBackgroundResource(0);
		profileTab.setTextColor(Color.WHITE);
		profileTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		switchContainer.addView(profileTab, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The scroll view is added after blurBackground in the same container, so it draws over
		// the header and scrolls the panes up across it.
		scrollView = new ReboundScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		contentContainer.addView(scrollView, params);
		
		scrollView.setOnScrollChangedListener(new ReboundScrollView.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Each scroll step is counted here; the end-of-content check below uses the scroll
				// offset plus the visible height, e.g. offset 800 plus height 1200 reaches content
				// 2000.
				flushCount++;
				// Reaching the end of the content while the profile tab shows goes back to the
				// price tab.
				if (t + scrollView.getHeight() >= scrollContent.getHeight()) {
					if (currentTab == TAB_PROFILE) {
						switchTab(TAB_PRICE, false, true);
					} 
				}
			}
		});
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollContent = new RelativeLayout(getContext());
		scrollView.addView(scrollContent, params);
		
		// A spacer 534 units tall with no background; it keeps the panes below the header area so
		// the header behind the scroll view stays visible until the user scrolls.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(534));
		DispatchRelativeLayout leftLayout = new DispatchRelativeLayout(context);
		leftLayout.setId(1);
		scrollContent.addView(leftLayout, params);
		leftLayout.setOnDispatchTouchEvent(new DispatchTouchFilter() {
			
			@Override
			public boolean onDispatchTouchEvent(MotionEvent ev) {
				return false;
			}
		});
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// BELOW 1 refers to the spacer, the sibling with id 1 inside scrollContent.
		params.addRule(BELOW, 1);
		pageContainer = new RelativeLayout(context);
		pageContainer.setId(2);
		pageContainer.setBackgroundColor(Color.WHITE);
		scrollContent.addView(pageContainer, params);
		
		/**
		 * ========================
		 * chat layout
		 * ========================
		 */
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		chatLayout = new LinearLayout(context);
		chatLayout.setOrientation(LinearLayout.VERTICAL);
		chatLayout.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		pageContainer.addView(chatLayout, layoutParams);
		
		/**
		 * ========================
		 * Price
		 * ========================
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Gray price row with total price, currency sign, service description and an arrow; it is
		// clickable through the shared listener.
		priceRow = new RelativeLayout(context);
		priceRow.setBackgroundColor(Color.parseColor("#fff2f2f2"));
		priceRow.setPadding(0, Utils.getRealPixel2(40), 0, Utils.getRealPixel2(40));
		priceRow.setOnClickListener(clickListener);
		chatLayout.addView(priceRow, linearParams);
		
		/**
		 * Total price row
		 */
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout1 = new LinearLayout(context);
		linearLayout1.setId(1);
		params.leftMargin = Utils.getRealPixel2(40);
		priceRow.addView(linearLayout1, params);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		TextView text = new TextView(context);
		text.setText("总价格");
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text.setTextColor(Color.BLACK);
		linearLayout1.addView(text, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = Utils.getRealPixel2(10);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		text = new TextView(context);
		text.setText("¥");
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text.setTextColor(Color.BLACK);
		linearLayout1.addView(text, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = Utils.getRealPixel2(10);
		priceText = new TextView(context);
		// The price text size is Utils.getRealPixel2(21) capped at 21 dp: a result of 14 gives 14,
		// a result of 28 gives 21.
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.getRealPixel2(21) > 21 ? 21:Utils.getRealPixel2(21));
		priceText.setTextColor(Color.BLACK);
		linearLayout1.addView(priceText, linearParams);
		
		/**
		 * the arrow icon
		 */
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowParams.addRule(CENTER_VERTICAL);
		arrowParams.addRule(ALIGN_PARENT_RIGHT);
		arrowParams.rightMargin = Utils.getRealPixel2(40);
		ImageView arrow = new ImageView(context);
		arrow.setId(2);
		arrow.setBackgroundResource(2130837692);
		priceRow.addView(arrow, arrowParams);
		
		/**
		 * service description
		 */
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The description goes below the price line (id 1) and stops left of the arrow (id 2), so
		// long text wraps before reaching the arrow.
		params.addRule(BELOW, 1);
		params.addRule(LEFT_OF, 2);
		params.addRule(ALIGN_PARENT_LEFT);
		params.leftMargin = Utils.getRealPixel2(40);
		params.topMargin = Utils.getRealPixel2(30);
		serviceDesText = new TextView(context);
		serviceDesText.setTextColor(Color.parseColor("#ff666666"));
		serviceDesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceRow.addView(serviceDesText, params);
		
		/**
		 * ========================
		 * Message List
		 * ========================
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		chatList = new QuoteChatList(context);
		chatLayout.addView(chatList, linearParams);
		chatList.setFadingEdgeLength(0);
		
		/**
		 * edit view
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(130));
		linearParams.leftMargin = Utils.getRealPixel2(40);
		linearParams.topMargin = Utils.getRealPixel2(30);
		linearParams.rightMargin = Utils.getRealPixel2(40);
		// Reply box of at most three lines, with text starting from the top.
		inputEdit = new EditText(context);
		inputEdit.setBackgroundDrawable(getResources().getDrawable(2130837623));
		inputEdit.setHint("发一条消息");
		inputEdit.setGravity(Gravity.TOP);
		inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		inputEdit.setMaxLines(3);
		chatLayout.addView(inputEdit, linearParams);
		inputEdit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the reply box while the profile tab shows first switches back to the
				// price tab, where the box lives.
				if (currentTab != TAB_PRICE) {
					switchTab(TAB_PRICE, false, true);
				}
				
				// Returning false leaves the touch to the EditText, so focus and the cursor still
				// work as usual.
				return false;
			}
		});
		
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// show the send button only while there is text to send
				boolean hasText = s.length() > 0;
				sendButton.setVisibility(hasText ? VISIBLE : GONE);
				messageButton.setVisibility(hasText ? GONE : VISIBLE);
				callButton.setVisibility(hasText ? GONE : VISIBLE);
			}
		});
		
		
		/**
		 * ========================
		 * Detail layout
		 * ========================
		 */	
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The detail pane starts hidden, matching currentTab starting on the price tab.
		detailLayout = new RelativeLayout(context);
		detailLayout.setVisibility(GONE);
		pageContainer.addView(detailLayout, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout detailContent = new LinearLayout(context);
		detailContent.setOrientation(LinearLayout.VERTICAL);
		detailLayout.addView(detailContent, params);
		
		/**
		 * store
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		// Each profile row is 110 units tall and is hidden by setData when its value is null or
		// empty.
		storeItem = new InfoItemView(this, context);
		detailContent.addView(storeItem, linearParams);
		
		/**
		 * Experience
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		experienceItem = new InfoItemView(this, context);
		detailContent.addView(experienceItem, linearParams);
		
		/**
		 * address
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		addressItem = new InfoItemView(this, context);
		detailContent.addView(addressItem, linearParams);
		
		/**
		 * phone
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		phoneItem = new InfoItemView(this, context);
		phoneItem.setOnClickListener(clickListener);
		// Phone and website rows use a color state list for their content and share the click
		// listener; the website row hides its arrow.
		phoneItem.setContentColor(Utils.createColorStateList(-10641429, -3677448));
		detailContent.addView(phoneItem, linearParams);
		
		/**
		 * website
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		websiteItem = new InfoItemView(this, context);
		websiteItem.setContentColor(Utils.createColorStateList(-10641429, -3677448));
		websiteItem.setArrowVisibility(View.GONE);
		websiteItem.setOnClickListener(clickListener);
		detailContent.addView(websiteItem, linearParams);
		
		/**
		 * comment
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		commentSection = new LinearLayout(context);
		commentSection.setOrientation(LinearLayout.VERTICAL);
		commentSection.setBackgroundColor(0xfff2f2f2);
		detailContent.addView(commentSection, linearParams);
		
		/**
		 * comment header
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(120));
		commentHeader = new TextView(context);
		commentHeader.setTextColor(Color.BLACK);
		commentHeader.setGravity(Gravity.CENTER);
		commentHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		commentSection.addView(commentHeader, linearParams);
		
		/**
		 * comment content
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout commentContainer = new RelativeLayout(context);
		commentSection.addView(commentContainer, linearParams);
		
		// The white comment body starts 30 units down, and the 100-unit avatar added later to the
		// same container is centered at the top, so it overlaps the body's upper edge and is drawn
		// above it.
		LayoutParams commentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		commentParams.topMargin = Utils.getRealPixel2(30);
		LinearLayout commentBody = new LinearLayout(context);
		commentBody.setOrientation(LinearLayout.VERTICAL);
		commentBody.setBackgroundColor(Color.WHITE);
		commentBody.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		commentContainer.addView(commentBody, commentParams);
		
		/**
		 * time and stars
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(50);
		RelativeLayout linearLayout = new RelativeLayout(context);
		commentBody.addView(linearLayout, linearParams);
		
		RelativeLayout.LayoutParams commentbodyParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		commentbodyParams.addRule(ALIGN_PARENT_LEFT);
		commentbodyParams.leftMargin = Utils.getRealPixel2(50);
		commentTime = new TextView(context);
		commentTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		commentTime.setTextColor(0xffaaaaaa);
		linearLayout.addView(commentTime, commentbodyParams);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel2(50);
		commentStars = new StarBar(context);
		linearLayout.addView(commentStars, params);
		
		/**
		 * avatar
		 */
		params = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		params.addRule(CENTER_HORIZONTAL);
		commentAvatar = new RoundedImageView(context);
		commentAvatar.setScaleType(ScaleType.CENTER_CROP);
		commentAvatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
		commentAvatar.setOval(true);
		commentContainer.addView(commentAvatar, params);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_HORIZONTAL;
		linearParams.topMargin = Utils.getRealPixel2(40);
		commentName = new TextView(context);
		commentName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		commentName.setTextColor(Color.BLACK);
		commentName.setSingleLine();
		commentName.setEllipsize(TruncateAt.END);
		commentBody.addView(commentName, linearParams);
		
		/**
		 * description
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(40);
		linearParams.leftMargin = Utils.getRealPixel2(50);
		linearParams.rightMargin = Utils.getRealPixel2(50);
		commentContent = new TextView(context);
		commentContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		commentContent.setTextColor(0xff333333);
		commentBody.addView(commentContent, linearParams);
		
		/**
		 * more comment
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_HORIZONTAL;
		linearParams.topMargin = Utils.getRealPixel2(50);
		commentMore = new TextView(context);
		commentMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		commentMore.setTextColor(Utils.createColorStateList(-10641429, -3677448));
		commentMore.setGravity(Gravity.CENTER);
		commentMore.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		commentMore.setOnClickListener(clickListener);
		commentBody.addView(commentMore, linearParams);

		/**
		 * picture section
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		picSection = new LinearLayout(context);
		picSection.setOrientation(LinearLayout.VERTICAL);
		picSection.setBackgroundColor(Color.WHITE);
		detailContent.addView(picSection, linearParams);
		
		/**
		 * picture title
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(130));
		// Section titles in this pane share one style: 130 units tall, centered, 18 dp black text
		// on a light gray band.
		picTitle = new TextView(context);
		picTitle.setTextColor(Color.BLACK);
		picTitle.setGravity(Gravity.CENTER);
		picTitle.setBackgroundColor(0xfff2f2f2);
		picTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		picSection.addView(picTitle, linearParams);
		
		/**
		 * picture container
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = Utils.getRealPixel2(10);
		linearParams.rightMargin = Utils.getRealPixel2(10);
		// Picture grid receives this page as well as the context; setData passes it the image
		// list.
		picGrid = new PicGridView(this, getContext());
		picGrid.setBackgroundColor(Color.WHITE);
		picGrid.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		picSection.addView(picGrid, linearParams);
		
		/**
		 * ========================
		 * introduce
		 * ========================
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		introSection = new LinearLayout(context);
		introSection.setOrientation(LinearLayout.VERTICAL);
		introSection.setBackgroundColor(Color.WHITE);
		detailContent.addView(introSection, linearParams);
		
		/**
		 * introduce title
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(130));
		introTitle = new TextView(context);
		introTitle.setTextColor(Color.BLACK);
		introTitle.setGravity(Gravity.CENTER);
		introTitle.setBackgroundColor(0xfff2f2f2);
		introTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		introSection.addView(introTitle, linearParams);
		
		/**
		 * introduce content
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(80);
		linearParams.leftMargin = Utils.getRealPixel2(50);
		linearParams.rightMargin = Utils.getRealPixel2(50);
		introText = new TextView(context);
		introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		introText.setTextColor(0xff333333);
		// Introduction text is cut to three lines with an ellipsis; the button below gives access
		// to more.
		introText.setMaxLines(3);
		introText.setEllipsize(TruncateAt.END);
		introSection.addView(introText, linearParams);
		
		/**
		 * more for introduce content
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_HORIZONTAL;
		linearParams.topMargin = Utils.getRealPixel2(50);
		linearParams.bottomMargin = Utils.getRealPixel2(50);
		introMoreButton = new TextView(context);
		introMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		introMoreButton.setTextColor(Utils.createColorStateList(-10641429, -3677448));
		introMoreButton.setText("更多");
		introMoreButton.setGravity(Gravity.CENTER);
		introMoreButton.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		introMoreButton.setOnClickListener(clickListener);
		introSection.addView(introMoreButton, linearParams);
		
		/**
		 * FAQ
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		faqSection = new LinearLayout(context);
		faqSection.setOrientation(LinearLayout.VERTICAL);
		faqSection.setBackgroundColor(Color.WHITE);
		detailContent.addView(faqSection, linearParams);
		
		/**
		 * FAQ header
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(130));
		faqHeader = new TextView(context);
		faqHeader.setTextColor(Color.BLACK);
		faqHeader.setGravity(Gravity.CENTER);
		faqHeader.setBackgroundColor(0xfff2f2f2);
		faqHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		faqSection.addView(faqHeader, linearParams);
		
		/**
		 * FAQ content
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(80);
		linearParams.leftMargin = Utils.getRealPixel2(50);
		linearParams.rightMargin = Utils.getRealPixel2(50);
		faqTitle = new TextView(context);
		faqTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		faqTitle.setTextColor(Color.BLACK);
		faqSection.addView(faqTitle, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(40);
		linearParams.leftMargin = Utils.getRealPixel2(50);
		linearParams.rightMargin = Utils.getRealPixel2(50);
		faqContent = new TextView(context);
		faqContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		faqContent.setTextColor(0xffaaaaaa);
		faqSection.addView(faqContent, linearParams);
		
		/**
		 * FAQ more
		 */
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_HORIZONTAL;
		linearParams.topMargin = Utils.getRealPixel2(50);
		linearParams.bottomMargin = Utils.getRealPixel2(70);
		faqMoreButton = new TextView(context);
		faqMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		faqMoreButton.setTextColor(Utils.createColorStateList(-10641429, -3677448));
		faqMoreButton.setText("更多");
		faqMoreButton.setGravity(Gravity.CENTER);
		faqMoreButton.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		faqMoreButton.setOnClickListener(clickListener);
		faqSection.addView(faqMoreButton, linearParams);
		
		/**
		 * status tips
		 */
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Status tips are centered over the whole page and start hidden; setQuoteId shows their
		// loading state.
		params.addRule(CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, params);
		statusTips.setVisibility(GONE);
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			
			@Override
			public void onRetry() {
				// Retry reloads the current id through the same path as the first load.
				setQuoteId(quoteId);
			}
		});
		
		/**
		 * overlay layout
		 */
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Overlay covers everything except the lowest 350 units and starts hidden; a tap on it
		// hides it again.
		params.bottomMargin = Utils.getRealPixel2(350);
		overlayView = new View(context);
		overlayView.setVisibility(GONE);
		overlayView.setOnClickListener(clickListener);
		addView(overlayView, params);
		
		// Registered for the page's lifetime; onClose removes it, so a page that is never closed
		// stays registered.
		Event.addListener(eventsListener);
	}
	
	/**
	 * Any event id triggers a full reload while the page is shown and has an id. The reload is
	 * posted to the main handler because it shows a ProgressDialog, which needs the UI thread.
	 */
	private OnEventListener eventsListener = new OnEventListener() {
		
		@Override
		public void onEvent(EventId eventId, Object[] params) {
			if (!isShown || quoteId == null) return;
			
			// reload the card on the main thread
			handler.post(new Runnable() {
				@Override
				public void run() {
					requestWithWaitDialog(quoteId);
				}
			});
		}
	};
	
	/**
	 * One listener shared by the buttons and overlays built in initViews; it compares the clicked
	 * view against the fields to choose the action.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Back closes this page through the app's Main instance.
			if (v == backButton) {
				Main.getInstance().closePopupPage(InformationCard.this);
			} else if (v == sendButton) {
				// The send button is only visible while the box holds text, so a message sent from
				// here has at least one character.
				sendMessage(quoteId, inputEdit.getText().toString());
			} else if (v == messageButton) {
				// The message button switches to the price pane and moves focus into the reply
				// box.
				switchTab(TAB_PRICE, false, true);
				inputEdit.requestFocus();
			} else if (v == loadingOverlay || v == overlayView) {
				if (loadingOverlay != null) {
					removeView(loadingOverlay);
					loadingOverlay = null;
				}
				if (overlayView.getVisibility() == VISIBLE) {
					overlayView.setVisibility(GONE);
				}
			}
		}
	};
	
	/**
	 * Shows a blocking wait dialog and reloads the card on a new thread. The context is cast to
	 * Activity, so this page must be built with an Activity context or the cast throws.
	 */
	private void requestWithWaitDialog(final String quoteId) {
		// A dialog from an earlier request is dismissed first, but only while the activity is not
		// finishing.
		if (progressDialog != null) {
			if (!((Activity)getContext()).isFinishing()) {
				progressDialog.dismiss();
			}
		}
		// Indeterminate and not cancelable, so the user cannot dismiss it with back while the
		// request runs.
		progressDialog = ProgressDialog.show(getContext(), "", "请稍等...", true, false);
		
		new Thread(new QuoteCardRefreshTask(this, quoteId)).start();
	}
	
	/**
	 * Sends the message on a new thread behind a blocking dialog, following the same dialog
	 * replacement steps as requestWithWaitDialog.
	 */
	private void sendMessage(final String quoteId, final String message) {
		// Nothing happens while isSending is true.
		if (isSending) return;
		
		if (progressDialog != null) {
			if (!((Activity)getContext()).isFinishing()) {
				progressDialog.dismiss();
			}
		}
		progressDialog = ProgressDialog.show(getContext(), "", "正在发送，请稍等...", true, false);
		
		new Thread(new SendMessageTask(this, quoteId, message)).start();
	}
	
	/**
	 * Fills every view from the card data; a null card is ignored and leaves the views as they
	 * were. It also stores the card, the phone number and the service description link for later
	 * use.
	 */
	final void setData(PageDataInfo.QuoteCardInfo info) {
		if (info == null) return;
		
		titleText.setText(info.nickname);
		cardInfo = info;
		nameText.setText(info.nickname);
		starBar.setStarNum(info.starNum);
		countText.setText(info.countTxt);
		
		// Hire wins over vip: isHire true shows only the hire badge; otherwise the vip badge
		// follows isVIP.
		hireIcon.setVisibility(info.isHire ? View.VISIBLE:View.GONE);
		vipIcon.setVisibility(info.isHire ? View.GONE:(info.isVIP? View.VISIBLE:View.GONE));
		
		actionButton.setVisibility(View.VISIBLE);
		// The action button shows for "review" and "hire" and is hidden for any other or missing
		// status. Each status shows its help layer once, then clears its flag so it does not come
		// back on later loads.
		if (info.btnStatus != null) {
			if (info.btnStatus.equals("review")) {
				actionButton.setText("评价");
				if (Configure.queryHelpFlag("information_review")) {
					showLoadingOverlay(2130837847);
					Configure.clearHelpFlag("information_review");
				}
			} else if (info.btnStatus.equals("hire")) {
				actionButton.setText("选ta");
				if (Configure.queryHelpFlag("information_hire")) {
					showLoadingOverlay(2130837846);
					Configure.clearHelpFlag("information_hire");
				}
			} else {
				actionButton.setVisibility(View.GONE);
			}
		} else {
			actionButton.setVisibility(View.GONE);
		}
		
		priceText.setText(info.price);
		serviceDesText.setText(info.serviceDes);
		serviceDesLink = info.serviceDesUrl;
		
		// An empty or missing message list hides the list view; otherwise the shared buffer is
		// refilled and handed to the list.
		if (info.mMessages == null || info.mMessages.size() == 0) {
			chatList.setVisibility(View.GONE);
		} else {
			chatList.setVisibility(View.VISIBLE);
			
			messages.clear();
			messages.addAll(info.mMessages);
			chatList.setData(messages);
		}
		
		// The avatar is downloaded at 150 units and its blurred copy replaces the header
		// background; a null bitmap keeps the previous background.
		if (info.icon != null) {
			imageLoader.dnImg(info.icon, Utils.getRealPixel2(150), new DnImg.DnImgListener() {
				@Override
				public void loadImg(Bitmap bitmap, String url, Object obj) {
					if (bitmap != null) {
						Drawable drawable = createBlurredDrawable(bitmap);
						blurBackground.setBackgroundDrawable(drawable);
					}
				}
			});
		}
		
		// Each row's visibility is set from its value, but setContent is still called, even with
		// null or an empty string.
		storeItem.setVisibility(info.storeName != null && info.storeName.length() != 0 ? View.VISIBLE:View.GONE);
		storeItem.setContent(info.storeName);
		
		experienceItem.setVisibility(info.experience != null && info.experience.length() != 0 ? View.VISIBLE:View.GONE);
		experienceItem.setContent(info.experience);
		
		addressItem.setVisibility(info.address != null && info.address.length() != 0 ? View.VISIBLE:View.GONE);
		addressItem.setContent(info.address);
		
		phoneItem.setVisibility(info.phone != null && info.phone.length() != 0 ? View.VISIBLE:View.GONE);
		phoneItem.setContent(info.phone);
		phoneNumber = info.phone;
		
		websiteItem.setVisibility(info.website != null && info.website.length() != 0 ? View.VISIBLE:View.GONE);
		websiteItem.setContent(info.website);

		// A missing review hides the whole comment section; the header reuses countTxt, the same
		// text as the count under the stars.
		if (info.mComment == null) {
			commentSection.setVisibility(View.GONE);
		} else {
			commentSection.setVisibility(View.VISIBLE);
			commentHeader.setText(info.countTxt);
			
			commentTime.setText(info.mComment.time);
			commentName.setText(info.mComment.name);
			commentContent.setText(info.mComment.comment);
			// The review rating is doubled before display, so a rating of 4.5 is passed to
			// setStarNum as 9.0.
			commentStars.setStarNum(info.mComment.rating * 2.0f);
			
			if (info.mCommentMore == null || info.mCommentMore.length() == 0) {
				commentMore.setVisibility(View.GONE);
			} else {
				commentMore.setVisibility(View.VISIBLE);
				commentMore.setText(info.mCommentMore);
			}
			
			if (info.mComment.icon != null) {
				imageLoader.dnImg(info.mComment.icon, Utils.getRealPixel2(100), new DnImg.DnImgListener() {
					@Override
					public void loadImg(Bitmap bitmap, String url, Object obj) {
						if (bitmap != null) {
							commentAvatar.setImageBitmap(bitmap);
						}
					}
				});
			}
		}
		
		// The picture title is set even when the section is then hidden for having no images.
		picTitle.setText(info.picTxt);
		if (info.imgs == null || info.imgs.size() == 0) {
			picSection.setVisibility(View.GONE);
		} else {
			picSection.setVisibility(View.VISIBLE);
			picGrid.setImages(info.imgs);
		}
		
		// An introduction of length zero counts as missing and hides the section.
		if (info.intro == null || info.intro.length() < 1) {
			introSection.setVisibility(View.GONE);
		} else {
			introSection.setVisibility(View.VISIBLE);
			introTitle.setText(info.introTxt);
			introText.setText(info.intro);
		}
		
		if (info.mFAQItem == null) {
			faqSection.setVisibility(View.GONE);
		} else {
			faqSection.setVisibility(View.VISIBLE);
			faqHeader.setText(info.faqTxt);
			faqTitle.setText(info.mFAQItem.tilte);
			faqContent.setText(info.mFAQItem.content);
		}
		
		// With more than one message the card shows itself off: after 2000 ms it slides to the
		// profile tab and, 500 ms later, back to the price tab.
		if (info.mMessages != null && info.mMessages.size() > 1) {
			scheduleDelayedSwitch(2000, false);
		}

		
		// A fresh load always reports the price pid, as the page opens on the price tab.
		if (info.mTongjiInfo != null) {
			TongjiModeInfo tjInfo = info.mTongjiInfo;
			tjInfo.pid = PID_PRICE_TAB;
			setTongJiInfo(tjInfo);
		}
	}
	
	/**
	 * Closing unregisters the event listener and hides the soft keyboard; the context must again
	 * be an Activity for the cast.
	 */
	@Override
	public void onClose() {
		super.onClose();
		
		Event.removeListener(eventsListener);
		Utils.hideInput((Activity) getContext());
	}
	
	/**
	 * After the first report, each size change while the page is shown starts a SizeChangedTask on
	 * a new thread with the old and new heights, for example 1200 and 700.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (!isFirstSizeChange) {
			
			if (isShown) {
				new Thread(new SizeChangedTask(this, oldh, h)).start();
			}
		}
		// Cleared on every call, so only the very first size report is skipped.
		isFirstSizeChange = false;
	}

	/**
	 * isShown is set before the base class runs, so anything it triggers already sees the page as
	 * shown.
	 */
	@Override
	public void onStart() {
		isShown = true;
		super.onStart();
	}
	
	/**
	 * isShown is cleared before the base class runs, which stops event reloads and size-change
	 * tasks from then on.
	 */
	@Override
	public void onStop() {
		isShown = false;
		super.onStop();
	}

	/**
	 * Starts loading the card for this id: shows the loading state, hides the content and bottom
	 * bar, and runs QuoteCardLoadTask on a new thread with this page and the id. Retry calls this
	 * again with the stored id.
	 */
	public void setQuoteId(String quoteId) {
		this.quoteId = quoteId;
		
		statusTips.showLoading();
		contentContainer.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		
		new Thread(new QuoteCardLoadTask(this, quoteId)).start();
	}
}
