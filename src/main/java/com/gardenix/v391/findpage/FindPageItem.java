/*
 * Shows one scrolling list of server-built content modules for a single type, with
 * pull-to-refresh, a loading and retry overlay and incremental paging. updataData resets paging
 * and starts a background refresh thread. getFindPage builds each request from the stored type,
 * offset and rand token, and fillPage or appendPage turn the returned model items into views or
 * adapters inside one MergeAdapter. Scrolling until the footer is laid out calls loadMore, which
 * advances offset and starts another thread. The loading and hasMore flags are shared between the
 * UI thread and those workers and gate paging, while m_isUse tells the enclosing pager whether it
 * may recycle this item.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mergeadapter.MergeAdapter;
import com.gardenix.common.modules.InitModuleUtils;
import com.gardenix.common.modules.ModuleDividerView;
import com.gardenix.common.modules.ModuleImgScrollerHolderView;
import com.gardenix.common.serverapi.PageDataInfo.FindTypeInfo;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageInfo311;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.RefreshableView.RefreshListener;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.SharepreferenceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPageItem extends BasePage implements AbsListView.OnScrollListener {
	RefreshableView refreshableView;
	private ListView listView;

	private RelativeLayout contentLayout;
	
	private LinearLayout footerLayout;
	boolean loading = false;
	/**
	 * Start index of the current request window; it advances by pageSize before each extra page,
	 * so successive requests start at 0, 10, 20 and so on.
	 */
	int offset;
	final int pageSize = 10;
	
	private MergeAdapter adapter;
	private View spacerView;
	LinearLayout loadingLayout;
	/**
	 * Cleared by getFindPage when a response is null or has no model items, and set again only by
	 * updataData and ClearAll; loadMore does nothing while it is false.
	 */
	private boolean hasMore;
	private DnImg imgLoader;

	public boolean hasData;
	StatusTips statusTips;
	
	PageDataInfo.IndexPageInfo311 pageInfo;
	
	/**
	 * True while the item is bound to a type; FindPager's adapter reuses only cached items whose
	 * flag is false.
	 */
	public boolean m_isUse;
	private String articleTypeId = "";
	
	private PageDataInfo.FindTypeInfo typeInfo;
	
	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	private CtrlBuilder ctrlBuilder = new CtrlBuilder();
	private RefreshableView.RefreshListener refreshListener;
	private View.OnClickListener clickListener;
	/**
	 * Token from the last page passed to fillPage, sent back as rand_str on later requests; it
	 * stays null until a page has been filled.
	 */
	private String randNum;
	
	public FindPageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshListener = new FindPageItemRefreshListener(this);
		clickListener = new FindPageItemClickListener(this);
		initViews(context);
	}

	public FindPageItem(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		refreshListener = new FindPageItemRefreshListener(this);
		clickListener = new FindPageItemClickListener(this);
		initViews(context);
	}

	public FindPageItem(Context context, DnImg imgLoader) {
		super(context);
		refreshListener = new FindPageItemRefreshListener(this);
		clickListener = new FindPageItemClickListener(this);
		this.imgLoader = imgLoader;
		initViews(context);
	}
	
	/**
	 * Stored by updataData and passed by requestPage as getFindPage's cacheFirst argument.
	 */
	boolean useCache;
	/**
	 * Renders the cached page at once; the loading tip appears only when there is no usable cache,
	 * so the old content stays visible while the fresh request runs.
	 */
	private void loadCachedPage() {
		boolean hasCachedPage = false;
		PageDataInfo.IndexPageInfo311 info = ServiceUtils.getFindPageInfoCache();
		if (info != null) {
			boolean success = fillPage(info);
            pageInfo = info;
            hasCachedPage = success;
		}
		
		if (!hasCachedPage) {
			statusTips.showLoading();
		}
	}

	/**
	 * Builds a RelativeLayout holding the pull-to-refresh container, whose ListView has a footer
	 * made of a hidden loading row and a fixed-height spacer, plus a centered StatusTips overlay.
	 * ctrlBuilder is set up here with imgLoader and clickListener, so both must be assigned before
	 * this runs, as the constructors do.
	 */
	private void initViews(Context context) {
		LayoutParams rlp;
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, rlp);

		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		refreshableView = new RefreshableView(context);
		contentLayout.addView(refreshableView, rlp);
		refreshableView.setOrientation(LinearLayout.VERTICAL);
		refreshableView.setRefreshListener(refreshListener);

		footerLayout = new LinearLayout(context);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp;

		// loading layout
		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER;
		ImageView loadingIcon = new ImageView(context);
		loadingIcon.setImageResource(2130837929);
		// The cast expects the image resource to be an animation list; the animation starts once
		// here and loadMore only toggles the row's visibility.
		AnimationDrawable anim = (AnimationDrawable) loadingIcon.getDrawable();
		if (anim != null) {
			anim.start();
		}
		loadingLayout.addView(loadingIcon, llp);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER;
		llp.leftMargin = Utils.getRealPixel2(15);
		TextView loadingText = new TextView(context);
		loadingText.setTextColor(0xff333333);
		loadingText.setText("正在加载...");
		loadingLayout.addView(loadingText, llp);
		loadingLayout.setVisibility(View.GONE);

		footerLayout.addView(loadingLayout);

		// Adds blank room below the loading row at the end of the list.
		spacerView = new View(context);
		spacerView.setMinimumHeight(Utils.getRealPixel2(158));
		footerLayout.addView(spacerView);

		// list view
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView = new ListView(context);
		listView.setBackgroundColor(getResources().getColor(2131099693));
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(new BitmapDrawable());
		
		refreshableView.addView(listView, rlp);
		// The footer goes in before setAdapter, which older ListView versions require.
		listView.addFooterView(footerLayout);
		listView.setOnScrollListener(this);
		listView.setVerticalScrollBarEnabled(false);
		adapter = new MergeAdapter();

		listView.setAdapter(adapter);
		
		InitModuleUtils.initCtrlBuilder(ctrlBuilder, context, imgLoader, clickListener);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lp);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new FindPageItemVisibleListener(this));
		statusTips.setOnRetryListener(new FindPageItemRetryListener(this));

		m_isUse = false;
	}
	
	/**
	 * Replaces all content with the page's controls, putting a divider between neighbours but not
	 * after the last: three controls give control, divider, control, divider, control. Controls
	 * that are neither View nor BaseAdapter are skipped. Returns false only for a null page; a
	 * page with no controls still sets hasData and counts as filled.
	 */
	boolean fillPage(PageDataInfo.IndexPageInfo311 pageInfo) {
		boolean success = false;
		if (pageInfo != null) {
			randNum = pageInfo.randNum;
			adapter.clear();
			ArrayList<ICtrl> ctrls = ctrlBuilder.buildCtrls(pageInfo.modelItems);
			if (ctrls != null) {
				for (int i = 0; i < ctrls.size(); i ++) {
					ICtrl ctrl = ctrls.get(i);
					if (ctrl instanceof View) {
						adapter.addView((View)ctrl);
					} else if (ctrl instanceof BaseAdapter) {
						adapter.addAdapter((BaseAdapter)ctrl);
					}
					if (i < ctrls.size() - 1) {
						ModuleDividerView divider = new ModuleDividerView(getContext());
						adapter.addView(divider);
					}
				}
			}
			hasData = true;
			adapter.notifyDataSetChanged();
			success = true;
		}
		return success;
	}
	
	/**
	 * Adds a page's controls after the current content; the leading divider separates them from
	 * what is already shown, so three controls give divider, control, divider, control, divider,
	 * control.
	 */
	final void appendPage(PageDataInfo.IndexPageInfo311 pageInfo) {
		if (pageInfo == null) {
			return;
		}
		
		ArrayList<ICtrl> ctrls = ctrlBuilder.appendCtrls(pageInfo.modelItems);
		if (ctrls != null) {
			ModuleDividerView divider = new ModuleDividerView(getContext());
			adapter.addView(divider);
			for (int i = 0; i < ctrls.size(); i ++) {
				ICtrl ctrl = ctrls.get(i);
				if (ctrl instanceof View) {
					adapter.addView((View)ctrl);
				} else if (ctrl instanceof BaseAdapter) {
					adapter.addAdapter((BaseAdapter)ctrl);
				}
				if (i < ctrls.size() - 1) {
					ModuleDividerView dividerView = new ModuleDividerView(getContext());
					adapter.addView(dividerView);
				}
			}
		}
		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Fetches in the mode updataData stored in useCache and posts the result, possibly null, to
	 * the main looper through FindPageItemPostRunnable, so view changes happen on the UI thread;
	 * the return value only says whether a page arrived.
	 */
	final boolean requestPage() {
		PageDataInfo.IndexPageInfo311 info = getFindPage(useCache);
		mainHandler.post(new FindPageItemPostRunnable(this, info));
		return info != null;
	}


	private void loadMore() {
		if (loading || !hasMore) {
			return;
		}

		loading = true;
		// offset moves before the request so that getFindPage's limit names the next window; going
		// from 10 to 20 makes the limit "20,10".
		offset += pageSize;
		loadingLayout.setVisibility(View.VISIBLE);
		// loading stays true until getFindPage clears it, so onScroll cannot start a second thread
		// in the meantime.
		new Thread(new FindPageItemLoadMoreRunnable(this)).start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!loading) {
			// ListView attaches the footer as a child only while it is laid out on screen, so this
			// fires when the user reaches the end of the list; loadMore still checks hasMore.
			if (footerLayout.getParent() != null) {
				loadMore();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/**
	 * Puts the item back into a blank, reusable state when the pager destroys it: paging restarts
	 * from zero, image scroller modules are closed, the adapter is emptied and m_isUse is cleared
	 * so the item can be recycled.
	 */
	public void ClearAll(){
		loading = true; // 未setmodelitems清空之前不能进行加载
		offset = 0;
		hasMore = true;
		hasData = false;
		pageInfo =  null;
		ArrayList<ModuleImgScrollerHolderView> list =  ctrlBuilder.getCtrls(ModuleImgScrollerHolderView.class);
		if(list != null){
			for(int i = 0; i < list.size(); ++i){
				list.get(i).close();
			}
		}
		
		adapter.clear();
		adapter.notifyDataSetChanged();
		m_isUse = false;
	}
	
	public void setCurrentType(PageDataInfo.FindTypeInfo typeInfo) {
		this.typeInfo = typeInfo;
		m_isUse = true;
		// Reads the comma-joined selected ids that FindPager.initTypes saves under the same key;
		// they are sent as article_type_id.
		articleTypeId = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.findpersonaltype);
	}

	/**
	 * The request carries location, user, the saved id list, the current type's id when one is
	 * set, a limit of offset and pageSize joined by a comma (offset 0 gives "0,10") and the rand
	 * token. A JSONException is only printed, so the request goes out with whatever fields were
	 * added. An empty answer ends paging, and loading is cleared before returning, which is how
	 * the fetch paths release the scroll guard.
	 */
	public PageDataInfo.IndexPageInfo311 getFindPage(boolean cacheFirst) {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("location_id", Configure.getLocationId());
			jsonData.put("user_id", Configure.getLoginUid());
			jsonData.put("article_type_id", articleTypeId);
			if (typeInfo != null) {
				jsonData.put("selected_id", typeInfo.typeId);
			}
			jsonData.put("limit", offset + "," + pageSize);
			jsonData.put("rand_str", randNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PageDataInfo.IndexPageInfo311 pageInfo = ServiceUtils.getFindPageInfo(jsonData, cacheFirst);
		if (pageInfo == null || pageInfo.modelItems == null || pageInfo.modelItems.size() == 0) {
			hasMore = false;
		}

		loading = false;
		return pageInfo;
	}
	
	public void updataData(boolean cacheFirst) {
		updataData(cacheFirst, false);
	}
	
	/**
	 * cacheFirst shows the cached page first; otherwise the loading tip appears unless the call
	 * came from a pull. Paging is reset and loading is set before the worker thread starts, so
	 * scrolling cannot trigger loadMore while the refresh runs.
	 */
	public void updataData(boolean cacheFirst, boolean isFromPull) {
		useCache = cacheFirst;
		if (cacheFirst) {
			loadCachedPage();
		} else if (!isFromPull) {
			statusTips.showLoading();
		}
		offset = 0;
		hasMore = true;
		loading = true;
		new Thread(new FindPageItemRefreshRunnable(this)).start();
		m_isUse = true;
	}
	
	@Override
	public boolean onBack() {
		return super.onBack();
	}
	
	/**
	 * Stops imgLoader, drops the click listener and closes image scroller modules.
	 */
	@Override
	public void onClose() {
		imgLoader.stopAll();
		clickListener = null;
		ArrayList<ModuleImgScrollerHolderView> list =  ctrlBuilder.getCtrls(ModuleImgScrollerHolderView.class);
		if(list != null){
			for(int i = 0; i < list.size(); ++i){
				list.get(i).close();
			}
		}
	}
}
