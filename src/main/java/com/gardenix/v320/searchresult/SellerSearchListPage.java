/*
 * Shows a paged list of stores for a keyword and type, with a title bar, a search box, a loading
 * footer and a status tip. setParams stores the query and calls refreshData. refreshData resets
 * paging and starts a SellerRefreshTask thread, or sets refreshPending when a request is already
 * running. Reaching the list's end calls loadMore, which advances offset by pageSize and starts a
 * SellerLoadStoresTask thread. fetchStores builds each request from the fields and updates the
 * paging state, and setInfoInListview replaces the list with a refresh result. Most fields are
 * package-private, so other classes in this package can read and set them.
 */
package com.gardenix.v320.searchresult;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerSearchListPage extends BasePage implements AbsListView.OnScrollListener {
	ListView listView;
	private SellerListAdapter adapter;
	/**
	 * Store rows shown by the adapter. addStores appends to it, and setInfoInListview clears it
	 * first.
	 */
	List storeList;
	String keyword;
	/**
	 * Every constructor sets this to "all". setParams then overwrites it with whatever type_id
	 * holds, including null, and fetchStores sends a null as an empty string.
	 */
	String typeId;
	/**
	 * Row index of the first store in the next request. It grows by pageSize in loadMore and is
	 * rolled back by fetchStores when a request fails.
	 */
	int offset = 0;
	/**
	 * Starts false and is set true only by refreshData, so loadMore does nothing until a refresh
	 * has run. fetchStores clears it when a page comes back empty.
	 */
	boolean hasMore;
	/**
	 * Set while a request runs. loadMore and refreshData check it, so neither starts a second
	 * thread while it is set. fetchStores clears it.
	 */
	boolean loading = false;
	boolean refreshPending = false;
	/**
	 * Rows per request. It is also the minimum row count, footer included, before onScroll will
	 * page.
	 */
	final private int pageSize = 10;
	private FrameLayout footerLayout;
	LinearLayout loadingLayout;
	DnImg imageLoader = new DnImg();
	Handler handler = new Handler();
	StatusTips statusTips;
	private TextView titleView;
	TextView searchView;
	/**
	 * Starts empty, but setParams may set it to null, in which case fetchStores leaves
	 * return_query out.
	 */
	private String returnQuery = "";

	/**
	 * All three constructors set the same default typeId and then build the views, so the page is
	 * laid out before setParams is called.
	 */
	public SellerSearchListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		typeId = "all";
		initViews (context);
	}

	public SellerSearchListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		typeId = "all";
		initViews (context);
	}

	public SellerSearchListPage(Context context) {
		super(context);
		typeId = "all";
		initViews (context);
	}

	/**
	 * Requests the next page, unless a request is running or paging has ended. offset moves
	 * forward before the thread starts, for example from 0 to 10, and fetchStores moves it back if
	 * the answer is null.
	 */
	private void loadMore() {
		if (loading || !hasMore)
			return;
		// loading is set before the thread starts, so repeated scroll callbacks at the bottom
		// return early instead of starting another request.
		loading = true;
		offset += pageSize;
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(new SellerLoadStoresTask(this)).start();
	}

	/**
	 * Builds the views in this order: the title bar with its title, back button and hidden search
	 * box; the list with its loading footer; the centred status tip; and finally the empty store
	 * list with its adapter.
	 */
	private void initViews (Context context) {
		this.setBackgroundColor(0xfff2f2f2);
		RelativeLayout.LayoutParams params;
		{
			// title bar
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
			RelativeLayout titleBar = new RelativeLayout(context);
			titleBar.setBackgroundResource(2130837777);
			addView(titleBar, params);
			titleBar.setId(1);

			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			titleView.setTextColor(0xff333333);
			titleView.setText("商家列表");
			titleBar.addView(titleView, params);

			// back button
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			ImageButton btn = new ImageButton(getContext());
			btn.setButtonImage(2130837709, 2130837708);
			btn.setOnClickListener(new SellerSearchBackListener(this));
			titleBar.addView(btn, params);
			// Both the title bar and the back button carry id 1. A RelativeLayout matches rule ids
			// only among its own children, so the list's BELOW rule finds the title bar and the
			// search box's RIGHT_OF rule finds the button.
			btn.setId(1);
			
			// 搜索
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(64));
			params.rightMargin = Utils.getRealPixel2(30);
			params.addRule(RelativeLayout.RIGHT_OF, btn.getId());
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			searchView = new TextView(context);
			searchView.setHint("请输入搜索关键字");
			searchView.setHintTextColor(Color.rgb(170, 170, 170));
			searchView.setTextColor(Color.BLACK);
			searchView.setSingleLine();
			searchView.setGravity(Gravity.CENTER_VERTICAL);
			searchView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
			GradientDrawable normalBackgroundDrawable = new GradientDrawable();
			normalBackgroundDrawable.setColor(0xffffffff);
			normalBackgroundDrawable.setCornerRadius(Utils.getRealPixel2(10));
			normalBackgroundDrawable.setStroke(1, 0xffdddddd);
			searchView.setBackgroundDrawable(normalBackgroundDrawable);
			searchView.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(5), Utils.getRealPixel2(15), Utils.getRealPixel2(5));
			searchView.setCompoundDrawablePadding(Utils.getRealPixel2(15));
			searchView.setCompoundDrawablesWithIntrinsicBounds(2130837767, 0, 0, 0);
			titleBar.addView(searchView, params);
			// The search box stays hidden until setParams receives a non-null keyword.
			searchView.setVisibility(View.GONE);
			searchView.setOnClickListener(new SellerSearchPopupClickListener(this));
		}
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, 1);
		listView = new ListView(context);
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(2131099669));
		listView.setFadingEdgeLength(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnScrollListener(this);
		addView(listView, params);

		footerLayout = new FrameLayout(context);
		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		LinearLayout.LayoutParams params1;
		{
			params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params1.gravity = Gravity.CENTER;
			ImageView iv = new ImageView(context);
			iv.setImageResource(2130837929);
			AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
			if (animationDrawable != null) {
				animationDrawable.start();
			}
			loadingLayout.addView(iv, params1);

			params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params1.gravity = Gravity.CENTER;
			params1.leftMargin = Utils.getRealPixel2(15);
			TextView tv = new TextView(context);
			tv.setTextColor(0xff333333);
			tv.setText("正在加载...");
			loadingLayout.addView(tv, params1);
			// The spinner row starts hidden. In this class, only loadMore makes it visible.
			loadingLayout.setVisibility(View.GONE);
			footerLayout.addView(loadingLayout);
		}
		// The footer is attached to the list here, and onScroll pages only while the footer still
		// has a parent.
		listView.addFooterView(footerLayout);

		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, params);
		// The loading tip shows from the start, before any request, until setInfoInListview hides
		// it or replaces it with a result tip.
		statusTips.showLoading();
		statusTips.setOnVisibleChangeListener(new SellerStatusVisibilityListener(this));
		statusTips.setOnRetryListener(new SellerRetryListener(this));

		storeList = new ArrayList();
		adapter = new SellerListAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Appends the stores to storeList and notifies the adapter once. A null or empty list returns
	 * without notifying. Every element must be a StoreInfo for the cast to work.
	 */
	void addStores(ArrayList stores) {
		if (stores == null || stores.size() <= 0)
			return;
		for (int i = 0; i < stores.size(); i++) {
			storeList.add((PageDataInfo.StoreInfo) stores.get(i));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds the search request from the current fields, calls ServiceUtils.getSearchStores, and
	 * updates hasMore, offset and loading from the answer. It touches no views and returns the
	 * service's answer, which may be null.
	 */
	final PageDataInfo.StoreListInfo fetchStores() {
		PageDataInfo.StoreListInfo info = null;
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("location_id", Configure.getLocationId());
			params.put("keyword", keyword == null ? "" : keyword);
			params.put("type_id", typeId == null ? "" : typeId);
			// limit is sent as "offset,pageSize", for example "20,10" for the third page.
			params.put("limit", offset + "," + pageSize);
			params.put("search_location", "");
			if (returnQuery != null) {
				// return_query is URL-encoded before it goes into the JSON. A null returnQuery
				// leaves the key out.
				params.put("return_query", URLEncoder.encode(returnQuery));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		info = ServiceUtils.getSearchStores(params);
		// An answer with no stores ends paging. A null answer leaves hasMore unchanged.
		if (info != null && (info.mStores == null || info.mStores.size() == 0)) {
			hasMore = false;
		}
		// A failed request undoes loadMore's step, for example offset 20 goes back to 10. At
		// offset 0 there is nothing to undo, so a failed refresh keeps 0.
		if (info == null && offset >= pageSize) {
			offset -= pageSize;
		}
		// loading is cleared as soon as the answer arrives, not when the caller later applies it
		// to the list.
		loading = false;
		return info;
	}
	
	/**
	 * Replaces the list with a refresh result and sets the title and status tip from it. A null
	 * result shows the access-failure tip, an empty store list shows the no-content tip, and
	 * otherwise the tip hides.
	 */
	final void setInfoInListview(PageDataInfo.StoreListInfo info) {
		if(info != null) {
		// A missing or empty title falls back to a fixed text. That text replaces both the title
		// set at build time and any title passed to setParams.
		if (info.title != null && info.title.length() > 0)
			titleView.setText(info.title);
		else
			titleView.setText("服务列表");
		ArrayList stores = info.mStores;
		// The list is cleared and notified before addStores runs. addStores returns without
		// notifying on an empty result, so this notify is what empties the screen in that case.
		storeList.clear();
		adapter.notifyDataSetChanged();
		addStores(info.mStores);
		
		if (stores == null || stores.size() <= 0) {
			statusTips.showNoContent("暂无内容");
		} else {
			statusTips.hide();
		}
		}else {
			statusTips.showAccessFail();
		}
	}

	public void onClose() {
		super.onClose();
	}

	/**
	 * Pages only when the last row is visible and the list holds at least pageSize rows.
	 * totalItemCount counts the footer too, so 9 stores plus the footer already reach 10 and
	 * qualify, while 8 stores do not.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if ((view.getLastVisiblePosition() == totalItemCount - 1 && totalItemCount >= pageSize)) {
			if (loading)
				return;
			// loadMore applies its own loading and hasMore checks, so repeated callbacks at the
			// bottom start at most one request.
			if (footerLayout.getParent() != null) {
				loadMore();
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * The status tip and the paging state are reset even while a request runs, but a second worker
	 * is not started then: the refresh starts once that request is over.
	 */
	public void refreshData() {
		statusTips.showLoading();
		// The next request asks for "0,10". hasMore is set true so loadMore works again after an
		// empty page has ended paging.
		offset = 0;
		hasMore = true;
		if (loading) {
			refreshPending = true;
			return;
		}
		loading = true;
		new Thread(new SellerRefreshTask(this)).start();
	}

	/**
	 * Reads keyword, type_id, return_query and title from the map and starts a refresh. A null map
	 * does nothing. Missing keys set the fields to null, so an absent type_id replaces the "all"
	 * default.
	 */
	@Override
	public void setParams(HashMap<String, Object> params) {
		if (params == null)
			return;
		keyword = (String) params.get("keyword");
		typeId = (String) params.get("type_id");
		returnQuery = (String) params.get("return_query");
		// A later call without a keyword leaves the search box's earlier text and visibility as
		// they were.
		if (keyword != null) {
			searchView.setText(keyword);
			searchView.setVisibility(View.VISIBLE);
		}
		String title = (String) params.get("title");
		if (title != null) {
			titleView.setText(title);
		}
		// refreshData runs on every non-null call, so each setParams restarts the list from offset
		// 0.
		refreshData();
	}
}
