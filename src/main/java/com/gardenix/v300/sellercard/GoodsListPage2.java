/*
 * Shows one seller's on-sale goods in a list, fetched from the server 20 at a time. setParams
 * records the seller, type and fallback title and calls refreshData, which loads the first page on
 * a worker thread and hands it to setPageData on the handler's thread; loadMore fetches later
 * pages and appends them. Both loads share offset, hasMore and loading, and refreshPending lets a
 * refresh asked for during a load-more replace that load-more's result with a new first-page load.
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

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListPage2 extends BasePage {
	ImageButton backButton;
	ImageButton shareButton;
	private final int pageSize = 20;
	/**
	 * Offset of the page last requested; each load-more adds pageSize and a refresh sets it back
	 * to 0.
	 */
	private int offset = 0;
	
	GoodsListView listView;
	StatusTips statusTips;
	
	/**
	 * Created on the thread that constructs the page, so posted results run on that thread's
	 * looper.
	 */
	Handler handler = new Handler();
    
    private TextView titleView;
    
    private View.OnClickListener clickListener = new GoodsListPage2ClickListener(this);
	
	public GoodsListPage2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}

	public GoodsListPage2(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}

	public GoodsListPage2(Context context) {
		super(context);
		
		initViews(context);
	}
	
	/**
	 * loading blocks a second request while one runs; hasMore turns false once a page comes back
	 * empty; refreshPending marks a refresh asked for while a request was running.
	 */
	boolean loading = false;
	boolean hasMore;
	boolean refreshPending = false;
	final void loadMore() {
		if(loading == false && hasMore) {
			loading = true;
			offset += pageSize;
			// Captured so the callback can tell whether a refresh moved offset while this request
			// ran.
			final int requestOffset = offset;
			listView.getFooterView().setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					final GoodsListInfo listInfo = requestListInfo();
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							listView.getFooterView().setVisibility(View.GONE);
							// A refresh was asked for during this load-more, so its result is
							// dropped and a first-page load starts instead.
							if(refreshPending) {
								refreshPending = false;
								refreshData();
								return;
							}
							// Rolls back only when nothing reset offset meanwhile: offset 20
							// becomes 40, the request fails, and offset returns to 20 so the next
							// load-more asks for 40 again; after a refresh offset is 0, not 40,
							// and stays as it is.
							if(listInfo == null && offset == requestOffset) {
								offset -= pageSize;
							}
							if(listInfo != null && listInfo.mGoodsInfos != null && listInfo.mGoodsInfos.size() > 0) {
								// Also kept in the page's own listInfo, which setPageData stored
								// from the first page.
								GoodsListPage2.this.listInfo.mGoodsInfos.addAll(listInfo.mGoodsInfos);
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
		// The list below is placed under id 1, this bar.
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
        params.addRule(RelativeLayout.BELOW, 1);
		listView = new GoodsListView(context);
		addView(listView, params);
		listView.setVisibility(View.GONE);
		listView.setOnScrollListener(new GoodsListPage2ScrollListener(this));
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, 3);
		params.addRule(RelativeLayout.ABOVE, 4);
		FrameLayout statusTipsParent = new FrameLayout(context);
		addView(statusTipsParent, params);
		
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER;
		statusTips = new StatusTips(context);
		statusTipsParent.addView(statusTips, params2);
		statusTips.setOnVisibleChangeListener(new GoodsListPage2VisibleListener(this));
		
		statusTips.setOnRetryListener(new GoodsListPage2RetryListener(this));
		
	}
	
	
	GoodsListInfo listInfo;
	/**
	 * Runs on a worker thread. The limit is offset then page size, so offset 40 sends "40,20".
	 */
	final GoodsListInfo requestListInfo() {
		JSONObject param = new JSONObject();
		try {
			param.put("user_id", Configure.getLoginUid());
			param.put("service_status", "on_sell");
			param.put("access_token", Configure.getLoginToken());
			param.put("goods_type", "");
			param.put("keyword", "");
			param.put("limit", offset + "," + pageSize);
			// setParams stores null here when the key is missing, and an empty string is sent
			// instead.
			param.put("seller_user_id", sellerUserId == null ? "" : sellerUserId );
			param.put("page_id", PageLoader.getPid(this));
			param.put("type_id", typeId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		GoodsListInfo listInfo = ServiceUtils.getSellerGoodsListInfo(param);
		// An empty page ends paging; a failed request (null) leaves hasMore as it was, so a later
		// load-more can try again.
		if(listInfo != null) {
			if(listInfo.mGoodsInfos == null || listInfo.mGoodsInfos.size() == 0) {
				this.hasMore = false;	// 没更多内容了
			}
		}
		
		// Cleared here, before the result is posted back, so a new request may start before this
		// result is applied.
		loading = false;
		return listInfo;
	}
	
	/**
	 * Handles first-page results. The title comes from the server, else from the passed title,
	 * else a built-in text. An empty list shows the no-content tip and a null result the
	 * access-failure tip; in both cases listInfo and the list keep their earlier contents.
	 */
	final void setPageData(GoodsListInfo listInfo) {
		if(listInfo != null) {
			if(listInfo.mGoodsInfos != null && listInfo.mGoodsInfos.size() != 0) {
				if(listInfo.title != null && listInfo.title.length() > 0) {
					titleView.setText(listInfo.title);
				} else if(defaultTitle != null && defaultTitle.length() > 0) {
					titleView.setText(defaultTitle);
				} else {
					titleView.setText("服务列表");
				}
				
				statusTips.hide();
				this.listInfo = listInfo;
				// The share button shows only when the server sent share info.
				shareButton.setVisibility(listInfo.mShareInfo != null ? View.VISIBLE : View.GONE);
				listView.setItems(listInfo.mGoodsInfos);
			} else {
				statusTips.showNoContent("暂无内容");
			}
		} else {
			statusTips.showAccessFail();
		}
	}

	/**
	 * Each lifecycle call reaches the list first, then the base page.
	 */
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

	private String sellerUserId = "", typeId = "";
	private String defaultTitle = "";
	@Override
	public void setParams(HashMap param) {
		if(param != null) {
			sellerUserId = (String) param.get("seller_user_id");
			if(param.containsKey("type_id")) { // 服务分类ID
				typeId = (String) param.get("type_id");
			}
			defaultTitle = (String) param.get("title");	// 标题
			refreshData();
		}
	}
	
	public void refreshData() {
		statusTips.showLoading();
		// The offset and hasMore reset even if a request is already running. In that case no new
		// request starts; a running refresh's result is applied when it arrives, and a running
		// load-more is followed by a reload.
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
							refreshPending = false;
							setPageData(listInfo);
						}
					});
				}
			}).start();
		} else {
			refreshPending = true;
		}
	}
}
