/*
 * Shows one category tab as a pull-to-refresh list made of server-built module controls, then a
 * filter/sort bar, a paged goods list and a loading footer. Callers choose the category with
 * setCurrentType, and updateData resets paging and starts a ClassifyIndexLoader on a new thread.
 * setPageInfo rebuilds the merged adapter and records where the bar sits, so onScroll can pin a
 * copy of it over the list. Scrolling to the end runs loadMore, and getRecommendData fetches a
 * batch with getPeileiRecomments and posts the result through handler. The loading, hasMore and
 * limitOffset fields carry paging state between these steps, and clearAll resets everything so the
 * page can be reused.
 */
package com.gardenix.v310.pages;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.mergeadapter.MergeAdapter;
import com.gardenix.common.modules.ChooseSeekBar;
import com.gardenix.common.modules.InitModuleUtils;
import com.gardenix.common.modules.ModuleBurshSortNoTitleApater;
import com.gardenix.common.modules.ModuleDividerView;
import com.gardenix.common.modules.ModuleImgScrollerHolderView;
import com.gardenix.common.serverapi.PageDataInfo.CategoryPageInfo310;
import com.gardenix.common.serverapi.PageDataInfo.FindTypeInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;
import com.gardenix.common.serverapi.PageDataInfo.ScreeningInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.RefreshableView.RefreshListener;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.common.serverapi.PageDataInfo;

public class ClassifyPageItem extends BasePage implements AbsListView.OnScrollListener{
	private static final int PAGE_ITEMS_PER_ROW = 4;
	/**
	 * Batch size of the goods list: the step for limitOffset and the second number of the limit
	 * parameter.
	 */
	private static final int PAGE_SIZE = 10;
	
	private RelativeLayout contentLayout;
	/**
	 * Created in a field initializer, so it posts to the looper of the thread that constructs the
	 * page; worker results reach the views through it.
	 */
	Handler handler = new Handler();
	private String typeId = "";
	private String columnId = "";
	private CtrlBuilder ctrlBuilder = new CtrlBuilder();
	LinearLayout loadingLayout;
	ListView listView;
	RefreshableView refreshableView;
	View spacerView;
	View dividerView;
	private LinearLayout footerLayout;
	StatusTips statusTips;
	ProgressBar progressBar;
	ChooseSeekBar stickySeekBar;
	ChooseSeekBar listSeekBar;
	
	int columnIndex;
	/**
	 * Adapter position of listSeekBar, set by setPageInfo; -1 means no page is built, which keeps
	 * onScroll from showing the sticky bar.
	 */
	int stickyPosition = -1;
	private String returnQuery;
	/**
	 * True while a load is in flight; loadMore, updateData and clearAll set it, and
	 * getPeileiRecomments clears it when it finishes.
	 */
	boolean loading;
	boolean hasMore;
	/**
	 * Row offset of the next batch; grows by PAGE_SIZE per loadMore and is stepped back when a
	 * fetch returns null.
	 */
	int limitOffset = 0;
	boolean ready;
	boolean firstLoad;
	private DnImg dnImg;
	boolean needRefresh;
	boolean filtered;
	boolean pinned; //是否显示固定筛选条
	private PageDataInfo.FindTypeInfo typeInfo;
	/**
	 * Set by setPageInfo once a page is built, cleared by clearAll.
	 */
	public boolean hasData;
	/**
	 * True between setCurrentType and the next clearAll.
	 */
	public boolean isUse;
	
	ModuleBurshSortNoTitleApater sortAdapter;
	MergeAdapter mergeAdapter;
	private boolean notifyOnComplete;
	
	PageDataInfo.ScreeningInfo screeningInfo;
	/**
	 * Sent as screen_query; null sends an empty string.
	 */
	JSONObject screenQuery;
	
	ClassifyPage.OnDownloadedListener downloadListener;
	
	private RefreshableView.RefreshListener refreshListener = new ClassifyItemRefreshListener(this);
	
	private OnClickListener clickListener = new ClassifyItemClickListener(this);
	
	ClassifyPageItem.OnSeekBarClickListener seekBarClickListener = new ClassifyItemSeekBarClickListener(this);
	
	ClassifyPageItem.OnSelectOptionListener selectOptionListener = new ClassifyItemSelectOptionListener(this);
	
	public ClassifyPageItem(Context context) {
		super(context);
		initViews(context);
	}
	
