/*
 * Shows a paged list of sellers under a title bar with back and share buttons, and a status
 * overlay for loading, failure and empty states. setParams stores the query and title and calls
 * refreshData, which starts a first-page load on a new thread. requestSellerList builds the JSON
 * request from offset and pageSize and updates offset, hasMore and loading, and setInfoInListview
 * replaces the list. When the footer scrolls into view, loadMore advances offset and runs
 * SellerListLoadTask, whose result is appended. The loading flag is written on both worker and UI
 * threads and gates the start of new requests.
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

public class SellerListPage1 extends BasePage implements AbsListView.OnScrollListener {
	
	/**
	 * Rows per request, and also the step by which offset advances and rolls back.
	 */
	private final int pageSize = 10;
	
	private String returnQuery;
	
	LinearLayout loadingView;
	private FrameLayout footerView;
	
	List stores;
	
	ListView listView;
	private SellerList1Adapter adapter;
	/**
	 * Start index of the next request, sent as the first number of the limit range.
	 */
	int offset = 0;
	
	StatusTips statusTips;
	ImageButton shareButton;
	
	PageDataInfo.StoreListInfo storeListInfo;
	
	private TextView titleView;
	
	DnImg imageLoader = new DnImg();
	/**
	 * Created on the thread that builds the page, so worker threads post their results back to
	 * that thread through it.
	 */
	Handler handler = new Handler();
	/**
	 * While set, onScroll, loadMore and refreshData start no new thread.
	 */
	boolean loading = false;
	/**
	 * Cleared when an answer has no stores; refreshData sets it back to true.
	 */
	boolean hasMore;
	private String title = "";
	
	public SellerListPage1(Context context) {
		super(context);
		
		initView(context);
	}
	
	public SellerListPage1(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
	
	public SellerListPage1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}

	/**
	 * Example: after the first page, offset is 0, and a scroll to the end moves it to 10, requests
	 * "10,10" and shows the footer spinner.
	 */
	private void loadMore() {
		if (loading || !hasMore)
			return;
		loading = true;
		offset = offset + pageSize;
		loadingView.setVisibility(View.VISIBLE);
		new Thread(new SellerListLoadTask(this)).start();
	}
	
	private void initView(Context context) {
		setBackgroundColor(0xfff2f2f2);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout tipsBar = new RelativeLayout(context);
		tipsBar.setBackgroundResource(2130837777);
		addView(tipsBar, params);
		// The id lets the list be placed BELOW the bar.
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
		backButton.setOnClickListener(new SellerBackClickListener(this));
		tipsBar.addView(backButton, barParams);
		
		barParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		barParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		barParams.addRule(RelativeLayout.CENTER_VERTICAL);
		shareButton = new ImageButton(getContext());
		shareButton.setVisibility(View.GONE);
		shareButton.setButtonImage(2130838000, 2130837999);
		// shareClickListener is set by a field initializer further down; initializers run before
		// the constructor body, so it is already set here.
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
		// Starts the spinner frames when the image resource yields a drawable.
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
		
		// The spinner starts hidden and loadMore shows it. The footer is added before setAdapter,
		// which older ListView versions require for footers.
		loadingView.setVisibility(View.GONE);
		footerView.addView(loadingView);
		listView.addFooterView(footerView);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		// Added after the list, so it is drawn on top of it.
		statusTips = new StatusTips(context);
		addView(statusTips, params);
		
		statusTips.showLoading();
		
		statusTips.setOnVisibleChangeListener(new SellerVisibleChangeListener(this));
		statusTips.setOnRetryListener(new SellerRetryListener(this));
		
		stores = new ArrayList();
		
		adapter = new SellerList1Adapter(this);
		listView.setAdapter(adapter);
	}
	
	
	private OnClickListener shareClickListener = new SellerShareClickListener(this);
	
	/**
	 * Casts each element to StoreInfo and notifies the adapter once per batch; a null or empty
	 * batch returns without notifying.
	 */
	void appendStores(final ArrayList stores2) {
		if (stores2 == null || stores2.size() <= 0)
			return;
		for (int i = 0; i < stores2.size(); i++)
			stores.add((StoreInfo)stores2.get(i));
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Opens the link of a tapped store item; package-visible so other classes can attach it.
	 */
	OnClickListener storeClickListener = new SellerStoreClickListener(this);
	
	
	@Override
	public void onClose() {
		// Stops pending image downloads before the base page closes.
		imageLoader.stopAll();
		super.onClose();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visisbleItemCount, int totalItemCount) {
		// The footer having a parent is taken as the end of the list being on screen; loadMore
		// itself checks hasMore.
		if (!loading && footerView.getParent() != null) {
			loadMore();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void setParams(HashMap params) {
		// A null map loads nothing, and missing keys leave returnQuery and title null.
		if (params != null) {
			returnQuery = (String) params.get("return_query");
			title = (String) params.get("title");
			refreshData();
		}
	}
	
	
	
	/**
	 * Resets to the first page even while a request is running; in that case no new thread starts.
	 */
	public void refreshData() {
		statusTips.showLoading();
		offset = 0;
		hasMore = true;
		if (loading)
			return;
		loading = true;
		new Thread(new SellerList1LoadTask(this)).start();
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
			// A null query is sent as an empty string.
			jobject.put("return_query", returnQuery == null ? "" : URLEncoder.encode(returnQuery));
			// Example: offset 20 with pageSize 10 sends "20,10".
			jobject.put("limit", offset + "," + pageSize);
			jobject.put("img_size", "small");
			// JSONObject.put with a null value removes the key, so a null title is left out.
			jobject.put("title", title);
			String page_id = String.valueOf(PageLoader.getPid(this));
			jobject.put("page_id", page_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.StoreListInfo info = ServiceUtils.getSellerList(jobject);
		// An answer without stores ends paging; a null answer leaves hasMore as it was.
		if (info != null && (info.mStores == null || info.mStores.size() == 0)) {
			hasMore = false;
		}
		// Undoes the step loadMore took: offset 20 falls back to 10, so the next loadMore asks for
		// "20,10" again; offset 0 stays at 0.
		if (info == null && offset >= pageSize) {
			offset -= pageSize;
		}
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
			// Title precedence: the server's title, then the title from setParams, then the
			// default text.
			if (info.title != null && info.title.length() > 0) {
				titleView.setText(info.title);
			} else if (title != null && title.length() > 0) {
				titleView.setText(title);
			} else {
				titleView.setText("商家列表");
			}
			storeListInfo = info;
			// This is the same share-info check SellerShareClickListener makes before opening the
			// share page.
			shareButton.setVisibility(storeListInfo.mShareInfo != null ? View.VISIBLE : View.GONE);
			ArrayList seller = info.mStores;
			// Clearing first makes this replace the list, while load-more results are appended.
			stores.clear();
			appendStores(info.mStores);
			if (seller!=null&&seller.size() > 0) {
				// Hiding the tips shows the list again through SellerVisibleChangeListener.
				statusTips.hide();
			} else {
				statusTips.showNoContent("暂无内容");
			}
		}
	}
	
}
