/*
 * Builds a profile page entirely in code and fills it from a per-login data map fetched on
 * background threads. The constructor lays out a title bar, a bottom navigation bar and a
 * pull-to-refresh scroll area holding two alternative panels. It then seeds the static pageCache
 * from ServiceUtils' stored page data, picks a panel from the stored role, fills text from the
 * cache and starts a network load. syncMyPage fetches fresh data, stores it under the current
 * login uid and posts ShowMyPageTask to the main thread, while refreshInfo and setRole read the
 * same cache through getUrlMap. Clicks, pull-to-refresh, retry and avatar loading are handled by
 * separate helper classes that each hold a reference to this page.
 */
package com.gardenix.Mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.ServiceUtils;
import cn.garmevio.pocochat.RoundedImageView;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.SharepreferenceUtils;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePage extends BasePage {
	/**
	 * Statistics identifiers copied into the TongjiModeInfo that the Context constructor passes to
	 * setTongJiInfo.
	 */
	public static final String PID_MINEPAGE = "1220004";
	public static final String MID_MINEPAGE = "122LT08002";

	/**
	 * Static, so it is shared by every MinePage instance and outlives any one page. It maps a
	 * login uid to that user's page data map. This file only ever puts entries into it, and reads
	 * them back through getUrlMap.
	 */
	private static HashMap pageCache = new HashMap();

	private BottomNavigationBar bottomBar;
	private TextView titleView;

	/**
	 * Stays null until showGuideMask first runs, and that null check is what keeps the overlay
	 * from being built twice.
	 */
	RelativeLayout guideMask;
	StatusTips statusTips;

	RefreshableView refreshableView;
	private ScrollView scrollView;
	private RelativeLayout contentLayout;

	/**
	 * Alternative panels that sit at the same spot in contentLayout. Both start GONE, and setRole
	 * shows exactly one of them and hides the other.
	 */
	private LinearLayout cameramanLayout;
	private LinearLayout userLayout;

	MineOrderItem yuepaiOrderItem;
	MineOrderItem waipaiOrderItem;
	MineOrderItem qrCheckinItem;
	MineMenuItem couponItem;
	MineMenuItem rechargeItem;
	MineMenuItem walletItem;
	MineMenuItem photoServiceItem;
	MineMenuItem photographerCardItem;

	RelativeLayout cameramanInfoLayout;
	RelativeLayout userInfoLayout;
	private RelativeLayout walletLayout;
	RoundedImageView cameramanAvatar, userAvatar;
	TextView cameramanNameView;
	private TextView cameramanLocationView;
	private TextView userNameView;
	private TextView userLocationView;
	TextView balanceView;
	Button billButton;

	ImageButton settingsButton;
	MineMenuItem yuepaiOrderMenu, waipaiOrderMenu, qrCheckinMenu, honorMenu, myWorksMenu, shareCardMenu, creditLevelMenu;

	/**
	 * Instance field initializers, including handler, clickListener and refreshListener at the
	 * bottom of the class, run before this body. That is why initViews can attach clickListener
	 * and refreshListener even though they are declared later.
	 */
	public MinePage(Context context) {
		super(context);
		initViews(context);

		TongjiModeInfo info = new TongjiModeInfo();
		info.pid = PID_MINEPAGE;
		info.mid = MID_MINEPAGE;
		setTongJiInfo(info);
	}

	/**
	 * Unlike the Context constructor, this one and the next only build the base page. They call
	 * neither initViews nor setTongJiInfo, so every view field stays null.
	 */
	public MinePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MinePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sibling ids inside this page's RelativeLayout. refreshableView is placed BELOW titleLayoutId
	 * and ABOVE bottomBarId, so these must match the ids given to the title layout and the bottom
	 * bar.
	 */
	private final int titleLayoutId = 1;
	private final int bottomBarId = 3;

	/**
	 * Lazily adds a full-size, mostly opaque black overlay with a guide image horizontally centred
	 * near the top. It is added last, so it draws above every other child. Its click goes to the
	 * shared clickListener.
	 */
	private void showGuideMask() {
		if (null == guideMask) {
			LayoutParams flp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			flp.addRule(RelativeLayout.CENTER_IN_PARENT);
			guideMask = new RelativeLayout(this.getContext());
			guideMask.setBackgroundColor(0xd8000000);
			guideMask.setOnClickListener(clickListener);
			addView(guideMask, flp);

			flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			flp.topMargin = Utils.getRealPixel2(410);
			flp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(2130837820);
			guideMask.addView(iv, flp);
		}
	}

	/**
	 * The order matters here. Views are created before updateRoleView and refreshInfo touch them,
	 * and pageCache is seeded before refreshInfo reads it. statusTips is made visible before
	 * loadMyPage, so when no cache exists loadMyPage switches it to its loading state.
	 */
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(
		2131099691));
		LayoutParams lp = null;
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundResource(2130837735);
		addView(titleLayout, lp);
		// The id is set after addView, which is fine because RelativeLayout resolves its BELOW and
		// ABOVE rules during layout, not when a child is added.
		titleLayout.setId(titleLayoutId);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setText("我的");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		titleView.setTextColor(0xff333333);
		titleLayout.addView(titleView, lp);

		lp = new LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(98));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settingsButton = new ImageButton(context);
		settingsButton.setButtonImage(2130837727, 2130837726);
		settingsButton.setOnClickListener(clickListener);
		titleLayout.addView(settingsButton, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new BottomNavigationBar(context);
		bottomBar.setId(bottomBarId);
		addView(bottomBar, lp);
		bottomBar.switchToMy();

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, titleLayoutId);
		lp.addRule(RelativeLayout.ABOVE, bottomBarId);
		refreshableView = new RefreshableView(context);
		refreshableView.setOrientation(LinearLayout.VERTICAL);
		// Fills the vertical gap between the title bar and the bottom bar. The pull-to-refresh
		// behaviour comes from refreshListener.
		addView(refreshableView, lp);

		refreshableView.setRefreshListener(refreshListener);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		refreshableView.addView(scrollView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout = new RelativeLayout(context);
		// The bottom padding of getRealPixel2(30 + 20) keeps the last menu row clear of the scroll
		// view's end.
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30 + 20));
		scrollView.addView(contentLayout, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cameramanLayout = new LinearLayout(context);
		cameramanLayout.setOrientation(LinearLayout.VERTICAL);
		// Both panels are added with no layout rules, so they would overlap if both were visible.
		// Until a role is known they both stay GONE.
		cameramanLayout.setVisibility(View.GONE);
		contentLayout.addView(cameramanLayout, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userLayout = new LinearLayout(context);
		userLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(userLayout, lp);
		userLayout.setVisibility(View.GONE);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		// statusTips is added after refreshableView, so it draws on top of the content, centred in
		// the page.
		addView(statusTips, lp);
		statusTips.setVisibility(View.GONE);

		statusTips.setOnVisibleChangeListener(new StatusTipsVisibleListener(this));

		statusTips.setOnRetryListener(new StatusTipsRetryListener(this));

		initCameramanViews(context);
		initUserViews(context);

		// Stored page data lets the page show the last known profile at once. When there is none,
		// statusTips stays visible to cover the empty content until the network load finishes.
		HashMap cache = ServiceUtils.getMyPageCache();

		if (cache != null) {
			pageCache.put(Configure.getLoginUid(), cache);
		} else {
			statusTips.setVisibility(View.VISIBLE);
		}

		updateRoleView();
		refreshInfo();

		loadMyPage(false);
	}

	/**
	 * Uses the argument as a key into the cached map for the current login. It opens the stored
	 * link only when the key is present and its value is non-empty. Otherwise it does nothing,
	 * including when there is no cache at all.
	 */
	private void openUrlByKey(String url) {
		final HashMap map = getUrlMap();
		if (map != null) {
			String link = (String) map.get(url);
			if (link != null && link.length() > 0) {
				YuePai.main.openLink(link);
			}
		}
	}

	/**
	 * A null or empty url is ignored. Each accepted call starts a new thread, with no reuse and no
	 * cancellation.
	 */
	private void loadAvatar(String url, boolean isUser) {
		if (url != null && url.length() >= 1) {
			new Thread(new LoadAvatarTask(this, url, isUser)).start();
		}
	}

	/**
	 * The loading state is shown only when statusTips is already visible, so a background reload
	 * does not bring it up over content already shown. The loadingMyPage check skips starting a
	 * second LoadMyPageTask while syncMyPage is still between setting and clearing that flag.
	 */
	private void loadMyPage(boolean showStatusTips) {
		if (statusTips.getVisibility() == View.VISIBLE)
			statusTips.showLoading();
		if (!loadingMyPage) {
			new Thread(new LoadMyPageTask(this, showStatusTips)).start();
		}
	}

	/**
	 * Copies cached fields into both panels' views, using an empty string for each missing key.
	 * Values are cast straight to String. With no cache for the current login, only the names and
	 * locations are cleared, and counts, avatars and the coupon value keep what they showed
	 * before.
	 */
	final void refreshInfo() {
		HashMap mapCache = getUrlMap();

		if (mapCache != null) {
			cameramanNameView.setText(mapCache.containsKey("nickname") ? (String) mapCache.get("nickname") : "");
			cameramanLocationView.setText(mapCache.containsKey("location") ? (String) mapCache.get("location") : "");

			userNameView.setText(mapCache.containsKey("nickname") ? (String) mapCache.get("nickname") : "");
			userLocationView.setText(mapCache.containsKey("location") ? (String) mapCache.get("location") : "");

			// only a known role other than cameraman counts as a user
			boolean isUser = mapCache.containsKey("role") && !((String) mapCache.get("role")).equals("cameraman");
			// A missing icon becomes "", and loadAvatar skips that value, so the default avatar
			// stays.
			String icon = mapCache.containsKey("icon") ? (String) mapCache.get("icon") : "";
			loadAvatar(icon, isUser);

			String yuepaiNum = mapCache.containsKey("yuepai_num") ? (String) mapCache.get("yuepai_num") : "";
			yuepaiOrderItem.setCount(yuepaiNum);

			String waipaiNum = mapCache.containsKey("waipai_num") ? (String) mapCache.get("waipai_num") : "";
			waipaiOrderItem.setCount(waipaiNum);

			String qrcheckinNum = mapCache.containsKey("code_num") ? (String) mapCache.get("code_num") : "";
			qrCheckinItem.setCount(qrcheckinNum);

			String couponNum = mapCache.containsKey("coupon_num") ? (String) mapCache.get("coupon_num") : "";
			couponItem.setValue(couponNum);
			// The guide mask is shown at most once per stored help flag, because the flag is
			// cleared right after showing. It is shown only when isUser is false, which means the
			// role key is missing or equals "cameraman".
			if (!isUser && Configure.queryHelpFlag("mine_guide")) {
				showGuideMask();
				Configure.clearHelpFlag("mine_guide");
			}
		} else {
			cameramanNameView.setText("");
			cameramanLocationView.setText("");

			userNameView.setText("");
			userLocationView.setText("");
		}
	}

	/**
	 * Runs the blocking network fetch on the calling thread and hands the result to the main
	 * thread. An empty map is not cached but is still posted and counts as success. A null result
	 * is also posted to ShowMyPageTask, and the method then returns false.
	 */
	final boolean syncMyPage() {
		loadingMyPage = true;

		HashMap map = getMy();
		if (map != null && map.size() > 0) {
			// Stored under the uid that is current now, so a page built for another login later
			// will not see this entry.
			pageCache.put(Configure.getLoginUid(), map);
		}

		// Only the main looper's thread may touch views, so the UI update is posted rather than
		// done here.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ShowMyPageTask(this, map));
		loadingMyPage = false;
		return map == null ? false : true;
	}

	/**
	 * Meant to run off the main thread. The optional loading state and the fetched balance text
	 * both reach the views through handler posts.
	 */
	private boolean loadBalance(boolean showLoading) {
		if (showLoading) {
			handler.post(new ShowLoadingRunnable(this));
		}

		String balance = getBalance();
		handler.post(new ShowBalanceRunnable(this, balance));
		return null == balance ? false : true;
	}

	/**
	 * A stored role of "cameraman" calls setRole(false), which shows userLayout. Any other
	 * non-empty role calls setRole(true), which shows cameramanLayout. An empty role leaves the
	 * panels' visibility unchanged.
	 */
	private void updateRoleView() {
		String role = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.role);
		if (role.length() > 0) {
			if (role.equals("cameraman")) {
				setRole(false);
			} else {
				setRole(true);
			}
		}
	}

	/**
	 * Builds the panel that setRole(true) shows, in this order: the info header, the wallet row
	 * with the bill button, an order menu group, an honour and works group, and a share row. Each
	 * group starts with a top margin of getRealPixel2(30) and a hidden top line.
	 */
	private void initCameramanViews(Context context) {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(160));
		llp.topMargin = Utils.getRealPixel2(30);
		cameramanInfoLayout = new RelativeLayout(context);
		cameramanLayout.addView(cameramanInfoLayout, llp);
		cameramanInfoLayout.setBackgroundDrawable(Utils.newSelector(context, 2131099692, 2131099693));
		cameramanInfoLayout.setOnClickListener(clickListener);

		LayoutParams lp = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(30);
		cameramanAvatar = new RoundedImageView(context);
		cameramanAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cameramanAvatar.setCornerRadius(Utils.getRealPixel2(10));
		cameramanAvatar.setBorderWidth(1.0f);
		cameramanAvatar.setBorderColor(0xffebebeb);
		cameramanAvatar.setMutateBackground(true);
		cameramanAvatar.setOval(true);
		// Ids 1, 2 and 3 are reused here and in initUserViews. This works because RelativeLayout
		// rules only look at siblings within the same parent.
		cameramanAvatar.setId(1);
		cameramanAvatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837737));
		cameramanInfoLayout.addView(cameramanAvatar, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, 1);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout nameLayout = new RelativeLayout(context);
		cameramanInfoLayout.addView(nameLayout, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cameramanNameView = new TextView(context);
		cameramanNameView.setId(2);
		cameramanNameView.setTextColor(0xff000000);
		cameramanNameView.setSingleLine();
		cameramanNameView.setEllipsize(android.text.TextUtils.TruncateAt.END);
		// The name stays on one line, capped at half the screen width and cut with an ellipsis, so
		// a long nickname cannot push into the "update profile" label on the right.
		cameramanNameView.setMaxWidth(Utils.getScreenW() / 2);
		cameramanNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		nameLayout.addView(cameramanNameView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, 2);
		lp.topMargin = Utils.getRealPixel2(15);
		cameramanLocationView = new TextView(context);
		cameramanLocationView.setTextColor(0xffaaaaaa);
		cameramanLocationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		nameLayout.addView(cameramanLocationView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(30);
		ImageView arrow = new ImageView(context);
		arrow.setId(3);
		arrow.setBackgroundResource(2130837665);
		cameramanInfoLayout.addView(arrow, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.LEFT_OF, 3);
		lp.rightMargin = Utils.getRealPixel2(20);
		TextView updateInfo = new TextView(context);
		updateInfo.setText("更新资料");
		updateInfo.setTextSize(12);
		updateInfo.setTextColor(0xffaaaaaa);
		cameramanInfoLayout.addView(updateInfo, lp);

		// A 1-pixel divider along the header's bottom edge. Here it is indented by the left
		// margin, while the user panel's divider spans the full width.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.leftMargin = Utils.getRealPixel2(30);
		View b = new View(context);
		b.setBackgroundColor(0xffd2d2d2);
		cameramanInfoLayout.addView(b, lp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(120));
		walletLayout = new RelativeLayout(context);
		cameramanLayout.addView(walletLayout, llp);
		walletLayout.setBackgroundDrawable(Utils.newSelector(context, 2131099692, 2131099693));
		walletLayout.setOnClickListener(clickListener);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(30);
		RelativeLayout balanceLayout = new RelativeLayout(context);
		walletLayout.addView(balanceLayout, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Shows a placeholder until a balance arrives. Only the main-thread ShowBalanceRunnable
		// posted by loadBalance receives the balance text.
		balanceView = new TextView(context);
		balanceView.setId(2);
		balanceView.setTextColor(0xffff4978);
		balanceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		balanceView.setText("获取金额中...");
		balanceLayout.addView(balanceView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, 2);
		lp.topMargin = Utils.getRealPixel2(10);
		TextView balanceViewHint = new TextView(context);
		balanceViewHint.setText("钱包");
		balanceViewHint.setTextColor(0xffaaaaaa);
		balanceViewHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		balanceLayout.addView(balanceViewHint, lp);

		lp = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(50));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(30);
		billButton = new Button(context);
		billButton.setText("账单");
		billButton.setGravity(Gravity.CENTER);
		billButton.setTextColor(0xffffffff);
		// Uses the smaller of 14 and getRealPixel2(14), in the default sp unit. For example, a
		// result of 21 gives 14, while a result of 10 gives 10.
		billButton.setTextSize(Utils.getRealPixel2(14) > 14 ? 14 : Utils.getRealPixel2(14));
		billButton.setBackgroundDrawable(Utils.newSelector(context, 2130837672, 2130837671));
		walletLayout.addView(billButton, lp);
		billButton.setOnClickListener(clickListener);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(30);
		yuepaiOrderMenu = new MineMenuItem(this, context);
		yuepaiOrderMenu.setIcon(2130837882);
		yuepaiOrderMenu.setTitle("约拍订单");
		yuepaiOrderMenu.setOnClickListener(clickListener);
		yuepaiOrderMenu.setTopLineVisibility(View.GONE);
		cameramanLayout.addView(yuepaiOrderMenu, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		waipaiOrderMenu = new MineMenuItem(this, context);
		waipaiOrderMenu.setIcon(2130837886);
		waipaiOrderMenu.setTitle("外拍订单");
		waipaiOrderMenu.setOnClickListener(clickListener);
		cameramanLayout.addView(waipaiOrderMenu, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		qrCheckinMenu = new MineMenuItem(this, context);
		qrCheckinMenu.setIcon(2130837884);
		qrCheckinMenu.setTitle("\u4e8c\u7ef4\u7801\u7b7e\u5230\u52b5");
		qrCheckinMenu.setOnClickListener(clickListener);
		qrCheckinMenu.setBottomLineVisibility(View.VISIBLE);
		qrCheckinMenu.setValueVisibility(View.GONE);
		cameramanLayout.addView(qrCheckinMenu, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(30);
		honorMenu = new MineMenuItem(this, context);
		honorMenu.setIcon(2130837881);
		honorMenu.setTitle("荣誉认证");
		honorMenu.setTopLineVisibility(View.GONE);
		honorMenu.setOnClickListener(clickListener);
		// Hidden by default. setRole(true) shows it only when the cached map has a non-empty
		// "honor_url", and likewise shows myWorksMenu only for a non-empty "mywork_url".
		honorMenu.setVisibility(View.GONE);
		cameramanLayout.addView(honorMenu, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		myWorksMenu = new MineMenuItem(this, context);
		myWorksMenu.setIcon(2130837883);
		myWorksMenu.setTitle("个人作品");
		myWorksMenu.setOnClickListener(clickListener);
		myWorksMenu.setBottomLineVisibility(View.VISIBLE);
		myWorksMenu.setVisibility(View.GONE);
		myWorksMenu.setValueVisibility(View.GONE);
		cameramanLayout.addView(myWorksMenu, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(30);
		shareCardMenu = new MineMenuItem(this, context);
		shareCardMenu.setIcon(2130837885);
		shareCardMenu.setTitle("分享我的模特卡");
		shareCardMenu.setTopLineVisibility(View.GONE);
		shareCardMenu.setValueVisibility(View.GONE);
		shareCardMenu.setBottomLineVisibility(View.VISIBLE);
		shareCardMenu.setOnClickListener(clickListener);
		cameramanLayout.addView(shareCardMenu, llp);
	}

	/**
	 * Builds the panel that setRole(false) shows: the info header, a row of three equal-width
	 * order items, a wallet group, then the credit, photo service and share rows.
	 */
	private void initUserViews(Context context) {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(160));
		llp.topMargin = Utils.getRealPixel2(30);
		userInfoLayout = new RelativeLayout(context);
		userLayout.addView(userInfoLayout, llp);
		userInfoLayout.setBackgroundDrawable(Utils.newSelector(context, 2131099692, 2131099693));
		userInfoLayout.setOnClickListener(clickListener);

		LayoutParams lp = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(30);
		userAvatar = new RoundedImageView(context);
		userAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		userAvatar.setCornerRadius(Utils.getRealPixel2(10));
		userAvatar.setBorderWidth(1.0f);
		userAvatar.setBorderColor(0xffebebeb);
		userAvatar.setMutateBackground(true);
		userAvatar.setOval(true);
		userAvatar.setId(1);
		userAvatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837737));
		userInfoLayout.addView(userAvatar, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, 1);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout nameLayout = new RelativeLayout(context);
		userInfoLayout.addView(nameLayout, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userNameView = new TextView(context);
		userNameView.setId(2);
		userNameView.setTextColor(0xff000000);
		userNameView.setSingleLine();
		userNameView.setEllipsize(android.text.TextUtils.TruncateAt.END);
		userNameView.setMaxWidth(Utils.getScreenW() / 2);
		userNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		nameLayout.addView(userNameView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, 2);
		lp.topMargin = Utils.getRealPixel2(15);
		userLocationView = new TextView(context);
		userLocationView.setTextColor(0xffaaaaaa);
		userLocationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		nameLayout.addView(userLocationView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(30);
		ImageView arrow = new ImageView(context);
		arrow.setId(3);
		arrow.setBackgroundResource(2130837665);
		userInfoLayout.addView(arrow, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.LEFT_OF, 3);
		lp.rightMargin = Utils.getRealPixel2(20);
		TextView updateInfo = new TextView(context);
		updateInfo.setText("更新资料");
		updateInfo.setTextSize(12);
		updateInfo.setTextColor(0xffaaaaaa);
		userInfoLayout.addView(updateInfo, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View b = new View(context);
		b.setBackgroundColor(0xffd2d2d2);
		userInfoLayout.addView(b, lp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(160));
		LinearLayout orderLayout = new LinearLayout(context);
		orderLayout.setOrientation(LinearLayout.HORIZONTAL);
		userLayout.addView(orderLayout, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.gravity = Gravity.CENTER;
		// An equal weight of 1 on all three items splits the 160-unit row into thirds.
		llp.weight = 1;
		yuepaiOrderItem = new MineOrderItem(this, context);
		yuepaiOrderItem.setTitle("约拍订单");
		yuepaiOrderItem.setOnClickListener(clickListener);
		yuepaiOrderItem.setIcon(2130837879);
		orderLayout.addView(yuepaiOrderItem, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.gravity = Gravity.CENTER;
		llp.weight = 1;
		waipaiOrderItem = new MineOrderItem(this, context);
		waipaiOrderItem.setTitle("外拍订单");
		waipaiOrderItem.setOnClickListener(clickListener);
		waipaiOrderItem.setIcon(2130837877);
		orderLayout.addView(waipaiOrderItem, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.gravity = Gravity.CENTER;
		llp.weight = 1;
		qrCheckinItem = new MineOrderItem(this, context);
		qrCheckinItem.setTitle("\u4e8c\u7ef4\u7801\u7b7e\u5230\u52b5");
		qrCheckinItem.setIcon(2130837874);
		qrCheckinItem.setOnClickListener(clickListener);
		orderLayout.addView(qrCheckinItem, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(30);
		rechargeItem = new MineMenuItem(this, context);
		rechargeItem.setIcon(2130837873);
		rechargeItem.setTitle("充值");
		rechargeItem.setTopLineVisibility(View.GONE);
		rechargeItem.setOnClickListener(clickListener);
		userLayout.addView(rechargeItem, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		walletItem = new MineMenuItem(this, context);
		walletItem.setIcon(2130837878);
		walletItem.setTitle("钱包");
		walletItem.setTopLineVisibility(View.GONE);
		walletItem.setOnClickListener(clickListener);
		// This is only placeholder text. Nothing in this file replaces it afterwards.
		walletItem.setValue("获取金额中...");
		userLayout.addView(walletItem, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		couponItem = new MineMenuItem(this, context);
		couponItem.setIcon(2130837871);
		couponItem.setTitle("优惠券");
		couponItem.setOnClickListener(clickListener);
		couponItem.setBottomLineVisibility(View.VISIBLE);
		couponItem.setValueVisibility(View.GONE);
		userLayout.addView(couponItem, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(30);
		creditLevelMenu = new MineMenuItem(this, context);
		creditLevelMenu.setIcon(2130837872);
		creditLevelMenu.setTitle("信用等级");
		creditLevelMenu.setTopLineVisibility(View.GONE);
		creditLevelMenu.setValueVisibility(View.GONE);
		creditLevelMenu.setBottomLineVisibility(View.VISIBLE);
		creditLevelMenu.setOnClickListener(clickListener);
		userLayout.addView(creditLevelMenu, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(30);
		photoServiceItem = new MineMenuItem(this, context);
		photoServiceItem.setIcon(2130837876);
		photoServiceItem.setTitle("我的摄影服务");
		photoServiceItem.setTopLineVisibility(View.GONE);
		photoServiceItem.setValueVisibility(View.GONE);
		photoServiceItem.setBottomLineVisibility(View.VISIBLE);
		photoServiceItem.setOnClickListener(clickListener);
		userLayout.addView(photoServiceItem, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		llp.topMargin = Utils.getRealPixel2(30);
		photographerCardItem = new MineMenuItem(this, context);
		photographerCardItem.setIcon(2130837885);
		photographerCardItem.setTitle("分享我的摄影师卡");
		photographerCardItem.setTopLineVisibility(View.GONE);
		photographerCardItem.setValueVisibility(View.GONE);
		photographerCardItem.setBottomLineVisibility(View.VISIBLE);
		photographerCardItem.setOnClickListener(clickListener);
		userLayout.addView(photographerCardItem, llp);
	}

	/**
	 * Returns the map cached for the login uid that is current at the moment of the call, or null
	 * when that uid has no entry.
	 */
	final HashMap getUrlMap() {
		HashMap mapCache = null;
		if (pageCache != null && pageCache.containsKey(Configure.getLoginUid())) {
			mapCache = (HashMap) pageCache.get(Configure.getLoginUid());
		}
		return mapCache;
	}

	/**
	 * True shows cameramanLayout and false shows userLayout. Only the true branch also updates the
	 * honour and works rows from the cache. With no cache, those two rows keep their current
	 * visibility.
	 */
	final void setRole(boolean role) {
		if (role) {
			cameramanLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.GONE);

			HashMap mapUrl = getUrlMap();
			if (mapUrl != null) {
				String honorUrl = (String) mapUrl.get("honor_url");
				if (honorUrl != null && honorUrl.length() > 0) {
					honorMenu.setVisibility(View.VISIBLE);
				} else {
					honorMenu.setVisibility(View.GONE);
				}

				String myWorksUrl = (String) mapUrl.get("mywork_url");
				if (myWorksUrl != null && myWorksUrl.length() > 0) {
					myWorksMenu.setVisibility(View.VISIBLE);
				} else {
					myWorksMenu.setVisibility(View.GONE);
				}
			}
		} else {
			cameramanLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends an empty JSON object when no config info exists. A null service result is replaced by
	 * a failure message, so callers always get text to display.
	 */
	private String getBalance() {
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
		String result = ServiceUtils.getBalance(jsonObject);
		return result == null ? "获取金额失败" : result;
	}

	/**
	 * Builds the same request body as getBalance and returns the service's map as is, which may be
	 * null on failure.
	 */
	private HashMap getMy() {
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

		return ServiceUtils.getMyPage(jsonObject);
	}

	/**
	 * The remaining lifecycle hooks do nothing and return false, except onStart and onStop, which
	 * also call through to BasePage.
	 */
	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onRestore() {
	}

	/**
	 * Each start re-reads the stored role, in case it changed while the page was away, and then
	 * requests fresh page data without forcing the status tips to show.
	 */
	@Override
	public boolean onStart() {
		super.onStart();
		updateRoleView();
		loadMyPage(false);
		return false;
	}

	@Override
	public boolean onStop() {
		super.onStop();
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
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
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * A main-looper handler that lets loadBalance post view updates from a worker thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Set and cleared only inside syncMyPage, and read by loadMyPage to avoid starting overlapping
	 * fetches.
	 */
	boolean loadingMyPage = false;

	/**
	 * A single listener shared by every clickable view and the guide mask. It receives this page
	 * so it can act on these fields.
	 */
	private View.OnClickListener clickListener = new MineClickListener(this);

	RefreshableView.RefreshListener refreshListener = new MineRefreshListener(this);
}
