/*
 * Builds the "mine" page entirely in code: a pull-to-refresh container holds a scroll view with a
 * header (avatar, user name, level icon, points), a hidden bind-tips row, a trader button strip, a
 * wallet row with three summary cells, and a column of item rows, with a bottom navigation bar and
 * a status overlay on top. The constructor fills myCenterInfo from the cache and calls refreshUi,
 * which copies that data into the views. onStart, when logged in, calls loadMyCenterInfo, which
 * uses the loading flag so that only one MineLoadDataRunnable thread starts at a time.
 * getMyCenterInfo and loadBalance make their ServiceUtils requests on the calling thread and
 * return the results, and loadBalance posts its view updates through uiHandler. onClose stops the
 * shared image loader before the base class closes.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.AlertBtmChooseDialog;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NumberHighlightTextView;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.SharepreferenceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePage extends BasePage {
	
	/**
	 * Passed to the statistics layer through TongjiModeInfo in the first constructor, paired with
	 * MID_MINEPAGE.
	 */
	public static final String PID_MINEPAGE = "1220004";
	public static final String MID_MINEPAGE = "122LB08002";
	/**
	 * Static, so its value is shared by every MinePage instance; refreshUi shows the bind-tips row
	 * only while it is false.
	 */
	public static boolean showedTips = false;
	/**
	 * Static and true at start; refreshUi shows the settings tip text and image only while it is
	 * true.
	 */
	public static boolean showedOtherAcountOrder = true;
	
	private ScrollView scrollView;
	private LinearLayout mainLayout;
	private RelativeLayout contentLayout;
	
	RelativeLayout balanceLayout;
	RoundedImageView avatarImage;
	private TextView userNameText;
	private NumberHighlightTextView pointsText;
	ImageView levelIcon;
	LinearLayout bindTipsLayout;
	ImageView bindTipsIcon;
	RelativeLayout bindTipsRow;
	private TextView bindTipsText;
	
	MineItemView favoriteItem;
	MineItemView walletItem;
	MineItemView customerServiceItem;
	MineItemView settingItem;
	MineItemView memberCenterItem;
	MineItemView becomeSellerItem;
	StatusTips statusTips;
	MineItemView couponItem;
	MineSummaryItemView walletSubItemLeft;
	MineSummaryItemView walletSubItemMiddle;
	MineSummaryItemView walletSubItemRight;
	LinearLayout walletSubLayout;
	private LinearLayout traderBtnLayout;
	
	/**
	 * Bound to the main looper, so runnables posted from the loading thread run on the UI thread,
	 * where views may be touched.
	 */
	Handler	uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set to true just before the data thread starts; while it is true, loadMyCenterInfo starts no
	 * new thread.
	 */
	boolean loading = false;
	
	/**
	 * Holds the cached or most recently loaded center data; when it is null, refreshUi blanks the
	 * name and points, and loadMyCenterInfo shows the loading overlay.
	 */
	PageDataInfo.MyCenter myCenterInfo;
	PageDataInfo.WalletItemInfo walletBalance = null;
	RefreshableView refreshView;
	private BottomNavigationBar bottomBar;
	
	/**
	 * Only this constructor builds the view tree and registers statistics info; the two
	 * AttributeSet constructors below only call super.
	 */
	public MinePage(Context context) {
		super(context);
		initViews(context);
		
		TongjiModeInfo tongji = new TongjiModeInfo();
		tongji.pid = PID_MINEPAGE;
		tongji.mid = MID_MINEPAGE;
		setTongJiInfo(tongji);
	}

	public MinePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MinePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	/**
	 * Runs each time the page starts, so a logged-in user gets fresh data on every return to the
	 * page; false means no wallet loading indicator and no result toast.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if(Configure.isLogin()){
			loadMyCenterInfo(false);
		} 
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
	}	
	/**
	 * The order of addView calls matters: in a RelativeLayout, later children draw above earlier
	 * ones, so the bottom bar covers the refresh view, and statusTips, added last, covers both.
	 */
	private void initViews(Context content){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		refreshView = new RefreshableView(content);
		refreshView.setOrientation(LinearLayout.VERTICAL);
		refreshView.setBackgroundColor(0xfff3fdff);
		addView(refreshView, params);
		
		refreshView.setRefreshListener(refreshListener);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new BottomNavigationBar(content);
		addView(bottomBar, params);
		bottomBar.switchToMy();

		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView = new ScrollView(content);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setBackgroundColor(getResources().getColor(2131099693));
		refreshView.addView(scrollView, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new RelativeLayout(content);
		// The bottom padding of 148 is larger than the bar's height of 98, so the last row can
		// scroll up clear of the bottom bar.
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(148));
		scrollView.addView(contentLayout, params);
		
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayout = new LinearLayout(content);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(mainLayout, params);
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(288));
		RelativeLayout headLayout = new RelativeLayout(content);
		headLayout.setBackgroundResource(2130837849);
		mainLayout.addView(headLayout, linearParams);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(88));
		RelativeLayout topbar = new RelativeLayout(content);
		headLayout.addView(topbar, params);
		
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(88));
		btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageButton settingBtn = new ImageButton(content);
		settingBtn.setButtonImage(2130837891, 2130837893);
		// The top bar button scans a QR code; settings open from the settings row.
		settingBtn.setOnClickListener(new MineQRCodeClickListener(this));
		topbar.addView(settingBtn, btnParams);
		
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(120));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = Utils.getRealPixel2(40);
		
		balanceLayout = new RelativeLayout(content);
		headLayout.addView(balanceLayout, params);
		balanceLayout.setOnClickListener(clickListener);
		
		
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.leftMargin = Utils.getRealPixel2(30);
		avatarImage = new RoundedImageView(content);
		avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarImage.setCornerRadius(Utils.getRealPixel2(10));
		avatarImage.setBorderWidth(1);
		avatarImage.setBorderColor(0xffebebeb);
		avatarImage.setMutateBackground(true);
		avatarImage.setOval(true);
		// Id 1 is what the RIGHT_OF rule on userInfoLayout refers to; RelativeLayout rules resolve
		// only among siblings.
		avatarImage.setId(1);
		avatarImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
		balanceLayout.addView(avatarImage, params3);
		
		// 头像右侧：用户名、等级图标和积分
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params5.addRule(RelativeLayout.RIGHT_OF, 1);
		params5.addRule(RelativeLayout.CENTER_VERTICAL);
		params5.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout userInfoLayout = new RelativeLayout(content);
		balanceLayout.addView(userInfoLayout, params5);
		
		params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This local shadows the contentLayout field; from here to the end of initViews, the name
		// means this name-and-level row, whose id 2 anchors pointsText below it.
		RelativeLayout contentLayout = new RelativeLayout(content);
		contentLayout.setId(2);
		userInfoLayout.addView(contentLayout, params3);
		
		params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		userNameText = new TextView(content);
		userNameText.setTextColor(0xff555555);
		userNameText.setSingleLine();
		// Reusing id 1 does not clash with the avatar, because this view lives in a different
		// parent and rules resolve among siblings.
		userNameText.setId(1);
		userNameText.setEllipsize(TextUtils.TruncateAt.END);
		// Capping the width at half the screen and ellipsizing the end keeps a long name from
		// pushing the level icon out of view.
		userNameText.setMaxWidth(Utils.getScreenW()/2);
		userNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		contentLayout.addView(userNameText, params3);
		
		params5 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
		params5.addRule(RelativeLayout.CENTER_VERTICAL);
		params5.addRule(RelativeLayout.RIGHT_OF, userNameText.getId());
		params5.leftMargin = Utils.getRealPixel2(15);
		levelIcon = new ImageView(content);
		levelIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		contentLayout.addView(levelIcon, params5);
		
		params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params5.addRule(RelativeLayout.BELOW, 2);
		params5.topMargin = Utils.getRealPixel2(10);
		pointsText = new NumberHighlightTextView(content);
		pointsText.setHighlightTextColor(0xfffe9920);
		pointsText.setTextColor(0xffaaaaaa);
		pointsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		userInfoLayout.addView(pointsText, params5);
		
		params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params5.addRule(RelativeLayout.CENTER_VERTICAL);
		params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params5.rightMargin = Utils.getRealPixel2(30);
		
		ImageView arrowImage = new ImageView(content);
		arrowImage.setId(3);
		arrowImage.setBackgroundResource(2130837848);
		balanceLayout.addView(arrowImage, params5);
		
		// 绑定提示
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		bindTipsLayout = new LinearLayout(content);
		bindTipsLayout.setBackgroundColor(0xfffff9e6);
		mainLayout.addView(bindTipsLayout, linearParams);
		
		// Kept gone until refreshUi finds bind tips with a key.
		bindTipsLayout.setVisibility(View.GONE);
		
		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		linearParams.leftMargin = Utils.getRealPixel2(30);
		
		bindTipsIcon = new ImageView(content);
		bindTipsIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bindTipsIcon.setImageResource(2130837847);
		bindTipsLayout.addView(bindTipsIcon, linearParams);
		bindTipsIcon.setOnClickListener(clickListener);
		
		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		linearParams.leftMargin = Utils.getRealPixel2(20);
		bindTipsRow = new RelativeLayout(content);
		bindTipsLayout.addView(bindTipsRow, linearParams);
		bindTipsRow.setOnClickListener(clickListener);
		
		
		params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		bindTipsText = new TextView(content);
		bindTipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		bindTipsText.setTextColor(0xFF9D704F);
		bindTipsRow.addView(bindTipsText, params3);
		
		params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.rightMargin = Utils.getRealPixel2(30);
		ImageView arrow = new ImageView(content);
		arrow.setImageResource(2130837568);
		bindTipsRow.addView(arrow, params3);

		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		traderBtnLayout = new LinearLayout(content);
		traderBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		traderBtnLayout.setBackgroundColor(0xFFFFFFFF);
		mainLayout.addView(traderBtnLayout, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		linearParams.topMargin = Utils.getRealPixel2(20);
		
		walletItem = new MineItemView(this, content);
		walletItem.setTitle("我的钱包");
		walletItem.setTopDividerVisibility(View.GONE);
		walletItem.setOnClickListener(clickListener);
		// Placeholder count text shown until wallet data replaces it.
		walletItem.setCountText("获取金额中...");
		walletItem.setCountTextColor(0xFFAAAAAA);
		mainLayout.addView(walletItem, linearParams);
		
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		walletSubLayout = new LinearLayout(content);
		walletSubLayout.setBackgroundResource(2131099694);
		mainLayout.addView(walletSubLayout, linearParams);
		// Hidden until loadBalance receives a wallet result.
		walletSubLayout.setVisibility(View.GONE);
		
		// With MATCH_PARENT widths and equal weights of 1, each of the three cells ends up a third
		// of the row: each is given the row width W, the excess W − 3W = −2W is shared equally,
		// and each cell gets W − 2W/3 = W/3.
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.weight = 1;
		walletSubItemLeft = new MineSummaryItemView(this, content);
		walletSubLayout.addView(walletSubItemLeft, linearParams);
		walletSubItemLeft.setOnClickListener(clickListener);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.weight = 1;
		walletSubItemMiddle = new MineSummaryItemView(this, content);
		walletSubLayout.addView(walletSubItemMiddle, linearParams);
		walletSubItemMiddle.setOnClickListener(clickListener);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.weight = 1;
		walletSubItemRight = new MineSummaryItemView(this, content);
		walletSubLayout.addView(walletSubItemRight, linearParams);
		walletSubItemRight.setOnClickListener(clickListener);
		
		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		linearParams.topMargin = Utils.getRealPixel2(20);
		couponItem = new MineItemView(this, content);
		couponItem.setIconResource(2130837872);
		couponItem.setTitle("签到券");
		couponItem.setTopDividerVisibility(View.GONE);
		couponItem.setOnClickListener(clickListener);

		
		mainLayout.addView(couponItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		memberCenterItem = new MineItemView(this, content);
		memberCenterItem.setIconResource(2130837876);
		memberCenterItem.setTitle("会员中心");
		memberCenterItem.setTopDividerVisibility(View.GONE);
		memberCenterItem.setOnClickListener(clickListener);
		mainLayout.addView(memberCenterItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		favoriteItem = new MineItemView(this, content);
		favoriteItem.setIconResource(2130837871);
		favoriteItem.setTitle("我的收藏");
		favoriteItem.setBottomDividerVisibility(View.GONE);
		favoriteItem.setOnClickListener(clickListener);
		mainLayout.addView(favoriteItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		linearParams.topMargin = Utils.getRealPixel2(20);
		customerServiceItem = new MineItemView(this, content);
		customerServiceItem.setIconResource(2130837873);
		customerServiceItem.setTitle("咨询客服");
		customerServiceItem.setTopDividerVisibility(View.GONE);
		customerServiceItem.setBottomDividerVisibility(View.GONE);
		customerServiceItem.setOnClickListener(clickListener);
		mainLayout.addView(customerServiceItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		linearParams.topMargin = Utils.getRealPixel2(20);
		
		becomeSellerItem = new MineItemView(this, content);
		becomeSellerItem.setIconResource(2130837874);
		becomeSellerItem.setTitle("成为商家");
		becomeSellerItem.setTopDividerVisibility(View.GONE);
		becomeSellerItem.setBottomDividerVisibility(View.GONE);
		becomeSellerItem.setCountTextColor(0xFFAAAAAA);
		becomeSellerItem.setOnClickListener(clickListener);
		mainLayout.addView(becomeSellerItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		linearParams.topMargin = Utils.getRealPixel2(20);
		
		settingItem = new MineItemView(this, content);
		settingItem.setIconResource(2130837875);
		settingItem.setTitle("设置");
		settingItem.setBottomDividerVisibility(View.GONE);
		settingItem.setTopDividerVisibility(View.GONE);
		settingItem.setCountTextColor(0xFF999999);
		settingItem.setOnClickListener(clickListener);
		mainLayout.addView(settingItem, linearParams);
		
		// Centered over the whole page rather than inside the scroll view, so the overlay stays in
		// place while the content scrolls.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(content);
		addView(statusTips, params2);
		statusTips.setVisibility(View.GONE);
		// The overlay and the refresh view are mutually exclusive. Showing the tips hides the
		// refresh view.
		statusTips.setOnVisibleChangeListener(new MineTipsVisibleChangeListener(this));
		statusTips.setOnRetryListener(new MineTipsRetryListener(this));
		// 先显示缓存数据，没有缓存时显示加载状态
		myCenterInfo = ServiceUtils.getMyCenterInfoCache();
		statusTips.setVisibility(myCenterInfo == null ? View.VISIBLE : View.GONE);
		// Runs even when the cache is empty, in which case it blanks the name and points text.
		refreshUi();
	}
	
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}
	
	/**
	 * A field initializer runs after super() and before the constructor body, so this listener
	 * already exists when initViews wires it up, even though it is declared below. The same holds
	 * for itemClickListener, imageLoader and refreshListener.
	 */
	private OnClickListener clickListener = new MineItemClickListener(this);
	
	/**
	 * Must run on the UI thread, since it writes to views directly; any row whose data is missing
	 * keeps whatever it showed before.
	 */
	final void refreshUi() {
		if (myCenterInfo != null) {
			userNameText.setText(myCenterInfo.userName);
			// The number and unit are joined with no separator: pointsNum 120 and pointsUnit "
			// pts" give "120 pts".
			pointsText.setText(String.valueOf(myCenterInfo.pointsNum) + myCenterInfo.pointsUnit);
			
			loadImage(myCenterInfo.icon, Utils.getRealPixel2(100));
			loadImage(myCenterInfo.pointsIcon, Utils.getRealPixel2(36));
			memberCenterItem.setCountText(myCenterInfo.mMemberNum == null ? "" : myCenterInfo.mMemberNum);
			// An empty or "0" coupon count shows nothing: "3" is shown, while "0" and null both
			// give an empty count.
			couponItem.setCountText((myCenterInfo.codeNum == null || myCenterInfo.codeNum.equals("0")) ? "" : myCenterInfo.codeNum);
			if (myCenterInfo.mSellerInfo != null) {
				if(Configure.queryHelpFlag("4.2_tobe_seller")){
					becomeSellerItem.setNewTagVisible(true);
				}
				becomeSellerItem.setTitle(myCenterInfo.mSellerInfo.key);
				becomeSellerItem.setCountText(myCenterInfo.mSellerInfo.unit);
			}
			// The row appears only when bindTips and its key are both non-null and showedTips is
			// false; otherwise it is hidden again, which covers reloads.
			if (myCenterInfo.bindTips != null && myCenterInfo.bindTips.key != null && !showedTips) {
				bindTipsText.setText(myCenterInfo.bindTips.key);
				bindTipsLayout.setVisibility(View.VISIBLE);
			} else {
				bindTipsLayout.setVisibility(View.GONE);
			}
			if (myCenterInfo.settingTips != null && showedOtherAcountOrder) {
				// The settings avatar is cleared in both branches; in this branch, an image
				// downloaded from settingTips.key at size 56 may fill it later.
				settingItem.setAvatar((Bitmap) null);
				settingItem.setCountText(myCenterInfo.settingTips.value);
				
				if (myCenterInfo.settingTips.key != null) {
					imageLoader.dnImg(myCenterInfo.settingTips.key, Utils.getRealPixel2(56), new MineHeaderBgImageListener(this));
				}
			} else {
				settingItem.setAvatar((Bitmap) null);
				settingItem.setCountText(null);
			}
			// Existing buttons are removed before rebuilding so a reload does not duplicate them;
			// a null or empty list leaves the previous buttons in place.
			if (myCenterInfo.mTraderBtns != null && myCenterInfo.mTraderBtns.size() > 0) {
				traderBtnLayout.removeAllViews();
				for (int i = 0; i < myCenterInfo.mTraderBtns.size(); i++) {
					LinearLayout.LayoutParams layoutParams = null;
					
					final BannerInfo bannerInfo = (BannerInfo) myCenterInfo.mTraderBtns.get(i);
					
					// Every button except the last goes straight in; the last is preceded by an
					// 8-wide divider, so three banners give b0, b1, divider, b2.
					if (i < myCenterInfo.mTraderBtns.size() - 1) {
						layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layoutParams.gravity = Gravity.CENTER;
						layoutParams.weight = 1;
						
						
						final MineSummaryItemView b = new MineSummaryItemView(this, getContext());
						b.setTitle(bannerInfo.title);
						b.setTag(bannerInfo);
						b.setBadgeCount(bannerInfo.descr1);
						b.setOnClickListener(itemClickListener);
						traderBtnLayout.addView(b, layoutParams);
					
						if (bannerInfo.imageUrl != null) {
							imageLoader.dnImg(bannerInfo.imageUrl, Utils.getRealPixel2(50), new MineItemIconListener(this, b));
						}
					} else {
						// 最后一个按钮前加分隔线
						layoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(8), LinearLayout.LayoutParams.MATCH_PARENT);
						layoutParams.topMargin = Utils.getRealPixel2(20);
						layoutParams.bottomMargin = Utils.getRealPixel2(20);
						View divider = new View(getContext());
						divider.setBackgroundResource(2130837853);
						traderBtnLayout.addView(divider, layoutParams);
						
						layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layoutParams.gravity = Gravity.CENTER;
						layoutParams.weight = 1;
						
						final MineSummaryItemView b = new MineSummaryItemView(this, getContext());
						b.setTitle(bannerInfo.title);
						b.setTag(bannerInfo);
						b.setBadgeCount(bannerInfo.descr1);
						b.setOnClickListener(itemClickListener);
						traderBtnLayout.addView(b, layoutParams);
					
						if (bannerInfo.imageUrl != null) {
							imageLoader.dnImg(bannerInfo.imageUrl, Utils.getRealPixel2(50), new MineItemIconListener(this, b));
						}
					}
				}
			}
		} else {
			// Only the name and points are blanked; the rows keep their earlier text.
			userNameText.setText("");
			pointsText.setText("");
		}
	}
	
	OnClickListener itemClickListener = new MineBannerClickListener(this);
	
	private DnImg imageLoader = new DnImg();
	
	/**
	 * A null or empty url is skipped, so the avatar keeps the default bitmap set in initViews.
	 */
	private void loadImage(String url, int size){
		if(url == null || url.length() < 1){
			return;
		}
		// The listener tells the avatar and the level icon apart by url.
		imageLoader.dnImg(url, size, new MineHeaderImageCacheListener(this));
	}
	
	/**
	 * The argument is passed through to loadBalance and to the refresh result, which toasts only
	 * when it is set. A call made while loading is true only shows the loading state and starts no
	 * second request.
	 */
	void loadMyCenterInfo(final boolean should){
		// The loading overlay appears only when there is no data at all; with cached data on
		// screen, a reload runs without it.
		if(myCenterInfo == null)
			statusTips.showLoading();
		if(!loading){
			loading = true;
			// 在后台线程请求数据，结果回到主线程刷新
			new Thread(new MineLoadDataRunnable(this, should)).start();
		}
	}
	/**
	 * Makes the balance request on the calling thread; it posts the loading indicator only when
	 * should is true, always posts the update with the result (possibly null), and returns true
	 * only when a balance came back.
	 */
	final boolean loadBalance(final boolean should){
		if (should) {
			uiHandler.post(new MineShowMoneyLoadingRunnable(this));
		}
		final PageDataInfo.WalletItemInfo info = getBalance();
		uiHandler.post(new MineUpdateWalletInfoRunnable(this, info));
		return info != null;
	}
	
	/**
	 * The token and user id are added only when the config exists; otherwise an empty JSON object
	 * is sent. A JSONException is printed, and the request still goes out with whatever fields
	 * were added before it.
	 */
	private PageDataInfo.WalletItemInfo getBalance(){
		JSONObject json = new JSONObject();
		try{
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if (configInfo != null) {
				json.put("access_token", configInfo.strToken);
				json.put("user_id", Configure.getLoginUid());
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return ServiceUtils.getBalance(json);
	}
	
	RefreshableView.RefreshListener refreshListener = new MineRefreshListener(this);
	
	/**
	 * Like getBalance, but it also sends the stored scan time as "timestamp", and only when the
	 * config exists.
	 */
	final PageDataInfo.MyCenter getMyCenterInfo(){
		String scantime = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.recordscantime);
		JSONObject json = new JSONObject();
		try{
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if (configInfo != null) {
				json.put("access_token", configInfo.strToken);
				json.put("user_id", Configure.getLoginUid());
				json.put("timestamp", scantime);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return ServiceUtils.getMyCenterInfo(json);
	}
	
	/**
	 * Offers two choices in a bottom dialog that cannot be dismissed by touching outside it; the
	 * choice is handled by MineSellerAppChooseListener.
	 */
	private void showChooseDialog(){
		String[] items={"去约约商家版app","去电脑编辑"};
		final AlertBtmChooseDialog dlg = new AlertBtmChooseDialog(getContext());
		dlg.setChoooseItems(items);
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		dlg.setOnChooseListener(new MineSellerAppChooseListener(this));
	}
	
	/**
	 * Returns false and does nothing, as do the key and activity-result hooks of this page.
	 */
	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onRestore() {
		
	}

	/**
	 * Calls stopAll on the loader that every image request of this page went through, then lets
	 * the base class close.
	 */
	@Override
	public void onClose() {
		if(imageLoader != null){
			imageLoader.stopAll();
		}
		super.onClose();
	}
}
