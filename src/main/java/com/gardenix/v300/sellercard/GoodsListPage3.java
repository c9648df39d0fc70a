/*
 * Shows a goods list filtered by classify, type, sorting and return query, loaded from the server
 * 20 at a time. setParams stores the filters and title and calls refreshData, which fetches the
 * first page on a worker thread and passes it to setPageData on the handler's thread; loadMore
 * fetches later pages and appends them. Both paths share offset, hasMore and loading, and
 * requestListInfo clears loading on the worker thread before its result is posted.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListPage3 extends BasePage {
	ImageButton backButton;
	ImageButton shareButton;
	private final int pageSize = 20;
	/**
	 * Offset of the last requested page; refreshData sets it to 0 and each loadMore adds pageSize.
	 */
	private int offset = 0;
	
	GoodsListView listView;
	StatusTips statusTips;
	
	/**
	 * Bound to the constructing thread's looper, where every posted result is handled.
	 */
	Handler handler = new Handler();
    
    private TextView titleView;
    
    private View.OnClickListener clickListener = new GoodsListPage3ClickListener(this);
	
	public GoodsListPage3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}

	public GoodsListPage3(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}

	public GoodsListPage3(Context context) {
		super(context);
		
		initViews(context);
	}
	
	/**
	 * loading blocks a second request while one runs; hasMore becomes false once a page comes back
	 * empty.
	 */
	boolean loading = false;
	boolean hasMore;
	final void loadMore() {
		if(loading == false && hasMore) {
			loading = true;
			// Moved before the request so requestListInfo builds its limit from the new offset:
			// going from 20 to 40 sends "40,20".
			offset += pageSize;
			listView.getFooterView().setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					final GoodsListInfo listInfo = requestListInfo();
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							listView.getFooterView().setVisibility(View.GONE);
							// A failed request (null) takes the offset back, so the next load-more
							// asks for the same page again.
							if(listInfo == null) {
								offset -= pageSize;
							}
							if(listInfo != null && listInfo.mGoodsInfos != null && listInfo.mGoodsInfos.size() > 0) {
								// Also added to the page's listInfo, which setPageData stored from
								// the first page.
								GoodsListPage3.this.listInfo.mGoodsInfos.addAll(listInfo.mGoodsInfos);
								listView.addItems(listInfo.mGoodsInfos);
							}
						}
					});
				}
			}).start();
		}
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0xFFFFFFFF);
		
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(1);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View barBg = new View(context);
		barBg.setBackgroundResource(2130837777);
		titleLayout.addView(barBg, params);
		addView(titleLayout, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleView.setText("服务列表");
		titleLayout.addView(titleView, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener );
		titleLayout.addView(backButton, params);
		
		params = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		shareButton = new ImageButton(getContext());
		shareButton.setVisibility(View.GONE);
		shareButton.setButtonImage(2130838000, 2130837999);
		shareButton.setOnClickListener(clickListener);
		titleLayout.addView(shareButton, params);
        
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Placed below id 1, the title bar.
        params.addRule(RelativeLayout.BELOW, 1);
		listView = new GoodsListView(context);
		addView(listView, params);
		listView.setVisibility(View.GONE);
		listView.setOnScrollListener(new GoodsListPage3ScrollListener(this));
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, 3);
		params.addRule(RelativeLayout.ABOVE, 4);
		FrameLayout statusTipsParent = new FrameLayout(context);
		addView(statusTipsParent, params);
		
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER;
		statusTips = new StatusTips(context);
		statusTipsParent.addView(statusTips, params2);
		statusTips.setOnVisibleChangeListener(new GoodsListPage3VisibilityListener(this));
		
		statusTips.setOnRetryListener(new GoodsListPage3RetryListener(this));
		
	}
	
	
	GoodsListInfo listInfo;
	private String typeId = "", classifyId = "", returnQuery = "", sorting = "";
	/**
	 * Runs on a worker thread. Each filter is sent only when non-null, since setParams stores null
	 * for a missing key.
	 */
	final GoodsListInfo requestListInfo() {
		JSONObject params = new JSONObject();
		try {
			if(classifyId != null) {
				params.put("classify_id", classifyId);
			}
			
			if(sorting != null && sorting != null) {
				params.put("sorting", sorting);
			}
			if(typeId != null) {
				params.put("type_id", typeId);
			}
			if(returnQuery != null) {
				// The one-argument URLEncoder.encode uses the platform default charset, and the
				// encoded text is then put into the JSON.
				params.put("return_query", URLEncoder.encode(returnQuery));
			}
			
			params.put("limit", offset + "," + pageSize);
			// When title is null, JSONObject.put removes the key instead of sending it.
			params.put("title", title);
			params.put("page_id", PageLoader.getPid(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		GoodsListInfo listInfo = ServiceUtils.getGoodsListInfo(params);
		// An empty page ends paging; a null result leaves hasMore unchanged, so a later load-more
		// can try again.
		if(listInfo != null) {
			if(listInfo.mGoodsInfos == null || listInfo.mGoodsInfos.size() == 0) {
				this.hasMore = false;	// 没更多内容了
			}
		}
		
		// Cleared before the result is posted back, so another request may start before this one's
		// result is applied.
		loading = false;
		return listInfo;
	}
	
	/**
	 * Handles first-page results. A non-empty list hides the tip, becomes listInfo and fills the
	 * list, with the title taken from the server, else the passed title, else a built-in text. An
	 * empty list shows the no-content tip and null the access-failure tip, leaving earlier data in
	 * place.
	 */
	final void setPageData(GoodsListInfo listInfo) {
		if(listInfo != null) {
			if(listInfo.mGoodsInfos != null && listInfo.mGoodsInfos.size() != 0) {
				statusTips.hide();
				this.listInfo = listInfo;
				
				if(listInfo.title != null && listInfo.title.length() > 0) {
					titleView.setText(listInfo.title);
				} else if(title != null && title.length() > 0) {
					titleView.setText(title);
				} else {
					titleView.setText("服务列表");
				}
				
				// The share button appears only when the server sent share info.
				shareButton.setVisibility(listInfo.mShareInfo != null ? View.VISIBLE : View.GONE);
				listView.setItems(listInfo.mGoodsInfos);
			} else {
				statusTips.showNoContent("暂无内容");
			}
		} else {
			statusTips.showAccessFail();
		}
	}

	@Override
	public void onClose() {
		listView.onClose();
		super.onClose();
	}

	@Override
	public void onStart() {
		listView.onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		listView.onStop();
		super.onStop();
	}

	private String title;
	@Override
	public void setParams(HashMap param) {
		// Every field is overwritten, so a key missing from the map clears that filter to null.
		if(param != null) {
			typeId = (String) param.get("type_id");
			classifyId = (String) param.get("classify_id");
			returnQuery = (String) param.get("return_query");
			sorting = (String) param.get("sorting");
			title = (String) param.get("title");
			refreshData();
		}
	}
	
	/**
	 * Shows the loading tip and resets paging, then starts a first-page request only when no
	 * request is running.
	 */
	public void refreshData() {
		statusTips.showLoading();
		offset = 0;
		hasMore = true;
		
		if(loading == false) {
			loading = true;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					final GoodsListInfo listInfo = requestListInfo();
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							setPageData(listInfo);
						}
					});
				}
			}).start();
		}
	}
}
