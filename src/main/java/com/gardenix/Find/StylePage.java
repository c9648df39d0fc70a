/*
 * Shows a searchable list of people matching a tag or keyword, with price, time and order filters.
 * The page builds its own view tree in the constructor. setParams or setSearchInfo store the
 * search and call refreshData, which resets paging and starts RefreshTask on a new thread;
 * scrolling can call loadMore, which advances the offset and starts LoadMoreTask. searchStyle
 * turns the search, filters and paging into a JSON request for ServiceUtils.searchStyleAndSort,
 * and setPageData shows the result, an empty-result message with recommendations, or a failure
 * tip. The loading, refreshPending, offset and totalCount fields are shared by these steps and
 * keep only one request running at a time.
 */
package com.gardenix.Find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.ServiceUtils;
import cn.garmevio.ServiceUtils.ServiceUtils.ListPageUser;
import cn.garmevio.ServiceUtils.ServiceUtils.SearchPageInfo;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.R;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.find.FindPage;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StylePage extends BasePage {
	public static final String PID_SEARCHPAGE_LIST = "1220045";
	public static final String MOUDLE_ID_SEARCH_STYLE = "122LT01002";
	public static final String MOUDLE_ID_SEARCH_KEY = "122SE02001";
	
	private RelativeLayout titleBar;
	private LinearLayout filterBar;
	ImageButton backButton;
	IconButton priceButton;
	IconButton timeButton;
	IconButton orderButton;
	private TextView titleView;
	TextView searchInput;
	StatusTips statusTips;
	ListView listView;
	StyleListAdapter adapter;
	ResultOverlay resultOverlay;
	RelativeLayout footerLoading;
	
	/**
	 * Rows requested per call: it is both the count in the "limit" field and the step by which
	 * loadMore advances offset.
	 */
	private final int pageSize = 20;
	
	/**
	 * Created while the page is constructed, so it is bound to the looper of the constructing
	 * thread.
	 */
	Handler handler = new Handler();
	/**
	 * Set true before a worker thread starts in refreshData or loadMore, and cleared in
	 * searchStyle once the service call returns; while true, loadMore does nothing and refreshData
	 * only marks a pending refresh.
	 */
	boolean loading = false;
	/**
	 * Set by refreshData when a load is already running, so the refresh can start after that load
	 * is over.
	 */
	boolean refreshPending = false;
	/**
	 * True after setSearchInfo receives a non-empty tag, false after a non-empty key; left as it
	 * was when both are empty.
	 */
	boolean isTagSearch = false;

	private RecommendPanel recommendPanel;
	private FindPage.SearchInfo searchInfo;
	
	/**
	 * Row index of the first row to fetch; searchStyle sends it as the start of "limit".
	 */
	private int offset = 0;
	/**
	 * Total matches reported by the last non-empty result; zero after refreshData, which stops
	 * loadMore until a result arrives.
	 */
	private int totalCount = 0;
	
	DnImg imageLoader = new DnImg();

	/**
	 * A null filter is left out of the query entirely.
	 */
	String orderFilter;
	/**
	 * The first label of each option array matches the initial text that initViews gives the
	 * matching button.
	 */
	String[] orderOptions = new String[]{"默认排序", "评价最好", "拍摄最多"};
	String priceFilter;
	String[] priceOptions = new String[]{"价格不限", "10-300", "301-500", "501-800", "800以上"};
	String hourFilter;
	String[] hourOptions = new String[]{"时间不限", "2小时", "4小时"};

	private View.OnClickListener buttonClickListener = new ButtonClickListener(this);

	public StylePage(Context context) {
		super(context);
		initViews(context);
	}

	public StylePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public StylePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	
	/**
	 * Static factories that each build a new AnimationSet, so a set is never shared between views.
	 */
	public static class AnimationHelper {
		public static AnimationSet inFromTopAnimation(int duration) {
			AnimationSet set = new AnimationSet(true);
			Animation animation = null;

			// Slides the view down from one of its own heights above its place to its resting
			// place; the X position does not change.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					 Animation.RELATIVE_TO_SELF, 0.0f, 
					 Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
			 
			animation.setDuration(duration);
			animation.setInterpolator(new AccelerateInterpolator());
			// Fill-after on the set keeps the view at its final position once the animation ends.
			set.setFillAfter(true);
			set.addAnimation(animation);
			return set;
		}
		public static AnimationSet outToTopAnimation(int duration) {
			AnimationSet set = new AnimationSet(true);
			Animation animation = null;
			// Moves the view from its place up by its own height; fill-after keeps it there after
			// the animation ends.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					 Animation.RELATIVE_TO_SELF, -0.0f, 
					 Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f);
			//朝上

			animation.setDuration(duration);
			animation.setInterpolator(new AccelerateInterpolator());
			set.setFillAfter(true);
			set.addAnimation(animation);
			return set;
		}
		/**
		 * Fades from opaque to transparent; with no fill-after, the view is drawn opaque again
		 * when the fade ends.
		 */
		public static AnimationSet AlphaAnimation(int duration) {
			AnimationSet set = new AnimationSet(true);
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(duration);
			set.addAnimation(animation);
			return set;
		}
	}
	
	
	/**
	 * Blocks on the network call, so it must run off the UI thread. searchInfo must be set first;
	 * refreshData returns early while it is null. With offset 20 the request carries limit
	 * "20,20".
	 */
	final SearchPageInfo searchStyle() {
		JSONObject json = new JSONObject();
		JSONObject query = new JSONObject();
		try {
			if (searchInfo.tag != null)
				query.put("tag", searchInfo.tag);
			if (priceFilter != null)
				query.put("price", priceFilter);
			if (hourFilter != null)
				query.put("hour",hourFilter);
			if (orderFilter != null)
				query.put("order",orderFilter);
			if (searchInfo.key != null)
				query.put("key", URLEncoder.encode(searchInfo.key));
			json.put("location_id", Configure.getLocationId());
			json.put("query", query);
			json.put("limit", new StringBuilder().append(offset).append(",").append(pageSize).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SearchPageInfo mSearchPageInfo= ServiceUtils.searchStyleAndSort(json);
		// Cleared after the call whatever the result, including a null result, so the next refresh
		// or loadMore is allowed.
		loading = false;
		return mSearchPageInfo;
	}
	
	/**
	 * Rows rebuilt by setPageData from each non-empty result.
	 */
	ArrayList items = new ArrayList();
	View.OnClickListener viewClickListener = new ViewClickListener(this);

	/**
	 * Builds the whole page. Ids 1 to 4 anchor the RelativeLayout rules. titleBar and backButton
	 * both carry id 1: RIGHT_OF 1 inside titleBar resolves to the sibling backButton, and BELOW 1
	 * at page level resolves to titleBar.
	 */
	private void initViews(Context context) {
		setBackgroundColor(0xffeeeeee);

		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		
		lp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		View head = new View(context);
		head.setBackgroundResource(R.drawable.bbs_publist_topbg_bk);
		titleBar.addView(head, lp);
		addView(titleBar, lp);

		
		lp = new LayoutParams(Utils.getRealPixel2(500), LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(getContext());
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(0xff000000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setText("标题");
		titleView.setGravity(Gravity.CENTER);
		titleBar.addView(titleView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(buttonClickListener);
		titleBar.addView(backButton, lp);
		backButton.setId(1);
		
		lp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(80));
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.addRule(RelativeLayout.RIGHT_OF, 1);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		searchInput = new TextView(context);
		searchInput.setHint("昵称/ID/风格关键词");
		searchInput.setBackgroundColor(0xffffffff);
		searchInput.setHintTextColor(Color.rgb(0xaa, 0xaa, 0xaa));
		searchInput.setTextColor(0xff000000);
		searchInput.setSingleLine();
		searchInput.setGravity(Gravity.CENTER_VERTICAL);
		searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		searchInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.bbs_publist_inputbg));
		searchInput.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(5), Utils.getRealPixel2(20), Utils.getRealPixel2(5));
		searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bbs_publist_findicon, 0, 0, 0);
		titleBar.addView(searchInput, lp);
		// Hidden until setSearchInfo receives a keyword search.
		searchInput.setVisibility(View.GONE);
		searchInput.setOnClickListener(buttonClickListener);
		
		//////////////////////过滤栏///////////////
		lp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(80));
		lp.addRule(RelativeLayout.BELOW, 1);
		filterBar = new LinearLayout(context);
		filterBar.setBackgroundColor(0xffffffff);
		filterBar.setOrientation(LinearLayout.HORIZONTAL);
		addView(filterBar, lp);
		filterBar.setId(2);
		
		// Each of the three filter containers has weight 1, so the bar is split into equal thirds.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llp.weight = 1;
		FrameLayout container = new FrameLayout(context);
		filterBar.addView(container, llp);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		flp.gravity = Gravity.CENTER;
		priceButton = new IconButton(context);
		priceButton.setIconPosition(false);
		priceButton.setButtonImage(R.drawable.ic_sub_arrow, R.drawable.ic_add_arrow);
		priceButton.setOnClickListener(buttonClickListener);
		container.addView(priceButton, flp);
		priceButton.setSpace(Utils.getRealPixel2(10));
		priceButton.setText("价格不限");
		priceButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		priceButton.setTextColor(0xff666666);
		// A one-pixel divider on the right edge of the price and time cells; the order cell has
		// none.
		flp = new FrameLayout.LayoutParams(1, Utils.getRealPixel2(50));
		flp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		View splite = new View(context);
		splite.setBackgroundColor(0xffd2d2d2);
		container.addView(splite, flp);
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llp.weight = 1;
		container = new FrameLayout(context);
		filterBar.addView(container, llp);
		flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		flp.gravity = Gravity.CENTER;
		timeButton = new IconButton(context);
		timeButton.setIconPosition(false);
		timeButton.setButtonImage(R.drawable.ic_sub_arrow, R.drawable.ic_add_arrow);
		timeButton.setOnClickListener(buttonClickListener);
		container.addView(timeButton, flp);
		timeButton.setSpace(Utils.getRealPixel2(10));
		timeButton.setText("时间不限");
		timeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		timeButton.setTextColor(0xff666666);
		flp = new FrameLayout.LayoutParams(1, Utils.getRealPixel2(50));
		flp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		splite = new View(context);
		splite.setBackgroundColor(0xffd2d2d2);
		container.addView(splite, flp);
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llp.weight = 1;
		container = new FrameLayout(context);
		filterBar.addView(container, llp);
		flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		flp.gravity = Gravity.CENTER;
		orderButton = new IconButton(context);
		orderButton.setIconPosition(false);
		orderButton.setButtonImage(R.drawable.ic_sub_arrow, R.drawable.ic_add_arrow);
		orderButton.setOnClickListener(buttonClickListener);
		container.addView(orderButton, flp);
		orderButton.setSpace(Utils.getRealPixel2(10));
		orderButton.setText("默认排序");
		orderButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		orderButton.setTextColor(0xff666666);
		// This line, id 3, is the anchor below which the list, the tips area and the overlay are
		// placed.
		lp = new LayoutParams(LayoutParams.FILL_PARENT, 1); 
		lp.addRule(RelativeLayout.BELOW, 2);//过滤栏
		splite = new View(context);
		splite.setBackgroundColor(0xffd2d2d2);
		addView(splite, lp);
		splite.setId(3);
		
		//////////////////没有发现模特///////////////
		lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT); 
		// The recommendation panel sits at the bottom as id 4, so the tips area can be placed
		// above it.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		recommendPanel = new RecommendPanel(this,context);
		addView(recommendPanel, lp);
		recommendPanel.setVisibility(GONE);
		recommendPanel.setId(4);
		
		adapter = new StyleListAdapter(this);
		listView = new ListView(context);
		
		//footer
		footerLoading = new RelativeLayout(context);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		lp.topMargin = Utils.getRealPixel2(10);
		lp.bottomMargin = Utils.getRealPixel2(10);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout loadingLayout = new LinearLayout(context);
		footerLoading.addView(loadingLayout, lp);
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50)); 
		loadingLayout.addView(new ProgressBar(context), llp);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		TextView loadMore = new TextView(context);
		loadMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		loadMore.setTextColor(Color.BLACK);
		loadMore.setText("正在加载...");
		loadingLayout.addView(loadMore, llp);
		
		listView.setOnScrollListener(new ListScrollListener(this));
		
		// The footer is added before setAdapter, which older ListView versions require; it stays
		// hidden until loadMore shows it.
		listView.addFooterView(footerLoading);
		footerLoading.setVisibility(GONE);
		
		listView.setAdapter(adapter);
		listView.setBackgroundColor(0xffffffff);
		listView.setFadingEdgeLength(0);
		lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.BELOW, 3);
		addView(listView, lp);
		
		ColorDrawable sage = new ColorDrawable();
		sage.setAlpha(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(getResources().getDrawable(R.drawable.bbs_publist_itembfg_select));
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setVisibility(GONE);
		
		lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.BELOW, 3);
		// Between the divider and the recommendation panel, so a status message stays centred in
		// the space the panel leaves.
		lp.addRule(RelativeLayout.ABOVE, 4);
		
		FrameLayout statusTipsContainer = new FrameLayout(context);
		addView(statusTipsContainer, lp);
		
		flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.CENTER;
		statusTips = new StatusTips(context);
		statusTipsContainer.addView(statusTips, flp);
		statusTips.setOnVisibleChangeListener(new TipsVisibleListener(this));
		statusTips.setOnRetryListener(new TipsRetryListener(this));
		
		// Added last, so it is drawn above the list and the tips.
		lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.BELOW, 3);
		resultOverlay = new ResultOverlay(this,context);
		addView(resultOverlay, lp);
		resultOverlay.setVisibility(View.GONE);
	}
	
	
	final void loadMore() {
		// Pages of pageSize are fetched in turn and offset advances before the request is built,
		// so searchStyle() reads the next page. With totalCount 50: offset 0 loads, 20 loads
		// because 40 < 50, then 40 is refused because 60 < 50 fails.
		if (!loading && offset + pageSize < totalCount) {
			offset += pageSize;
			loading = true;
			// The footer is shown before the thread starts, so the spinner appears at once.
			footerLoading.setVisibility(VISIBLE);
			new Thread(new LoadMoreTask(this)).start();
		}
	}
	
	
	/**
	 * Handles three outcomes: a non-empty list replaces every row, an empty or missing list shows
	 * the no-match message and any recommendations, and a null result shows the access-failure
	 * tip.
	 */
	final void setPageData(SearchPageInfo info) {
		if (info != null) {
			if(info.items!=null&&info.items.size()!=0){
				recommendPanel.setVisibility(GONE);
				statusTips.hide();
				// Rows are cleared before refilling, so the list holds only the rows of this
				// result.
				items.clear();
				for(int i=0;i<info.items.size();i++){
					ListPageUser tempItem=(ListPageUser)info.items.get(i);
					StyleUserItem userItem=new StyleUserItem();
					userItem.name=tempItem.name;
					userItem.price=tempItem.price;
					userItem.hour=tempItem.hour;
					userItem.icon=tempItem.icon;
					// The credit value is doubled for display: a credit of 3 becomes 6.
					userItem.credit=tempItem.credit*2;
					userItem.userInfoUrl=tempItem.userInfoUrl;
					// The Wi-Fi URL replaces the normal one when the normal URL is null or empty,
					// or when the device is on Wi-Fi, but only if the Wi-Fi URL is non-empty. On
					// Wi-Fi with both URLs set the Wi-Fi one wins; off Wi-Fi the normal one is
					// kept.
					if(userItem.userInfoUrl==null||userItem.userInfoUrl.length()==0||Utils.isWifi()){
						if(tempItem.userInfoWifiUrl!=null&&tempItem.userInfoWifiUrl.length()>0){
							userItem.userInfoUrl=tempItem.userInfoWifiUrl;
						}
					}
					userItem.scoreNum=tempItem.scoreNum;
					userItem.oldPrice=tempItem.oldPrice;
					userItem.tips=tempItem.tips;
					items.add(userItem);
				}
				// Only a non-empty result updates the total; after a refresh that finds nothing it
				// stays 0, so loadMore refuses.
				totalCount = info.countNum;
				adapter.notifyDataSetInvalidated();
			}else{
				// Rows from an earlier result are not cleared here; only the message and the panel
				// change.
				statusTips.showText("未找到符合该条件的模特");
				if(info.mRecommendUsers!=null&&info.mRecommendUsers.size()>0){
					recommendPanel.setVisibility(VISIBLE);
					recommendPanel.setUsers(info.mRecommendUsers);
					recommendPanel.setRecommendName(info.recommendName);
				}else{
					recommendPanel.setVisibility(GONE);
				}
			}
		} else {
			// A null result counts as a failed request; the retry listener set in initViews
			// handles the user's retry.
			statusTips.showAccessFail();
		}
	}
	
	
	

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onClose() {
		// Stops the image downloads started through this page's loader when the page closes.
		imageLoader.stopAll();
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
		super.onStart();
		return false;
	}

	@Override
	public boolean onStop() {
		super.onStop();
		return false;
	}

	/**
	 * Reads "key" and "tag" as Strings, so a value of any other type throws ClassCastException.
	 * When both are missing nothing happens; otherwise setSearchInfo stores the search and starts
	 * a refresh.
	 */
	public void setParams(HashMap params) {
		if(params != null) {
			FindPage.SearchInfo info = new FindPage.SearchInfo();
			info.key = (String) params.get("key");
			info.tag = (String) params.get("tag");
			if(info.key != null || info.tag != null) {
				setSearchInfo(info);
			}
		}
	}
	
	/**
	 * Does nothing until a search is set. It shows the loading tip before the request starts.
	 */
	public void refreshData() {
		if(searchInfo==null)
			return;
		statusTips.showLoading();
		// Paging is reset before the request starts. If a load is already running, no new thread
		// starts yet: the refresh starts once that load is over, in place of its result.
		totalCount = 0;
		offset = 0;
		if (!loading) {
			loading = true;
			new Thread(new RefreshTask(this)).start();
		} else {
			refreshPending = true;
		}
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		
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
	
	/**
	 * A non-null info always replaces the current search and triggers refreshData. A non-empty tag
	 * takes priority: with tag "a" and key "b", the title shows "a" and the search box is hidden.
	 * When both are empty the views keep their previous text but the refresh still runs.
	 */
	public void setSearchInfo(FindPage.SearchInfo info) {
		if (info != null) {
			this.searchInfo = info;
			if (info != null) {
				if (info.tag != null && info.tag.length() > 0) {
					titleView.setText(info.tag);
					titleView.setVisibility(View.VISIBLE);
					searchInput.setText(info.tag);
					searchInput.setVisibility(GONE);
					isTagSearch = true;
				} else if (info.key != null && info.key.length() > 0) {
					titleView.setText(info.key);
					titleView.setVisibility(GONE);
					searchInput.setText(info.key);
					searchInput.setVisibility(View.VISIBLE);
					isTagSearch = false;
				}
			}
			
			refreshData();
		}
	}
	
}
