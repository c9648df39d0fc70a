/*
 * Builds and drives a scrollable detail card for one quote. It has a blurred header with avatar,
 * name, stars and a two-label tab switch, and a white panel below the header. That panel holds
 * either the price, chat list and message box, or a stack of store, address, phone, comment,
 * picture, intro and FAQ sections. initViews builds the whole view tree once from the constructor
 * and registers eventListener; setQuoteId shows the loading tips and starts a background load, and
 * setData fills the sections from a QuoteCardInfo, hiding those with no content. switchTab slides
 * between the two panels, tags statistics with a per-tab pid and can reschedule itself through
 * uiHandler; onClose removes the listener that initViews added.
 */
package com.gardenix.Card;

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
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.PageDataInfo;
import cn.garmevio.pocochat.RoundedImageView;
import com.gardenix.common.statistics.TongjiModeInfo;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Event;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class InformationCard extends BasePage {
	/**
	 * Statistics page id written into the TongjiModeInfo whenever the card shows the TAB_INFO
	 * panel, both in setData and in switchTab.
	 */
	private static final String pidInfoTab = "1220083";
	/**
	 * Statistics page id set on the TongjiModeInfo passed to setTongJiInfo when switchTab moves to
	 * TAB_QUOTE.
	 */
	private static final String pidQuoteTab = "1220084";
	private static final int TAB_INFO = 1;
	private static final int TAB_QUOTE = 2;
	/**
	 * Starts at TAB_INFO, matching initViews where infoPanel is visible and quoteLayout is GONE,
	 * so a first switchTab(TAB_INFO) call does nothing.
	 */
	int currentTab = TAB_INFO;
	private Event.OnEventListener eventListener = new QuoteEventListener(this);
	/**
	 * Bound to the main looper so delayed tab switches posted from switchTabDelayed run on the UI
	 * thread.
	 */
	Handler uiHandler = new Handler(Looper.getMainLooper());
	private OnClickListener clickListener = new ButtonClickListener(this);

	// 用来加载icon
	DnImg imageLoader = new DnImg();
	TextView tabInfoLabel;
	TextView tabQuoteLabel;
	TextView titleText;
	TextView actionButton;
	private TextView priceText;
	RelativeLayout quoteLayout;
	LinearLayout infoPanel;
	ReboundScrollView scrollView;
	ImageButton backButton; // 返回按钮
	TextView sendButton; // 发送
	private RelativeLayout scrollContent;
	private InfoItemView phoneItem;
	private InfoItemView addressItem;
	private TextView countText;
	private ImageView vipBadge;
	private ImageView hireBadge;
	private TextView commentNameText;
	private TextView commentText;
	private TextView nameText;
	InfoItemView websiteItem;
	RoundedImageView avatarImage;
	RoundedImageView commentAvatar;
	String quoteId;
	private StarBar headerStarBar;
	private DispatchRelativeLayout tabBar;
	SwitchButton tabSwitch;
	private RelativeLayout titleBar;
	RelativeLayout contentContainer;
	RelativeLayout sellerPanel;
	RelativeLayout detailsBackground;
	View overlayView;
	private LinearLayout commentLayout;
	private TextView commentCountText;
	private StarBar commentStarBar;
	private TextView commentTimeText;
	TextView commentMoreButton;
	private LinearLayout picLayout;
	private TextView picTitle;
	private ImageStripView picGallery;
	private LinearLayout introLayout;
	private TextView introTitle;
	private TextView introText;
	private LinearLayout faqLayout;
	private TextView faqHeader;
	private TextView faqTitle;
	private TextView faqContent;
	TextView faqMoreButton;
	TextView introMoreButton;
	private InfoItemView storeItem;
	private InfoItemView experienceItem;

	QuoteChatList chatList;
	PageDataInfo.QuoteCardInfo cardInfo;
	EditText messageInput;
	/**
	 * Reused list instance: setData clears and refills it, then hands it to chatList, so chatList
	 * always receives this same object.
	 */
	ArrayList messageList = new ArrayList();
	/**
	 * Copied from cardInfo.phone in setData; it may be null when the card has no phone.
	 */
	String phoneNumber;
	TextView callButton;
	ProgressDialog progressDialog;
	/**
	 * sendMessage starts a new send only while this is false.
	 */
	boolean isSending;
	RelativeLayout bottomBar;
	StatusTips statusTips;
	RelativeLayout maskLayout;
	TextView sendMsgButton;
	/**
	 * FIFO of Integer colours for the title bar; flushPendingColors drains it, and the last colour
	 * polled is the one that stays.
	 */
	Queue pendingColors = new LinkedList();
	/**
	 * Guards flushPendingColors against re-entry while the queue is being drained.
	 */
	private boolean isFlushing;
	int flushCount = 0;
	int pendingState;

	/**
	 * Adds a full-screen dimming layer with the given image pinned to the top centre. The layer is
	 * built only while maskLayout is null, so a second call keeps the first image even when id
	 * differs. The layer is added as the last child, so it draws above everything added in
	 * initViews, and clickListener receives its taps.
	 */
	private void showMask(int id) {
		if (maskLayout == null) {
			LayoutParams lp;
			lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			maskLayout = new RelativeLayout(this.getContext());
			// ARGB colour: alpha 0xd8 is 216 of 255, so the layer is black at about 85 % opacity.
			maskLayout.setBackgroundColor(0xd8000000);
			maskLayout.setOnClickListener(clickListener);
			addView(maskLayout, lp);

			lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			ImageView imageView = new ImageView(this.getContext());
			imageView.setImageResource(id);
			maskLayout.addView(imageView, lp);
		}
	}

	public InformationCard(Context context) {
		super(context);
		// The whole view tree exists once the constructor returns, so setData and setQuoteId can
		// be called right after construction.
		initViews(context);
	}

	/**
	 * Returns a blurred copy of bitmap wrapped in a BitmapDrawable for the header background.
	 * Because scale is 1, the working bitmap has the source size (a 720x400 source gives a 720x400
	 * ARGB_8888 bitmap). The source is drawn into it with bitmap filtering, and FastBlur.doBlur
	 * then runs with radius 10 on that copy.
	 */
	private Drawable blurBitmap(Bitmap bitmap) {
		long startMs = System.currentTimeMillis();

		float radius = 10;
		float scale = 1;

		int width = (int) (bitmap.getWidth() / scale);
		int height = (int) (bitmap.getHeight() / scale);

		// Drawing into a fresh ARGB_8888 bitmap gives doBlur a known pixel format whatever format
		// the decoded resource had.
		Bitmap inputBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(inputBitmap);
		canvas.scale(1 / scale, 1 / scale);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		inputBitmap = FastBlur.doBlur(inputBitmap, (int) radius, true);

		BitmapDrawable drawable = new BitmapDrawable(getResources(),
				inputBitmap);
		return drawable;
	}

	/**
	 * Applies each queued colour to titleBar in turn, so only the final one remains visible. For a
	 * queue of [red, blue], titleBar ends blue. An empty queue changes nothing. isFlushing is
	 * reset after clear(), so a nested call made while draining returns without touching the
	 * queue.
	 */
	final void flushPendingColors() {
		if (isFlushing == false) {
			while (pendingColors.size() > 0) {
				isFlushing = true;
				Integer color = (Integer) pendingColors.poll();
				this.titleBar.setBackgroundColor(color);
			}
			pendingColors.clear();
			isFlushing = false;
		}
	}

	/**
	 * Posts a TabSwitchTask to the main thread after delay milliseconds, carrying the forward flag
	 * through unchanged.
	 */
	private void switchTabDelayed(int delay, boolean forward) {
		uiHandler.postDelayed(new TabSwitchTask(this, forward), delay);
	}

	@SuppressLint("NewApi")
	final void switchTab(int tab, boolean automatic, boolean forward) {
		if (currentTab != tab) {
			// currentTab is updated before any animation starts, so a second call during the 400
			// ms slide already sees the new tab.
			currentTab = tab;
			switch (tab) {
			case TAB_INFO:
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
					quoteLayout.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					AnimatorSet set = new AnimatorSet();
					// With a 1080 px screen, quoteLayout moves from 0 to 1080 (out to the right)
					// while infoPanel moves from -1080 to 0 (in from the left), both over 400 ms.
					ObjectAnimator animator1 = ObjectAnimator.ofFloat(
							quoteLayout, "translationX", 0,
							Utils.getScreenW());
					ObjectAnimator animator2 = ObjectAnimator.ofFloat(
							infoPanel, "translationX", -Utils.getScreenW(), 0);
					set.playTogether(animator1, animator2);
					set.setDuration(400);
					set.setInterpolator(new DecelerateInterpolator());
					set.start();
					set.addListener(new ShowTabAnimListener(this));
				} else {
					// Before Honeycomb, view animations loaded from resources are used and the
					// visibility flips right away, since property animators are unavailable.
					Animation anim;
					anim = AnimationUtils.loadAnimation(getContext(),
							2130968582);
					quoteLayout.startAnimation(anim);
					quoteLayout.setVisibility(View.GONE);
					anim = AnimationUtils.loadAnimation(getContext(),
							2130968578);
					infoPanel.startAnimation(anim);
					infoPanel.setVisibility(View.VISIBLE);
				}
				// The label colours are swapped so the active side's label is black and the other
				// is white.
				tabInfoLabel.setTextColor(0xff000000);
				tabQuoteLabel.setTextColor(0xffffffff);

				if (automatic) {
					switchTabDelayed(500, forward);
				}
				//统计
				if (cardInfo != null && cardInfo.mTongjiInfo != null) {
					TongjiModeInfo tongjiModeInfo = cardInfo.mTongjiInfo;
					tongjiModeInfo.pid = pidInfoTab;
					setTongJiInfo(tongjiModeInfo);
				}
				break;
			case TAB_QUOTE:
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
					quoteLayout.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					AnimatorSet set = new AnimatorSet();
					// Mirror of the info case: infoPanel goes from 0 to -screen width (out to the
					// left) and quoteLayout comes in from +screen width to 0.
					ObjectAnimator animator1 = ObjectAnimator.ofFloat(
							infoPanel, "translationX", 0, -Utils.getScreenW());
					ObjectAnimator animator2 = ObjectAnimator.ofFloat(
							quoteLayout, "translationX", Utils.getScreenW(), 0);
					set.playTogether(animator1, animator2);
					set.setDuration(400);
					set.setInterpolator(new DecelerateInterpolator());
					set.start();
					set.addListener(new HideTabAnimListener(this));
				} else {
					Animation anim;
					anim = AnimationUtils.loadAnimation(getContext(),
							2130968579);
					infoPanel.startAnimation(anim);
					infoPanel.setVisibility(View.GONE);
					anim = AnimationUtils.loadAnimation(getContext(),
							2130968581);
					quoteLayout.startAnimation(anim);
					quoteLayout.setVisibility(View.VISIBLE);
				}
				tabInfoLabel.setTextColor(0xffffffff);
				tabQuoteLabel.setTextColor(0xff000000);
				if (automatic) {
					switchTabDelayed(500, forward);
				}
				//统计
				if (cardInfo != null && cardInfo.mTongjiInfo != null) {
					// Builds a separate TongjiModeInfo from cardInfo.mTongjiInfo and sets
					// pidQuoteTab on that one.
					TongjiModeInfo tongjiModeInfo = new TongjiModeInfo(cardInfo.mTongjiInfo);
					tongjiModeInfo.pid = pidQuoteTab;
					setTongJiInfo(tongjiModeInfo);
				}
				break;
			}
		}
	}

	/**
	 * Builds the page in z-order: bottomBar, contentContainer above it, and titleBar over the top
	 * of contentContainer. Then come the status tips, overlayView and the event registration.
	 * Several siblings rely on numeric ids set here (3 for bottomBar, 1 for the scroll spacer) for
	 * their RelativeLayout rules. Other views reuse id 1 in different parents, which is harmless
	 * because rules resolve only among siblings.
	 */
	private void initViews(Context context) {
		this.setBackgroundColor(0xffffffff);

		LayoutParams lp;

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(109));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		// contentContainer's ABOVE rule refers to this id, so it must be set before that view is
		// laid out.
		bottomBar.setId(3);
		this.addView(bottomBar, lp);

		// Each half-width button is screen width / 2 - 1; on a 1080 px screen that is 539 px per
		// button, leaving a 2 px strip between them.
		lp = new LayoutParams(Utils.getScreenW() / 2 - 1,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sendMsgButton = new TextView(context);
		sendMsgButton.setGravity(Gravity.CENTER);
		sendMsgButton.setText("发消息");
		sendMsgButton.setTextColor(0xffffffff);
		sendMsgButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		sendMsgButton.setOnClickListener(clickListener);
		sendMsgButton.setBackgroundDrawable(Utils.newSelector(context,
				2131099694,
				2131099695));
		bottomBar.addView(sendMsgButton, lp);

		lp = new LayoutParams(Utils.getScreenW() / 2 - 1,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		callButton = new TextView(context);
		callButton.setText("打电话");
		callButton.setGravity(Gravity.CENTER);
		callButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		callButton.setOnClickListener(clickListener);
		callButton.setTextColor(0xffffffff);

		callButton.setBackgroundDrawable(Utils.newSelector(context,
				2131099694,
				2131099695));

		bottomBar.addView(callButton, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Full-width send button stacked over the two half buttons, GONE until something makes it
		// visible.
		sendButton = new TextView(context);
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setText("发送");
		sendButton.setTextColor(0xffffffff);
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		sendButton.setOnClickListener(clickListener);
		sendButton.setVisibility(View.GONE);
		sendButton.setBackgroundDrawable(Utils.newSelector(context,
				2131099694,
				2131099695));
		bottomBar.addView(sendButton, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentContainer = new RelativeLayout(context);
		lp.addRule(RelativeLayout.ABOVE, 3);
		this.addView(contentContainer, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Added after contentContainer so it draws over the top of the scrolling content instead
		// of pushing it down.
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		this.addView(titleBar, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130838019,
				2130838018);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		actionButton = new TextView(getContext());
		actionButton.setText("选ta");
		actionButton.setPadding(Utils.getRealPixel2(30), 0,
				Utils.getRealPixel2(30), 0);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextSize(16);
		actionButton.setTextColor(0xffffffff);
		actionButton.setOnClickListener(clickListener);
		titleBar.addView(actionButton, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleText.setSingleLine();
		// Starts fully transparent (alpha 0), so the title is invisible until some later code
		// changes its colour.
		titleText.setTextColor(Color.argb(0x0, 0xff, 0xff, 0xff));
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setMaxWidth(Utils.getScreenW() / 2);
		titleBar.addView(titleText, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Header background, added as contentContainer's first child so the scroll view added
		// later covers it.
		detailsBackground = new RelativeLayout(context);
		detailsBackground.setBackgroundColor(0xff968282);

		// The decoded resource is blurred once here and the result becomes the header background,
		// replacing the plain colour set just above.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				2130837793);
		Drawable background = blurBitmap(bitmap);
		detailsBackground.setBackgroundDrawable(background);

		contentContainer.addView(detailsBackground, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		headerLayout.setGravity(Gravity.CENTER);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		detailsBackground.addView(headerLayout, lp);

		LinearLayout.LayoutParams llp;
		// Avatar frame is 150 px square and the round image inside it is 148 px, leaving room for
		// the 2 px border.
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(150),
				Utils.getRealPixel2(150));
		llp.topMargin = Utils.getRealPixel2(40);
		RelativeLayout avatarLayout = new RelativeLayout(context);
		avatarLayout.setId(1);
		headerLayout.addView(avatarLayout, llp);

		lp = new LayoutParams(Utils.getRealPixel2(148),
				Utils.getRealPixel2(148));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		avatarImage = new RoundedImageView(context);
		avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarImage.setBorderColor(0xff888888);
		avatarImage.setBorderWidth(2);

		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				2130837737);
		avatarImage.setImageBitmap(bmp);
		avatarImage.setOval(true);
		avatarLayout.addView(avatarImage, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// hireBadge and vipBadge share the top-right corner of the avatar frame; setData never
		// shows both at once.
		hireBadge = new ImageView(context);
		hireBadge.setBackgroundResource(2130837796);
		avatarLayout.addView(hireBadge, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		vipBadge = new ImageView(context);
		vipBadge.setBackgroundResource(2130837799);
		vipBadge.setVisibility(View.GONE);
		avatarLayout.addView(vipBadge, lp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(20);
		nameText = new TextView(context);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		nameText.setTextColor(0xffffffff);
		headerLayout.addView(nameText, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(20);
		headerStarBar = new StarBar(context, true);
		headerLayout.addView(headerStarBar, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(20);
		countText = new TextView(context);
		countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		countText.setTextColor(0xffffffff);
		headerLayout.addView(countText, llp);

		// Tab bar is 322 px wide and each label below is 161 px, so the two labels exactly fill it
		// side by side.
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(322),
				Utils.getRealPixel2(60));
		llp.topMargin = Utils.getRealPixel2(40);
		tabBar = new DispatchRelativeLayout(context);
		tabBar.setBackgroundResource(2130837795);
		headerLayout.addView(tabBar, llp);

		// Touches reaching the tab bar are handed to TabTouchListener before its children get
		// them.
		tabBar.setOnDispatchTouchEvent(new TabTouchListener(this));

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The switch fills the tab bar except for a 1 px top offset, and the two labels are added
		// after it so they draw on top.
		lp.topMargin = 1;
		tabSwitch = new SwitchButton(context);
		tabBar.addView(tabSwitch, lp);
		tabSwitch.setOnSwitchListener(new TabSwitchListener(this));

		lp = new LayoutParams(Utils.getRealPixel2(161),
				Utils.getRealPixel2(60));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tabInfoLabel = new TextView(context);
		tabInfoLabel.setText("报价");
		tabInfoLabel.setGravity(Gravity.CENTER);
		tabInfoLabel.setTextColor(0xff000000);
		tabInfoLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tabBar.addView(tabInfoLabel, lp);

		lp = new LayoutParams(Utils.getRealPixel2(161),
				Utils.getRealPixel2(60));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tabQuoteLabel = new TextView(context);
		tabQuoteLabel.setText("个人资料");
		tabQuoteLabel.setGravity(Gravity.CENTER);
		tabQuoteLabel.setBackgroundResource(0);
		tabQuoteLabel.setTextColor(0xffffffff);
		tabQuoteLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tabBar.addView(tabQuoteLabel, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Added after detailsBackground in contentContainer, so the scroll content slides over the
		// blurred header.
		scrollView = new ReboundScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		contentContainer.addView(scrollView, lp);
		scrollView.setOnScrollChangedListener(new ScrollListener(this));

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		scrollContent = new RelativeLayout(getContext());
		scrollView.addView(scrollContent, lp);

		// A 534 px spacer with no background is the first scroll child, so the header behind it
		// shows through until the user scrolls; its touches go to ContentTouchListener.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(534));
		DispatchRelativeLayout layout = new DispatchRelativeLayout(context);
		layout.setId(1);
		scrollContent.addView(layout, lp);
		layout.setOnDispatchTouchEvent(new ContentTouchListener(this));

		LayoutParams rlp;
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Id 1 here is the spacer above, so the white sellerPanel starts 534 px down inside the
		// scroll content.
		rlp.addRule(RelativeLayout.BELOW, 1);
		sellerPanel = new RelativeLayout(context);
		sellerPanel.setId(2);
		sellerPanel.setBackgroundColor(0xffffffff);

		scrollContent.addView(sellerPanel, rlp);
		LayoutParams llp1;

		llp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Panel shown for TAB_INFO: price row, chat list and message box. It is visible from the
		// start, matching currentTab.
		infoPanel = new LinearLayout(context);
		infoPanel.setOrientation(LinearLayout.VERTICAL);
		infoPanel.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		sellerPanel.addView(infoPanel, llp1);

		LinearLayout.LayoutParams llp3;
		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(120));
		LinearLayout titlePanel = new LinearLayout(context);
		titlePanel.setId(1);
		titlePanel.setGravity(Gravity.CENTER);
		titlePanel.setBackgroundColor(0xfff0f0f0);
		infoPanel.addView(titlePanel, llp3);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView flag = new TextView(context);
		flag.setText("¥");
		flag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		flag.setTextColor(0xff000000);
		titlePanel.addView(flag, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.leftMargin = Utils.getRealPixel2(10);
		priceText = new TextView(context);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		priceText.setTextColor(0xff000000);
		titlePanel.addView(priceText, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.leftMargin = Utils.getRealPixel2(10);

		TextView totalText = new TextView(context);
		totalText.setText("总价格");
		totalText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		totalText.setTextColor(0xffaaaaaa);
		titlePanel.addView(totalText, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		chatList = new QuoteChatList(context);
		infoPanel.addView(chatList, llp);
		chatList.setFadingEdgeLength(0);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(130));
		llp.leftMargin = Utils.getRealPixel2(40);
		llp.topMargin = Utils.getRealPixel2(30);
		llp.rightMargin = Utils.getRealPixel2(40);
		messageInput = new EditText(context);
		messageInput.setBackgroundDrawable(getResources().getDrawable(
				2130837604));
		messageInput.setHint("发一条消息");
		messageInput.setGravity(Gravity.TOP);
		messageInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		messageInput.setMaxLines(3);

		infoPanel.addView(messageInput, llp);
		// Touch and text-change handlers on the input; what they do lives in MessageTouchListener
		// and MessageWatcher.
		messageInput.setOnTouchListener(new MessageTouchListener(this));

		messageInput.addTextChangedListener(new MessageWatcher(this));

		llp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Panel shown for TAB_QUOTE, stacked in the same sellerPanel as infoPanel and hidden until
		// switchTab makes it visible.
		quoteLayout = new RelativeLayout(context);
		quoteLayout.setVisibility(View.GONE);
		sellerPanel.addView(quoteLayout, llp1);

		llp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout quoteInfoPanel = new LinearLayout(context);
		quoteInfoPanel.setOrientation(LinearLayout.VERTICAL);
		quoteLayout.addView(quoteInfoPanel, llp1);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(110));
		storeItem = new InfoItemView(this, context);
		quoteInfoPanel.addView(storeItem, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(110));
		experienceItem = new InfoItemView(this, context);
		quoteInfoPanel.addView(experienceItem, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(110));
		addressItem = new InfoItemView(this, context);
		quoteInfoPanel.addView(addressItem, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(110));
		phoneItem = new InfoItemView(this, context);
		// Only the phone and website rows get click handlers and coloured text, so they act as
		// links.
		phoneItem.setOnClickListener(clickListener);
		phoneItem.setTextColor(Utils.createColorStateList(0xff5d9feb, 0xffc7e2f8));
		quoteInfoPanel.addView(phoneItem, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(110));
		websiteItem = new InfoItemView(this, context);
		websiteItem.setTextColor(Utils.createColorStateList(0xff5d9feb, 0xffc7e2f8));
		// Last row of the list, so its divider is hidden.
		websiteItem.setDividerVisibility(View.GONE);
		websiteItem.setOnClickListener(clickListener);
		quoteInfoPanel.addView(websiteItem, llp3);

		commentLayout = new LinearLayout(context);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		commentLayout.setOrientation(LinearLayout.VERTICAL);
		commentLayout.setBackgroundColor(0xfff2f2f2);

		quoteInfoPanel.addView(commentLayout, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(120));
		commentCountText = new TextView(context);
		commentCountText.setTextColor(0xff000000);
		commentCountText.setGravity(Gravity.CENTER);
		commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		commentLayout.addView(commentCountText, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The comment avatar and body share this container; the body's 30 px top margin and the
		// avatar added after it make the 100 px avatar overlap the top edge of the white body.
		RelativeLayout commentContainer = new RelativeLayout(context);
		commentLayout.addView(commentContainer, llp3);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(30);
		LinearLayout commentbodyLayout = new LinearLayout(context);
		commentbodyLayout.setOrientation(LinearLayout.VERTICAL);
		commentbodyLayout.setBackgroundColor(0xffffffff);
		commentbodyLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		commentContainer.addView(commentbodyLayout, lp);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp3.topMargin = Utils.getRealPixel2(50);
		RelativeLayout commentHeadLayout = new RelativeLayout(context);
		commentbodyLayout.addView(commentHeadLayout, llp3);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.leftMargin = Utils.getRealPixel2(50);
		commentTimeText = new TextView(context);
		commentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		commentTimeText.setTextColor(0xffaaaaaa);
		commentHeadLayout.addView(commentTimeText, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(50);
		commentStarBar = new StarBar(context);
		commentHeadLayout.addView(commentStarBar, lp);

		lp = new LayoutParams(Utils.getRealPixel2(100),
				Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		commentAvatar = new RoundedImageView(context);
		commentAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

		Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),
				2130837737);
		commentAvatar.setImageBitmap(bmp1);
		commentAvatar.setOval(true);
		commentContainer.addView(commentAvatar, lp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = Utils.getRealPixel2(40);
		commentNameText = new TextView(context);
		commentNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		commentNameText.setTextColor(0xff000000);
		commentNameText.setSingleLine();
		commentNameText.setEllipsize(TextUtils.TruncateAt.END);
		commentbodyLayout.addView(commentNameText, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(40);
		llp.leftMargin = Utils.getRealPixel2(50);
		llp.rightMargin = Utils.getRealPixel2(50);
		commentText = new TextView(context);
		commentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		commentText.setTextColor(0xff333333);
		commentbodyLayout.addView(commentText, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = Utils.getRealPixel2(50);
		commentMoreButton = new TextView(context);
		commentMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		commentMoreButton.setTextColor(Utils.createColorStateList(0xff5d9feb,
				0xffc7e2f8));
		commentMoreButton.setGravity(Gravity.CENTER);
		commentMoreButton.setPadding(0, Utils.getRealPixel2(30), 0,
				Utils.getRealPixel2(30));
		commentMoreButton.setOnClickListener(clickListener);
		commentbodyLayout.addView(commentMoreButton, llp);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		picLayout = new LinearLayout(context);
		picLayout.setOrientation(LinearLayout.VERTICAL);
		picLayout.setBackgroundColor(0xffffffff);

		quoteInfoPanel.addView(picLayout, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(130));
		picTitle = new TextView(context);
		picTitle.setTextColor(0xff000000);
		picTitle.setGravity(Gravity.CENTER);
		picTitle.setBackgroundColor(0xfff2f2f2);
		picTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		picLayout.addView(picTitle, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp3.leftMargin = Utils.getRealPixel2(10);
		llp3.rightMargin = Utils.getRealPixel2(10);
		// ImageStripView is given this card as well as the context, so it can reach back into the
		// page.
		picGallery = new ImageStripView(this, getContext());
		picGallery.setBackgroundColor(0xffffffff);
		picGallery.setPadding(0, Utils.getRealPixel2(30), 0,
				Utils.getRealPixel2(30));

		picLayout.addView(picGallery, llp3);
		introLayout = new LinearLayout(context);
		introLayout.setOrientation(LinearLayout.VERTICAL);
		introLayout.setBackgroundColor(0xffffffff);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		quoteInfoPanel.addView(introLayout, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(130));
		introTitle = new TextView(context);
		introTitle.setTextColor(0xff000000);
		introTitle.setGravity(Gravity.CENTER);
		introTitle.setBackgroundColor(0xfff2f2f2);
		introTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		introLayout.addView(introTitle, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp3.topMargin = Utils.getRealPixel2(80);
		llp3.leftMargin = Utils.getRealPixel2(50);
		llp3.rightMargin = Utils.getRealPixel2(50);
		introText = new TextView(context);
		introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		introText.setTextColor(0xff333333);
		introText.setMaxLines(3);
		introText.setEllipsize(TextUtils.TruncateAt.END);
		introLayout.addView(introText, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp3.gravity = Gravity.CENTER_HORIZONTAL;
		llp3.topMargin = Utils.getRealPixel2(50);
		llp3.bottomMargin = Utils.getRealPixel2(50);
		introMoreButton = new TextView(context);
		introMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		introMoreButton.setTextColor(Utils.createColorStateList(0xff5d9feb,
				0xffc7e2f8));
		introMoreButton.setText("更多");
		introMoreButton.setGravity(Gravity.CENTER);
		introMoreButton.setPadding(0, Utils.getRealPixel2(30), 0,
				Utils.getRealPixel2(30));
		introMoreButton.setOnClickListener(clickListener);
		introLayout.addView(introMoreButton, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		faqLayout = new LinearLayout(context);
		faqLayout.setOrientation(LinearLayout.VERTICAL);
		faqLayout.setBackgroundColor(0xffffffff);

		quoteInfoPanel.addView(faqLayout, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(130));
		faqHeader = new TextView(context);
		faqHeader.setTextColor(0xff000000);
		faqHeader.setGravity(Gravity.CENTER);
		faqHeader.setBackgroundColor(0xfff2f2f2);
		faqHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		faqLayout.addView(faqHeader, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp3.topMargin = Utils.getRealPixel2(80);
		llp3.leftMargin = Utils.getRealPixel2(50);
		llp3.rightMargin = Utils.getRealPixel2(50);
		faqTitle = new TextView(context);
		faqTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		faqTitle.setTextColor(0xff000000);
		faqLayout.addView(faqTitle, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp3.topMargin = Utils.getRealPixel2(40);
		llp3.leftMargin = Utils.getRealPixel2(50);
		llp3.rightMargin = Utils.getRealPixel2(50);
		faqContent = new TextView(context);
		faqContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		faqContent.setTextColor(0xffaaaaaa);
		faqLayout.addView(faqContent, llp3);

		llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp3.gravity = Gravity.CENTER_HORIZONTAL;
		llp3.topMargin = Utils.getRealPixel2(50);
		llp3.bottomMargin = Utils.getRealPixel2(70);
		faqMoreButton = new TextView(context);
		faqMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		faqMoreButton.setTextColor(Utils.createColorStateList(0xff5d9feb,
				0xffc7e2f8));
		faqMoreButton.setText("更多");
		faqMoreButton.setGravity(Gravity.CENTER);
		faqMoreButton.setPadding(0, Utils.getRealPixel2(30), 0,
				Utils.getRealPixel2(30));
		faqMoreButton.setOnClickListener(clickListener);
		faqLayout.addView(faqMoreButton, llp3);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		this.addView(statusTips, lp);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnRetryListener(new RetryListener(this));

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Transparent click catcher over everything except the bottom 350 px, GONE until something
		// shows it.
		lp.bottomMargin = Utils.getRealPixel2(350);
		overlayView = new View(context);
		overlayView.setVisibility(View.GONE);
		overlayView.setOnClickListener(clickListener);
		this.addView(overlayView, lp);

		// Must be matched by Event.removeListener, which onClose performs.
		Event.addListener(eventListener);
	}

	/**
	 * Replaces any existing progress dialog with a new indeterminate, non-cancelable one, then
	 * runs RequestTask on a new thread. The old dialog is dismissed only while the hosting
	 * Activity is not finishing. getContext() must be an Activity because of the cast.
	 */
	private void requestQuote(String quoteId) {
		if (progressDialog != null) {
			if (!((Activity) this.getContext()).isFinishing()) {
				progressDialog.dismiss();
			}
		}
		progressDialog = ProgressDialog.show(getContext(), "", "请稍等...", true,
				false);
		new Thread(new RequestTask(this, quoteId)).start();
	}

	/**
	 * Does nothing while isSending is true, so a second tap during a send does not open a second
	 * dialog or thread. Otherwise it follows the same dialog swap as requestQuote and runs
	 * SendMessageTask off the UI thread.
	 */
	private void sendMessage(String message, String quoteId) {
		if (!this.isSending) {
			if (progressDialog != null) {
				if (!((Activity) this.getContext()).isFinishing()) {
					progressDialog.dismiss();
				}
			}
			progressDialog = ProgressDialog.show(getContext(), "", "正在发送，请稍等...",
					true, false);
			new Thread(new SendMessageTask(this, message, quoteId)).start();
		}

	}

	/**
	 * Fills the page from cardInfo, doing nothing at all for null. Each optional row is GONE
	 * unless its string is non-null and non-empty. setText is still called with the raw value, so
	 * a later non-empty value needs no extra step. More than one message schedules an automatic
	 * tab switch two seconds later. The statistics pid is reset to pidInfoTab each call.
	 */
	final void setData(PageDataInfo.QuoteCardInfo cardInfo) {
		if (cardInfo != null) {
			titleText.setText(cardInfo.nickname);
			this.cardInfo = cardInfo;
			nameText.setText(cardInfo.nickname);
			// The rating is doubled before reaching StarBar, so a starNum of 4 is passed as 8.
			headerStarBar.setStarNum(cardInfo.starNum * 2);
			countText.setText(cardInfo.countTxt);
			hireBadge.setVisibility(cardInfo.isHire ? View.VISIBLE : View.GONE);
			// vipBadge is shown only when the card is not a hire and isVIP is true; isHire wins
			// over isVIP.
			vipBadge.setVisibility(cardInfo.isHire ? View.GONE
					: (cardInfo.isVIP ? View.VISIBLE : View.GONE));
			actionButton.setVisibility(View.VISIBLE);
			// Only "review" and "hire" keep the action button visible, with matching text. Any
			// other value, or null, hides it. Each status shows its help mask once and then clears
			// its help flag, so the mask does not reappear on later calls.
			if (cardInfo.btnStatus != null) {
				if (cardInfo.btnStatus.equals("review")) {
					actionButton.setText("评价");
					if (Configure.queryHelpFlag("information_review")) {
						showMask(2130837792);
						Configure.clearHelpFlag("information_review");
					}
				} else if (cardInfo.btnStatus.equals("hire")) {
					actionButton.setText("选ta");
					if (Configure.queryHelpFlag("information_hire")) {
						showMask(2130837791);
						Configure.clearHelpFlag("information_hire");
					}
				} else {
					actionButton.setVisibility(View.GONE);
				}
			} else {
				actionButton.setVisibility(View.GONE);
			}

			priceText.setText(cardInfo.price);
			// The list is cleared and refilled rather than replaced, so chatList keeps the same
			// ArrayList instance across calls.
			if (cardInfo.mMessages != null && cardInfo.mMessages.size() != 0) {
				chatList.setVisibility(View.VISIBLE);
				this.messageList.clear();
				this.messageList.addAll(cardInfo.mMessages);
				chatList.setData(this.messageList);
			} else {
				chatList.setVisibility(View.GONE);
			}
			// The avatar is fetched at 150 px to match the header frame; CardImageCallback
			// receives the result together with this cardInfo.
			if (cardInfo.icon != null) {
				imageLoader.dnImg(cardInfo.icon, Utils.getRealPixel2(150),
						new CardImageCallback(this, cardInfo));
			}
			storeItem.setVisibility(cardInfo.storeName != null
					&& cardInfo.storeName.length() != 0 ? View.VISIBLE
					: View.GONE);
			storeItem.setText(cardInfo.storeName);
			experienceItem.setVisibility(cardInfo.experience != null
					&& cardInfo.experience.length() != 0 ? View.VISIBLE
					: View.GONE);
			experienceItem.setText(cardInfo.experience);
			addressItem
					.setVisibility(cardInfo.address != null
							&& cardInfo.address.length() != 0 ? View.VISIBLE
							: View.GONE);
			addressItem.setText(cardInfo.address);
			phoneItem.setVisibility(cardInfo.phone != null
					&& cardInfo.phone.length() != 0 ? View.VISIBLE : View.GONE);
			phoneItem.setText(cardInfo.phone);
			// Kept for the call button; the phone row's visibility and this field come from the
			// same value.
			phoneNumber = cardInfo.phone;
			websiteItem
					.setVisibility(cardInfo.website != null
							&& cardInfo.website.length() != 0 ? View.VISIBLE
							: View.GONE);
			websiteItem.setText(cardInfo.website);

			if (cardInfo.mComment != null) {
				commentLayout.setVisibility(View.VISIBLE);
				// The comment heading reuses countTxt, the same text shown under the name in the
				// header.
				commentCountText.setText(cardInfo.countTxt);
				commentTimeText.setText(cardInfo.mComment.time);
				commentNameText.setText(cardInfo.mComment.name);
				commentText.setText(cardInfo.mComment.comment);
				// Same doubling as the header stars: a rating of 3 is passed as 6.
				commentStarBar.setStarNum(cardInfo.mComment.rating * 2);

				if (cardInfo.mCommentMore != null
						&& cardInfo.mCommentMore.length() != 0) {
					commentMoreButton.setVisibility(View.VISIBLE);
					commentMoreButton.setText(cardInfo.mCommentMore);
				} else {
					this.commentMoreButton.setVisibility(View.GONE);
				}
				// The commenter's avatar is fetched at 100 px, matching the comment avatar's
				// layout size.
				if (cardInfo.mComment.icon != null) {
					imageLoader.dnImg(cardInfo.mComment.icon,
							Utils.getRealPixel2(100), new CommentImageCallback(
									this, cardInfo));
				}
			} else {
				commentLayout.setVisibility(View.GONE);
			}
			picTitle.setText(cardInfo.picTxt);
			if (cardInfo.imgs != null && cardInfo.imgs.size() != 0) {
				picLayout.setVisibility(View.VISIBLE);
				picGallery.setImages(cardInfo.imgs);
			} else {
				picLayout.setVisibility(View.GONE);
			}

			// An intro of length 0 counts as absent, like null, and hides the whole intro block
			// including its title.
			if (cardInfo.intro == null || cardInfo.intro.length() < 1) {
				introLayout.setVisibility(View.GONE);
			} else {
				introLayout.setVisibility(View.VISIBLE);
				introTitle.setText(cardInfo.introTxt);
				introText.setText(cardInfo.intro);

			}
			if (cardInfo.mFAQItem == null) {
				faqLayout.setVisibility(View.GONE);
			} else {
				faqLayout.setVisibility(View.VISIBLE);
				faqHeader.setText(cardInfo.faqTxt);
				faqTitle.setText(cardInfo.mFAQItem.tilte);
				faqContent.setText(cardInfo.mFAQItem.content);
			}
			//分页
			if (cardInfo.mMessages != null && cardInfo.mMessages.size() > 1) {
				switchTabDelayed(2000, false);
			}
			//统计
			if (cardInfo.mTongjiInfo != null) {
				// Same as the TAB_INFO case in switchTab: the pid is written into
				// cardInfo.mTongjiInfo itself.
				TongjiModeInfo tongjiModeInfo = cardInfo.mTongjiInfo;
				tongjiModeInfo.pid = pidInfoTab;
				setTongJiInfo(tongjiModeInfo);
			}
		}
	}

	@Override
	public void onClose() {
		super.onClose();

		Event.removeListener(eventListener);
		Utils.hideInput((Activity) this.getContext());
	}

	/**
	 * True until the first onSizeChanged, so the initial layout pass never starts a ResizeTask.
	 */
	private boolean firstSize = true;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!firstSize && visible) {
			new Thread(new ResizeTask(this, oldh, h)).start();
		}
		firstSize = false;
	}

	/**
	 * Set by onStart and cleared by onStop; onSizeChanged reads it to decide whether to react.
	 */
	private boolean visible = false;

	@Override
	public boolean onStart() {
		visible = true;
		return super.onStart();
	}

	@Override
	public boolean onStop() {
		visible = false;
		return super.onStop();
	}

	/**
	 * Stores the id, shows the loading tips, hides the content and bottom bar, and starts
	 * QuoteLoadTask on a background thread. The hidden views stay GONE until some other code makes
	 * them visible again.
	 */
	public void setQuoteId(String id) {
		quoteId = id;
		statusTips.showLoading();
		contentContainer.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		new Thread(new QuoteLoadTask(this, id)).start();
	}

}