	public ClassifyPageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ClassifyPageItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * The only constructor that sets dnImg before initViews hands it to sortAdapter and
	 * ctrlBuilder; the other constructors leave it null.
	 */
	public ClassifyPageItem(Context context, DnImg dnImg1) {
		super(context);
		dnImg = dnImg1;
		initViews(context);
	}
	
	/**
	 * The offset moves before the fetch thread starts, and getPeileiRecomments steps it back on
	 * failure. Example: at offset 10 a call moves it to 20 and shows the spinner row; a null
	 * result returns it to 10, so the next scroll asks for the same batch.
	 */
	private void loadMore() {
		if (loading || !hasMore) 
			return;
		loading = true;
		limitOffset += PAGE_SIZE;
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(new PeileiRecommendTask(this)).start();
	}
	
	private void initViews(Context context) {
		LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, contentLayoutParams);
		
		LayoutParams refreshableViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		refreshableView = new RefreshableView(context);
		contentLayout.addView(refreshableView, refreshableViewParams);
		refreshableView.setOrientation(LinearLayout.VERTICAL);
		refreshableView.setRefreshListener(refreshListener);
		
		// Holds the loading row and a 1 px spacer; it joins the list only when setPageInfo appends
		// it, which onScroll checks through its parent.
		footerLayout = new LinearLayout(context);
		footerLayout.setOrientation(LinearLayout.VERTICAL);

		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		LinearLayout.LayoutParams loadingLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loadingLayoutParams.gravity = Gravity.CENTER;
		ImageView leftImg = new ImageView(context);
		leftImg.setImageResource(R.drawable.progress);
		// The progress drawable is cast to an animation list and started once here, not on each
		// loadMore.
		AnimationDrawable anim = (AnimationDrawable) leftImg.getDrawable();
		if (anim != null) {
			anim.start();
		}
		loadingLayout.addView(leftImg, loadingLayoutParams);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvParams.gravity = Gravity.CENTER;
		tvParams.leftMargin = Utils.getRealPixel2(15);
		TextView textView = new TextView(context);
		textView.setTextColor(0xff333333);
		textView.setText("正在加载...");
		loadingLayout.addView(textView, tvParams);
		// Hidden until loadMore shows it.
		loadingLayout.setVisibility(View.GONE);
		footerLayout.addView(loadingLayout);
		
		spacerView = new View(context);
		spacerView.setMinimumHeight(Utils.getRealPixel2(1));
		footerLayout.addView(spacerView);
		
		LayoutParams listViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView = new ListView(context);
		listView.setBackgroundColor(getResources().getColor(R.color.list_divider));
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(new BitmapDrawable());
		listView.setOnScrollListener(this);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		refreshableView.addView(listView, listViewParams);
		
		// The list's only adapter; setPageInfo and clearAll empty and refill it instead of
		// replacing it.
		mergeAdapter = new MergeAdapter();
		// listSeekBar scrolls with the list as one of its rows; stickySeekBar, created below, is
		// laid over the page top and shown by onScroll once that row has scrolled away.
		listSeekBar = new ChooseSeekBar(context);
		sortAdapter = new ModuleBurshSortNoTitleApater(context, dnImg);
		listView.setAdapter(mergeAdapter);
		
		LayoutParams seekbarLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		seekbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		stickySeekBar = new ChooseSeekBar(context);
		stickySeekBar.setVisibility(View.GONE);
		// Added to the page itself, not to contentLayout, so it draws over the list.
		addView(stickySeekBar, seekbarLayoutParams);
		
		// Module controls that ctrlBuilder builds later report their clicks to clickListener.
		InitModuleUtils.initCtrlBuilder(ctrlBuilder, context, dnImg, clickListener);
		
