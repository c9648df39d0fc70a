/*
 * Screen showing one category: a top bar with back, title and an optional search button, and a
 * list whose headers are a banner scroller and a title block, whose rows come from CategoryAdapter
 * and whose footer is a TTBar. setParams stores the query and type id and, when a query is
 * present, getCategoryInfo starts a background load. The result comes back on the main thread to
 * setPageInfo, which refills the shared lists and refreshes the adapter. StatusTips shows loading
 * or failure, and its visibility hides or shows the list through VisibleChangeListener; onClose
 * stops the scroller and image downloads.
 */
package com.gardenix.v300.index;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.CategoryPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPage extends BasePage {
	
	private final String className = CategoryPage.class.getName();
	
	private TTBar ttBar;
	private ImageButton searchButton;
	private String searchQuery;
	private String typeId;
	ListView listView;
	private TextView titleView;
	
	ImgScrollerHolder imgScrollerHolder;
	/**
	 * Index of the banner now displayed, written by PageImageSwitchListener and read by
	 * BannerClickListener to pick the entry from topBanners.
	 */
	int currentBannerIndex;
	Link searchLink;
	DnImg imgLoader = new DnImg();
	StatusTips statusTips;
	private CategoryAdapter adapter;
	/**
	 * Replaced only when a load returns at least one top banner, so a response without banners
	 * keeps the previous list.
	 */
	List topBanners;
	String recommendTitle;
	List ctgBanners;
	List recommendGoods;
	/**
	 * Set only when category banners are present, so a reload with none keeps the previous count.
	 */
	int ctgBannerCount;
	private CategoryHeaderView categoryHeader;
	/**
	 * Bound to the main looper so CategoryInfoLoader can hand its result back from its worker
	 * thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	private OnClickListener scrollerClickListener = new BannerClickListener(this);

	public CategoryPage(Context context) {
		super(context);
		initViews(context);
	}
	
	public CategoryPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CategoryPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		
		RelativeLayout.LayoutParams rl;
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout header = new RelativeLayout(context);
		header.setBackgroundDrawable(getResources().getDrawable(2130837777));
		addView(header, rl);
		// Id 1 lets the list below be placed with a BELOW rule against this header.
		header.setId(1);
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		header.addView(backButton, rl);
		backButton.setOnClickListener(new BackClickListener(this));
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		searchButton = new ImageButton(context);
		searchButton.setButtonImage(2130837895, 2130837896);
		searchButton.setVisibility(View.GONE);
		header.addView(searchButton, rl);
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(Color.BLACK);
		header.addView(titleView, rl);
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rl.addRule(RelativeLayout.BELOW, header.getId());
		listView = new ListView(context);
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(2131099669));
		listView.setFadingEdgeLength(0);
		listView.setVerticalScrollBarEnabled(false);
		// The list starts hidden and appears only once the status tips hide, through
		// VisibleChangeListener.
		listView.setVisibility(View.GONE);
		addView(listView, rl);
		
		imgScrollerHolder = new ImgScrollerHolder(context);
		imgScrollerHolder.setId(2);
		// AbsListView params are needed because this view becomes a list header, not a direct
		// child of the page.
		imgScrollerHolder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(420)));
		imgScrollerHolder.setOnClickListener(scrollerClickListener);
		imgScrollerHolder.setImageSwitchListener(new PageImageSwitchListener(this));
		// Headers appear in the order added: banner scroller first, then the category title block.
		listView.addHeaderView(imgScrollerHolder);
		
		categoryHeader = new CategoryHeaderView(CategoryPage.this, context);
		listView.addHeaderView(categoryHeader);
		
		ttBar = new TTBar(context);
		listView.addFooterView(ttBar);
		
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, rl);
		// Loading shows from construction, before any request, so the list stays hidden until a
		// result arrives.
		statusTips.showLoading();
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
		statusTips.setOnRetryListener(new RetryListener(this));
		
		// The lists exist before any load so setPageInfo can always clear them.
		ctgBanners = new ArrayList();
		recommendGoods = new ArrayList();
		
		adapter = new CategoryAdapter(CategoryPage.this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Builds the request from login uid, location id, query and type id; a null query or type id
	 * is left out, because JSONObject.put with a null value removes the key.
	 */
	final void getCategoryInfo() {
		JSONObject json = new JSONObject();
		
		try {
			json.put("user_id", Configure.getLoginUid());
			json.put("loaction_id", Configure.getLocationId());
			json.put("query", searchQuery);
			json.put("type_id", typeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The request runs off the main thread; the result is posted back through the handler
		new Thread(new CategoryInfoLoader(this, json)).start();
	}
	
	/**
	 * Called on the main thread with a non-null info; both lists are cleared first so a reload,
	 * such as after a retry, replaces the rows instead of appending to them.
	 */
	final void setPageInfo(CategoryPageInfo info) {
		ctgBanners.clear();
		recommendGoods.clear();
		
		titleView.setText(info.title);
		categoryHeader.setTitle(info.mCategoryTitle);
		categoryHeader.setSubtitle(info.mCategoryDetail);
		// The scroller is reset and restarted only when at least one top banner arrives; otherwise
		// the old banners keep playing.
		if (info.mTopBanners != null && info.mTopBanners.size() > 0) {
			topBanners = info.mTopBanners; 
			imgScrollerHolder.setBanners(info.mTopBanners);
			imgScrollerHolder.play();
			imgScrollerHolder.invalidate();
		}
		
		recommendTitle = info.mRecommendTitle;
		
		if (info.mCtgBanners != null && info.mCtgBanners.size() > 0) {
			ctgBannerCount = info.mCtgBanners.size();
			// Each banner is copied into the page's own list; three category banners give
			// ctgBannerCount 3 and three entries in ctgBanners.
			for(BannerInfo banner : (ArrayList<BannerInfo>) info.mCtgBanners) {
				ctgBanners.add(banner);
			}
		}
		
		if (info.mRecommendBanners != null && info.mRecommendBanners.size() > 0) {
			for(GoodsInfo goods : (ArrayList<GoodsInfo>) info.mRecommendBanners) {
				recommendGoods.add(goods);
			}
		}

		// Notified once, after both lists are refilled, so the list redraws with the complete new
		// data.
		adapter.notifyDataSetChanged();
		
		ttBar.setTTLink(info.link);
		
		// The search button shows only when a search link arrives and is hidden again on a reload
		// without one; searchLink itself keeps its previous value in that case.
		if (info.mSearchLink != null) {
			searchLink = info.mSearchLink;
			searchButton.setVisibility(View.VISIBLE);
		} else {
			searchButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Stops the banner scroller and every pending load in imgLoader when the page closes.
	 */
	@Override
	public void onClose() {
		super.onClose();
		if (imgScrollerHolder != null) {
			imgScrollerHolder.close();
		}
		imgLoader.stopAll();
	}
	
	/**
	 * Both values are cast to String; a request starts only when a query is given, so a type id
	 * alone leaves the page in its loading state.
	 */
	@Override
	public void setParams(HashMap params) {
		if (params != null) {
			searchQuery = (String) params.get("query");
			typeId = (String) params.get("type_id");
			if (searchQuery != null) {
				getCategoryInfo();
			}
		}
	}
}
