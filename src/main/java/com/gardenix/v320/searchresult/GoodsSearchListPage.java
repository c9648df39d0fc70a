/*
 * Shows a paged list of goods that match a keyword and type id, with a title bar, a filter bar, a
 * status tip and an option panel stacked in one relative layout. setParams or setKeyword stores
 * the query and calls refreshData. refreshData runs requestGoods on a worker thread and posts the
 * result through the handler to setPageData. Scrolling near the end calls loadMore, which moves
 * offset forward one page. The loading, hasMore, offset and refreshPending fields are shared by
 * these paths, and by the worker thread and the handler's thread.
 */
package com.gardenix.v320.searchresult;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.OptsView;
import com.gardenix.ctrls.SeekBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.GoodsListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSearchListPage extends BasePage {
	ArrayList<HashMap<String, String>> items;
	
	ImageButton backButton;
	private TextView titleView;
	TextView searchView;
	OptsView optsView;
	GoodsListView goodsListView;
	SeekBar seekBar;
	
	private RelativeLayout recommendHeader;
	StatusTips statusTips;
	
	/**
	 * Rows asked for per request; a response with fewer rows than this ends paging by clearing
	 * hasMore in requestGoods.
	 */
	private final int pageSize = 20;
	/**
	 * Index of the first row of the page being fetched; loadMore advances it by pageSize and
	 * refreshData returns it to 0.
	 */
	private int offset = 0;
	boolean hasMore;
	
	public GoodsSearchListPage(Context context) {
		super(context);
		initView(context);
	}

	public GoodsSearchListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public GoodsSearchListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * The scroll listener calls this on every scroll event, so the loading and hasMore checks keep
	 * it to one request at a time and stop it after the last page. Offset is raised before the
	 * request so requestGoods builds its limit from the new page: 0 becomes 20 and the limit sent
	 * is "20,20".
	 */
	final void loadMore() {
		if (!loading && hasMore) {
			loading = true;
			offset += pageSize;
			goodsListView.getFooterView().setVisibility(View.VISIBLE);
			// The next page is appended to the rows already shown.
			new Thread(new GoodsLoadRunnable(this)).start();
		}
	}
	
	private void initView(Context context) {
		setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams lp;
		RelativeLayout.LayoutParams rlp;
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleLayout = new RelativeLayout(context);
		// Ids 1 and 2 let the later BELOW rules put the filter bar under the title bar and the
		// list under the filter bar.
		titleLayout.setId(1);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View divider = new View(context);
		divider.setBackgroundResource(R.drawable.bg_title_shadow);
		titleLayout.addView(divider, rlp);
		addView(titleLayout, rlp);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleView.setText("服务列表");
		titleLayout.addView(titleView, rlp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.back_0, R.drawable.back_1);
		backButton.setOnClickListener(clickListener);
		titleLayout.addView(backButton, lp);
		
		backButton.setId(1);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(64));
		rlp.rightMargin = Utils.getRealPixel2(30);
		// The search field sits to the right of the back button through this id and fills the rest
		// of the bar minus the right margin.
		rlp.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		searchView = new TextView(context);
		searchView.setHint("请输入搜索关键字");
		searchView.setHintTextColor(Color.rgb(170, 170, 170));
		searchView.setTextColor(Color.BLACK);
		searchView.setSingleLine();
		searchView.setGravity(Gravity.CENTER_VERTICAL);
		searchView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.WHITE);
		gd.setCornerRadius(Utils.getRealPixel2(10));
		gd.setStroke(1, 0xffdddddd);
		searchView.setBackgroundDrawable(gd);
		searchView.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(5), Utils.getRealPixel2(15), Utils.getRealPixel2(5));
		searchView.setCompoundDrawablePadding(Utils.getRealPixel2(15));
		searchView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search, 0, 0, 0);
		titleLayout.addView(searchView, rlp);
		// Stays hidden until setKeyword or setParams supplies a non-null keyword.
		searchView.setVisibility(View.GONE);
		searchView.setOnClickListener(clickListener);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.BELOW, titleLayout.getId());
		RelativeLayout optionLayout = new RelativeLayout(context);
		addView(optionLayout, rlp);
		optionLayout.setId(2);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		seekBar = new SeekBar(context);
		optionLayout.addView(seekBar, lp);
		// Hidden until setPageData receives a response that carries screening info.
		seekBar.setVisibility(View.GONE);
		seekBar.setOnBtnClickListener(new FilterButtonClickListener(this));
		
		// Built here but not attached; setPageData adds it as a list header only for recommended
		// results.
		recommendHeader = new RelativeLayout(context);
		recommendHeader.setBackgroundColor(0xfffff8e6);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(136));
		RelativeLayout headerLayout = new RelativeLayout(context);
		recommendHeader.addView(headerLayout, rlp);
		
		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		rlp.leftMargin = Utils.getRealPixel2(32);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView recommendIcon = new ImageView(context);
		recommendIcon.setImageResource(R.drawable.recommend_icon);
		recommendIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		headerLayout.addView(recommendIcon, rlp);
		
		recommendIcon.setId(1);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = Utils.getRealPixel2(20);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, recommendIcon.getId());
		LinearLayout textlayout = new LinearLayout(context);
		headerLayout.addView(textlayout, rlp);
		textlayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams llp;
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView tx = new TextView(context);
		tx.setTextColor(0xff9d704f);
		tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		tx.setText("暂时没有找到相关信息");
		textlayout.addView(tx, llp);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(8);
		tx = new TextView(context);
		tx.setTextColor(0xffc5a485);
		tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		tx.setText("为您推荐以下结果");
		textlayout.addView(tx, llp);
		
		goodsListView = new GoodsListView(context);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, optionLayout.getId());
		addView(goodsListView, rlp);
		goodsListView.setVisibility(View.GONE);
		goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads ahead once fewer than 10 rows remain below the visible ones: with 40 rows,
				// first visible 25 and 6 visible, 40-25-6=9, so the next page is requested.
				if (totalItemCount - firstVisibleItem - visibleItemCount < 10) //提前一部加载数据
					loadMore();
			}
		});
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, optionLayout.getId());
		// Covers the same area as the list, so the status tip is centred over it.
		FrameLayout contentLayout = new FrameLayout(context);
		addView(contentLayout, rlp);
		
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.CENTER;
		statusTips = new StatusTips(context);
		contentLayout.addView(statusTips, flp);
		statusTips.setOnVisibleChangeListener(new GoodsVisibleChangeListener(this));
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			
			@Override
			public void onRetry() {
				// Retry starts again from the first page.
				refreshData();
			}
		});
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		optsView = new OptsView(context);
		// Added last and matching the whole page, so when shown it draws above every other child.
		addView(optsView, rlp);
		optsView.setVisibility(View.GONE);
		optsView.setOnHideShowListener(new OptsView.OnHideShowListener() {
			
			@Override
			public void onHide() {
				// Closing the panel clears the selected filter button so the bar and the panel
				// agree.
				seekBar.unselectBtns();
			}
			
			@Override
			public void onShow() {
				
			}
		});
	}
	
	@Override
	public void onClose() {
		// The list view handles each lifecycle event before the base page does.
		goodsListView.onClose();
		super.onClose();
	}
	
	@Override
	public void onStart() {
		goodsListView.onStart();
		super.onStart();
	}
	
	@Override
	public void onStop() {
		goodsListView.onStop();
		super.onStop();
	}

	String typeId = "";
	private String keyword = "";
	private String returnQuery = "";
	/**
	 * Created while the page is being constructed, so posted results run on the thread that built
	 * the page.
	 */
	Handler handler = new Handler();
	/**
	 * Set while a request is in flight; requestGoods clears it just before returning.
	 */
	boolean loading = false;
	/**
	 * Set when refreshData is called while a request is running; the refresh result callback below
	 * checks it.
	 */
	boolean refreshPending = false;
	/**
	 * Restarts from offset 0 and shows the loading tip. If a request is already running, no new
	 * one starts yet: the refresh starts once that request is over.
	 */
	public void refreshData() {
		statusTips.showLoading();
		// Reset before the request so requestGoods asks for the first page, with the limit "0,20".
		offset = 0;
		hasMore = true;
		if (!loading) {
			loading = true;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					final PageDataInfo.GoodsListInfo info = requestGoods();
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							// A newer refresh was asked for while this one ran, so this result is
							// dropped and a new request starts from offset 0.
							if (refreshPending) {
								refreshPending = false;
								refreshData();
								return;
							}
							setPageData(info);
						}
					});
				}
			}).start();
		} else {
			refreshPending = true;
		}
	}
	
	public void setKeyword(String keyword, String typeId) {
		this.typeId = typeId;
		this.keyword = keyword;
		// A null keyword leaves the search field as it was, but the refresh still runs.
		if (this.keyword != null) {
			searchView.setText(this.keyword);
			searchView.setVisibility(View.VISIBLE);
		}
		refreshData();
	}
	
	@Override
	public void setParams(HashMap<String, Object> params) {
		// A null map changes nothing and starts no request.
		if (params != null) {
			typeId = (String) params.get("type_id");
			keyword = (String) params.get("keyword");
			returnQuery = (String) params.get("return_query");
			if (keyword != null) {
				searchView.setText(keyword);
				searchView.setVisibility(View.VISIBLE);
			}
			String title = (String) params.get("title");
			// The default title stays unless one is passed.
			if (title != null)
				titleView.setText(title);
			refreshData();
		}
	}
	
	/**
	 * Runs on a worker thread and blocks on the server call. It builds the JSON query from the
	 * current fields, fetches, then updates the paging state before handing the result back.
	 */
	final PageDataInfo.GoodsListInfo requestGoods() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("location_id", Configure.getLocationId());
			params.put("keyword", keyword == null ? "" : keyword);
			// Sent as "offset,size", so the third page is "40,20".
			params.put("limit", offset + "," + pageSize);
			params.put("goods_type", "");
			if (returnQuery != null)
				params.put("return_query", URLEncoder.encode(returnQuery));
			params.put("type_id", typeId == null? "" : typeId);
			params.put("search_location", "");
			// Sends "1" to ask for screening options until a response has supplied filterInfo,
			// then sends "0".
			params.put("screen_show", filterInfo == null ? "1" : "0");
			params.put("screen_query", screenQuery == null ? "" : screenQuery);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PageDataInfo.GoodsListInfo info = ServiceUtils.getSearchGoods(params);
		if (info != null) {
			// A missing list or a short page (for example 12 of 20 rows) means no further page, so
			// loadMore stops.
			if (info.mGoodsInfos == null || info.mGoodsInfos.size() < pageSize)
				hasMore = false;
		}
		// When a later page fails, offset steps back one page so the next loadMore asks for the
		// same page again: 40 becomes 20, and loadMore turns it back into 40. A failed first page
		// keeps offset 0.
		if (info == null && offset >= pageSize)
			offset -= pageSize;
		
		// Cleared here on the worker thread, before the result reaches the handler.
		loading = false;
		return info;
	}
	
	/**
	 * setPageData fills each option group only while it is still null, so the first response that
	 * supplies one decides it.
	 */
	PageDataInfo.OptionInfo screeningInfo, sortInfo, typeInfo, filterInfo;
	/**
	 * Sent as screen_query, or as an empty string while null.
	 */
	JSONObject screenQuery;
	/**
	 * Runs on the handler's thread. A null result shows the access-failure tip, a missing or empty
	 * list shows the no-content tip, and otherwise the tip is hidden and the rows go to the list.
	 */
	final void setPageData(PageDataInfo.GoodsListInfo info) {
		if (info != null) {
			if (info.mScreeningInfo != null) {
				if (sortInfo == null) {
					sortInfo = info.mScreeningInfo.mGoodsSortInfo;
				}
				if (typeInfo == null) {
					typeInfo = info.mScreeningInfo.mTypeItem;
				}
				if (filterInfo == null) {
					filterInfo = info.mScreeningInfo.mFilterItem;
				}
				seekBar.setVisibility(View.VISIBLE);
			}
			if (info.mGoodsInfos != null && info.mGoodsInfos.size() != 0) {
				if (info.isRecommendData) {
					// Removing the header first means it is not added twice when recommended
					// results arrive again.
					goodsListView.removeHeaderView(recommendHeader);
					goodsListView.addHeaderView(recommendHeader);
					// The filter bar is hidden for recommended results and shown again for normal
					// ones.
					seekBar.setVisibility(View.GONE);
				} else {
					goodsListView.removeHeaderView(recommendHeader);
					seekBar.setVisibility(View.VISIBLE);
				}
				statusTips.hide();
				goodsListView.setItems(info.mGoodsInfos);
			} else {
				statusTips.showNoContent("暂无内容");
			}
		} else {
			statusTips.showAccessFail();
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this is already set when initView
	 * attaches it to the back button and the search field.
	 */
	private OnClickListener clickListener = new GoodsSearchClickListener(this);
}