		/*
		 *  set status tips
		 */
		LayoutParams statusTipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusTipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, statusTipsParams);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new ClassifyItemVisibleChangeListener(this));
		statusTips.setOnRetryListener(new ClassifyItemRetryListener(this));

		LayoutParams leftImgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, leftImgParams);
		
		isUse = false;
	}
	
	private void requestPage() {
		new Thread(new ClassifyIndexLoader(this)).start();
	}
	
	final void loadRecommendData(){
		new Thread(new ClassifyPageItemPeileiTask(this)).start();
	}
	
	/**
	 * Sends the login uid, the current type and column and typeInfo's own typeId; setCurrentType
	 * must have run first, since typeInfo is dereferenced. A JSONException is only printed, and
	 * the request still goes out with the keys added so far.
	 */
	final PageDataInfo.CategoryPageInfo310 getNewClassifyIndexPage() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("type_id", typeId);
			jsonObject.put("column_id", columnId);
			jsonObject.put("child_type_id", typeInfo.typeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getNewClassifyIndexPage(jsonObject);
	}
	
	final PageDataInfo.GoodsListInfo getPeileiRecomments() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("type_id", typeId);
			jsonObject.put("column_id", columnId);
			jsonObject.put("child_type_id", typeInfo.typeId);
			// Sent as "offset,count", for example "20,10" for the third batch.
			jsonObject.put("limit", limitOffset+","+PAGE_SIZE);
			if(returnQuery != null){
				// returnQuery is URL-encoded with the platform default charset before it goes into
				// the JSON.
				jsonObject.put("return_query",URLEncoder.encode(returnQuery));
			}
			jsonObject.put("search_location", "");

			// "1" while no screeningInfo is held, "0" once one is.
			jsonObject.put("screen_show", screeningInfo == null ? "1" : "0");
			jsonObject.put("screen_query", screenQuery == null ? "" : screenQuery);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.GoodsListInfo goodsListInfo = ServiceUtils.getPeileiRecomments(jsonObject);
		// The guard keeps the offset from going below zero: a failed first batch at offset 0 stays
		// at 0.
		if (goodsListInfo == null && limitOffset >= PAGE_SIZE) {
			limitOffset -= PAGE_SIZE;
		}
		if (goodsListInfo != null) {
			// A missing or empty list ends paging, and the min-height task runs on the handler's
			// thread.
			if (goodsListInfo.mGoodsInfos == null || goodsListInfo.mGoodsInfos.size() == 0) {
				hasMore = false;
				handler.post(new ClassifyPageItemMinHeightTask(this));
			}
		}
		// Cleared after success and failure alike, so onScroll and loadMore can request again.
		loading = false;
		return goodsListInfo;
	}
	
	/**
	 * Runs the fetch on the calling thread and posts the result, which may be null, to handler for
	 * ClassifyGoodsListUpdater.
	 */
	final void getRecommendData() {
		final PageDataInfo.GoodsListInfo recommendInfo = getPeileiRecomments();
		handler.post(new ClassifyGoodsListUpdater(this, recommendInfo));
	}
	
	/**
	 * Rebuilds the whole list in a fixed order: modules with dividers, an extra divider on a first
	 * load, listSeekBar, the goods adapter and the footer. A null page instead shows the
	 * access-failure tips and hides the sticky bar.
	 */
	final void setPageInfo(PageDataInfo.CategoryPageInfo310 pageInfo) {
		if (pageInfo != null) {
			mergeAdapter.clear();
			ArrayList views = ctrlBuilder.buildCtrls(pageInfo.modelItems);
			if (views != null) {
				for (int i = 0; i < views.size(); i++) {
					ICtrl view = (ICtrl) views.get(i);
					if (view instanceof View) {
						mergeAdapter.addView((View) view);
					}else if (view instanceof BaseAdapter) {
						mergeAdapter.addAdapter((BaseAdapter)view);
					}
					
					// Dividers go only between modules: three single-view modules give five rows.
					if (i < views.size() - 1) {
						ModuleDividerView dividerView = new ModuleDividerView(getContext());
						mergeAdapter.addView(dividerView);
					}
				}
			}

			hasData = true;
			if(firstLoad){
				ModuleDividerView dividerView = new ModuleDividerView(getContext());
				mergeAdapter.addView(dividerView);
				this.dividerView = dividerView;
			}
			// The count before listSeekBar is added is its position: three modules, two dividers
			// and the first-load divider give 6.
			stickyPosition = mergeAdapter.getCount();
			mergeAdapter.addView(listSeekBar);
			mergeAdapter.addAdapter(sortAdapter);
			mergeAdapter.addView(footerLayout);
			
			mergeAdapter.notifyDataSetChanged();
			
			// Only loads started with notifyOnComplete report to the listener.
			if (notifyOnComplete && downloadListener != null) {
				downloadListener.OnComplete(pageInfo);
			}
			
			if (firstLoad) {
				statusTips.hide();
			}
		} else {
			statusTips.showAccessFail();
			stickySeekBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns the page to its unused state: paging reset, filter state dropped, both bars given
	 * back their default labels, image scrollers stopped and the list emptied. loading stays true,
	 * so onScroll cannot start loadMore until a fetch finishes and clears it.
	 */
	public void clearAll()
	{
		loading = true;
		limitOffset = 0;
		hasMore = true;
		hasData = false;
		firstLoad = true;
		stickyPosition = -1;
		notifyOnComplete = true;
		
		filtered = false;
		
		screeningInfo = null;
		screenQuery = null;
		
		stickySeekBar.setVisibility(View.GONE);
		listSeekBar.setVisibility(View.GONE);
		
		listSeekBar.clearOpts();
		// On both bars position 1 holds the filter label and position 2 the sort label.
		stickySeekBar.setSeekBarText(1, "筛选"); // 恢复初始值
		listSeekBar.setSeekBarText(1, "筛选");
		stickySeekBar.setSeekBarText(2, "排序");
		listSeekBar.setSeekBarText(2, "排序");

		stickySeekBar.resetSeekbarState();
		listSeekBar.resetSeekbarState();
		sortAdapter.clearAll();
		
		statusTips.hide();
	
		// The scrollers are closed before the adapter is cleared.
		@SuppressWarnings("unchecked")
		ArrayList<ModuleImgScrollerHolderView> scrollers = ctrlBuilder.getCtrls(ModuleImgScrollerHolderView.class);
		if(scrollers != null) {
			for(int i = 0; i < scrollers.size(); i ++) {
				scrollers.get(i).close();
			}
		}
		
		mergeAdapter.clear();
		mergeAdapter.notifyDataSetChanged();
		
		isUse = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Loads only once the last item is on screen; loadMore's own guard
		// keeps it to one request at a time. footerLayout only has a parent after setPageInfo
		// added it.
		if (!loading && footerLayout.getParent() != null
				&& firstVisibleItem + visibleItemCount >= totalItemCount)
			loadMore();
		
		if (stickySeekBar != null) {
			// The overlay bar shows only when a page is built, listSeekBar's row is at or past the
			// top, pinned is set and screening options exist; showing it also ends a running
			// pull-to-refresh.
			if (stickyPosition != -1 && firstVisibleItem >= stickyPosition && pinned) {
				if (screeningInfo != null) {
					stickySeekBar.setVisibility(View.VISIBLE);
					if (refreshableView.getIsRefreshing()) {
						refreshableView.finishRefresh(true);
					}
				}
			} else {
				// In every other case both bars go back to their initial state.
				stickySeekBar.setVisibility(View.GONE);

				//恢复平铺条至初始状态
				stickySeekBar.resetSeekbar();
				if (listSeekBar != null) {
					listSeekBar.resetSeekbar();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	/**
	 * Only stores what the next requests send and marks the page as in use; it starts no request
	 * itself.
	 */
	public void setCurrentType(PageDataInfo.FindTypeInfo info, String typeId, String columnId, String returnQuery, boolean notifyOnComplete) {
		typeInfo = info;
		this.typeId = typeId;
		this.columnId = columnId;
		this.returnQuery = returnQuery;
		
		isUse = true;
		this.notifyOnComplete = notifyOnComplete;
	}
	
	public void setDownloadListener(ClassifyPage.OnDownloadedListener downloadListener) {
		this.downloadListener = downloadListener;
	}
	
	/**
	 * showProcess false shows the StatusTips loading view, and true shows nothing here. Either way
	 * paging and filter state are reset before the page request starts.
	 */
	public void updateData(boolean showProcess) {
		
		if (!showProcess)		//	默认有进度条
			statusTips.showLoading();
		
		limitOffset = 0;
		hasMore = true;
		loading = true;
		screenQuery = null;
		screeningInfo = null;
		needRefresh = true;
		stickySeekBar.cleanJson();
		
		requestPage();
	}

	/**
	 * Callbacks for sort and filter choices, which arrive as JSONObject data, and for setting a
	 * bar title at a position.
	 */
	public static interface OnSelectOptionListener {
		void onSorted(JSONObject data);
		void onFiltered(JSONObject data);
		void onSetTitle(int pos, String text);

	}

	/**
	 * Callbacks for taps on the sort and filter entries of a seek bar.
	 */
	public static interface OnSeekBarClickListener {
		void onClickSort();
		void onClickFilter();
	}
}
