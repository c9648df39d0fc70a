/*
 * Shows a paged list of sellers with large images under a title bar with back and share buttons
 * and a status overlay. setParams records the query and title and calls refreshData, which resets
 * paging and starts SellerList2RefreshTask on a new thread. requestSellerList sends offset and
 * pageSize in a JSON request and adjusts offset, hasMore and loading from the answer, and
 * setInfoInListview replaces the list contents. Scrolling the footer into view calls loadMore,
 * which advances offset and starts SellerList2LoadTask. The loading flag is changed from both
 * worker and UI threads and decides whether a new request may start.
 */
package com.gardenix.v310.pages;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerListPage2 extends BasePage implements AbsListView.OnScrollListener {
	
	/**
	 * Page length for every request and the step for offset.
	 */
	private final int pageSize = 10;
	
	private String returnQuery;
	
	LinearLayout loadingView;
	private FrameLayout footerView;
	
	List stores;
	
	ListView listView;
	private SellerItemAdapter adapter;
	/**
	 * First row of the next request; resets to 0 on refresh.
	 */
	int offset = 0;
	
	StatusTips statusTips;
	ImageButton shareButton;
	
	PageDataInfo.StoreListInfo storeListInfo;
	
	private TextView titleView;
	
	DnImg imageLoader = new DnImg();
	/**
	 * Bound to the thread that constructs the page, giving worker threads a way to hand results
	 * back to it.
	 */
	Handler handler = new Handler();
	/**
	 * While true, no new request thread is started by scrolling, loadMore or refreshData.
	 */
	boolean loading = false;
	/**
	 * Turned off by an empty answer and turned back on by refreshData.
	 */
	boolean hasMore;
	
	private String title = "";
	
	public SellerListPage2(Context context) {
		super(context);
		
		initView(context);
	}
	
	public SellerListPage2(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
	
	public SellerListPage2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}

	/**
	 * Example: with offset 10, a scroll to the end moves it to 20, so the request asks for
	 * "20,10", and the footer spinner is shown.
	 */
	private void loadMore() {
		if (loading || !hasMore)
			return;
		loading = true;
		offset = offset + pageSize;
		loadingView.setVisibility(View.VISIBLE);
		new Thread(new SellerList2LoadTask(this)).start();
	}
	
	private void initView(Context context) {
		setBackgroundColor(0xfff2f2f2);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout tipsBar = new RelativeLayout(context);
		tipsBar.setBackgroundResource(2130837777);
		addView(tipsBar, params);
		// The id is referenced below so the list sits under this bar.
		tipsBar.setId(1);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleView.setText("商家列表");
		tipsBar.addView(titleView, params);
		
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		barParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		barParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(new SellerList2BackClickListener(this));
		tipsBar.addView(backButton, barParams);
		
		barParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		barParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		barParams.addRule(RelativeLayout.CENTER_VERTICAL);
		shareButton = new ImageButton(getContext());
		shareButton.setVisibility(View.GONE);
		shareButton.setButtonImage(2130838000, 2130837999);
		// shareClickListener comes from a field initializer declared later, which Java runs before
		// the constructor body, so it is non-null here.
		shareButton.setOnClickListener(shareClickListener);
		tipsBar.addView(shareButton, barParams);
		
		footerView = new FrameLayout(context);
		
		loadingView = new LinearLayout(context);
		loadingView.setOrientation(LinearLayout.HORIZONTAL);
		loadingView.setGravity(Gravity.CENTER);
		loadingView.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.gravity = Gravity.CENTER;
		ImageView image = new ImageView(context);
		image.setImageResource(2130837929);
		AnimationDrawable drawable = (AnimationDrawable) image.getDrawable();
		// Starts the spinner animation when the image resource provides a drawable.
		if (drawable != null) {
			drawable.start();
		}
		loadingView.addView(image, lparams);
		
		lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.gravity = Gravity.CENTER;
		lparams.leftMargin = Utils.getRealPixel2(15);
		TextView textView = new TextView(context);
		textView.setTextColor(0xff333333);
		textView.setText("正在加载...");
		loadingView.addView(textView, lparams);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, tipsBar.getId());
		
		listView = new ListView(context);
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(2131099669));
		listView.setFadingEdgeLength(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnScrollListener(this);
		addView(listView, params);
		
		// The footer holds the hidden spinner and is attached before setAdapter, which older
		// ListView versions require; loadMore makes the spinner visible.
		loadingView.setVisibility(View.GONE);
		footerView.addView(loadingView);
		listView.addFooterView(footerView);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		// Added last so it overlays the centre of the list.
		statusTips = new StatusTips(context);
		addView(statusTips, params);
		
		statusTips.showLoading();
		
		statusTips.setOnVisibleChangeListener(new SellerList2VisibleListener(this));
		statusTips.setOnRetryListener(new SellerList2RetryListener(this));
		
		stores = new ArrayList();
		
		adapter = new SellerItemAdapter(this);
		listView.setAdapter(adapter);
	}
	
	
	private OnClickListener shareClickListener = new SellerList2ShareClickListener(this);
	
	/**
	 * Each element is cast to StoreInfo, and the adapter is notified once at the end; a null or
	 * empty batch changes nothing.
	 */
	void appendStores(final ArrayList stores2) {
		if (stores2 == null || stores2.size() <= 0)
			return;
		for (int i = 0; i < stores2.size(); i++)
			stores.add((StoreInfo)stores2.get(i));
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClose() {
		// Cancels image downloads before the base class closes the page.
		imageLoader.stopAll();
		super.onClose();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visisbleItemCount, int totalItemCount) {
		// Reads a parent on the footer as the list's end being visible; loadMore separately stops
		// when hasMore is false.
		if (!loading && footerView.getParent() != null) {
			loadMore();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void setParams(HashMap params) {
		// Without a params map nothing loads, and absent keys leave returnQuery and title null.
		if (params != null) {
			returnQuery = (String) params.get("return_query");
			title = (String) params.get("title");
			refreshData();
		}
	}
	
	/**
	 * The offset and hasMore reset happens even while a request is running, but then no new thread
	 * starts.
	 */
	public void refreshData() {
		statusTips.showLoading();
		offset = 0;
		hasMore = true;
		if (loading)
			return;
		loading = true;
		new Thread(new SellerList2RefreshTask(this)).start();
	}
	
	/**
	 * Requests one page of sellers starting at the current offset.
	 * @return the server's answer, or null if the request failed
	 */
	final PageDataInfo.StoreListInfo requestSellerList() {
		JSONObject jobject = new JSONObject();
		try {
			jobject.put("user_id", Configure.getLoginUid());
			jobject.put("location_id", Configure.getLocationId());
			// The query is URL-encoded, and a null query becomes an empty string.
			jobject.put("return_query", returnQuery == null ? "" : URLEncoder.encode(returnQuery));
			// Example: offset 30 with pageSize 10 produces "30,10".
			jobject.put("limit", offset + "," + pageSize);
			jobject.put("img_size", "big");
			// A null title removes the key from the JSON rather than storing null.
			jobject.put("title", title);
			String page_id = String.valueOf(PageLoader.getPid(this));
			jobject.put("page_id", page_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.StoreListInfo info = ServiceUtils.getSellerList(jobject);
		// An answer with no stores means no further pages, while a failed (null) answer leaves
		// hasMore alone.
		if (info != null && (info.mStores == null || info.mStores.size() == 0)) {
			hasMore = false;
		}
		// Rolls back a load-more step after a failure, e.g. 30 becomes 20, so retrying loadMore
		// asks for "30,10" again; offset 0 is never made negative.
		if (info == null && offset >= pageSize) {
			offset -= pageSize;
		}
		// Cleared on the worker thread before the result is posted.
		loading = false;
		return info;
	}
	
	/**
	 * set data in listview
	 * @param info
	 */
	final void setInfoInListview(PageDataInfo.StoreListInfo info) {
		if (info == null) {
			statusTips.showAccessFail();
		} else {
			// The server's title wins, then the setParams title, then the default text.
			if (info.title != null && info.title.length() > 0) {
				titleView.setText(info.title);
			} else if (title != null && title.length() > 0) {
				titleView.setText(title);
			} else {
				titleView.setText("商家列表");
			}
			storeListInfo = info;
			// The share button is visible only when the answer carries share info.
			shareButton.setVisibility(storeListInfo.mShareInfo != null ? View.VISIBLE : View.GONE);
			ArrayList seller = info.mStores;
			// Clearing first makes this call a full replacement of the list.
			stores.clear();
			appendStores(info.mStores);
			// The tips show the no-content message when the answer has no stores.
			if (seller!=null&&seller.size() > 0) {
				statusTips.hide();
			} else {
				statusTips.showNoContent("暂无内容");
			}
		}
	}
	
}
