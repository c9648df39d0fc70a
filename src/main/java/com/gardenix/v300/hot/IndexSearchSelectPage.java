/*
 * Builds a page inside a vertical scroll view with a title, a divider, a two-column grid of item
 * buttons and a button below them, plus a StatusTips overlay for loading and failure. Construction
 * runs initialize, which creates the views and then calls getItemData. getItemData renders any
 * cached SearchClassifyPage at once or shows loading, and in either case starts
 * SearchClassifyLoader on a new thread. addItem turns classifyPage into rows, and
 * getSearchClassifyInfo is a static helper that requests the same kind of data from ServiceUtils.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageItem;
import com.gardenix.common.serverapi.PageDataInfo.SearchClassifyPage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.common.serverapi.PageDataInfo;

public class IndexSearchSelectPage extends BasePage {
	ScrollView scrollView;
	/**
	 * Scratch layout params, reused for each child added in initialize and for each button in
	 * addItem.
	 */
	private RelativeLayout.LayoutParams params;
	private RelativeLayout contentLayout;
	
	private TextView titleView; 
	private IndexItemButton itemView;
	private LinearLayout.LayoutParams rowLayoutParams;
	private RelativeLayout currentRow;
	
	ImageView actionButton;
	LinearLayout itemContainer;
	
	//数据
	/**
	 * 记录数据的缓存
	 */
	PageDataInfo.SearchClassifyPage classifyPage;
	StatusTips statusTips;
	DnImg imgLoader;
	private View.OnClickListener buttonClickListener = new SearchSelectBackClickListener(this);
	MemoryCache memoryCache = new MemoryCache();
	Handler handler = new Handler(); 
	
	public IndexSearchSelectPage(Context context) {
		super(context);
		initialize(context);
	}
	
	public IndexSearchSelectPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	public IndexSearchSelectPage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	//实际获取远程数据的方法
	public static PageDataInfo.SearchClassifyPage getSearchClassifyInfo(){
		// Sends the logged-in user id and the location id. If putting either one fails, the stack
		// trace is printed and the request still goes out with the fields already set.
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("location_id", Configure.getLocationId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ServiceUtils.getSearchClassifyInfo(params);
	}
	
	/**
	 * Lays items out two to a row. A new row starts at index 0 and at each even index; even items
	 * align left and odd ones right, so five items give rows [0,1], [2,3] and [4]. Every row after
	 * the first gets a top margin of 100 scaled pixels, and each button is 240 by 70. With no
	 * classifyPage, the access-failure tip is shown instead.
	 */
	public void addItem(Context context) {
		
		if(null!=classifyPage){
			
			titleView.setText(classifyPage.title);
			
			ArrayList mItems =  classifyPage.mItems;
			
			for (int i = 0; i < mItems.size(); i++) {
				if(i == 0){
					currentRow = new RelativeLayout(context);
					rowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					itemContainer.addView(currentRow, rowLayoutParams);
					
				}else if(i > 0 && i % 2 == 0){
					currentRow = new RelativeLayout(context);
					rowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					rowLayoutParams.topMargin = Utils.getRealPixel2(100);
					itemContainer.addView(currentRow, rowLayoutParams);

				}
				
				itemView = new IndexItemButton(this, context);
				itemView.setItem((PageDataInfo.IndexPageItem) mItems.get(i));
				// Each listener gets the whole item list along with its own index.
				itemView.setOnClickListener(new IndexItemClickListener(this, mItems, i));
				
				params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(240), Utils.getRealPixel2(70));
				if(i % 2 == 1){
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}else{
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				}
				
				currentRow.addView(itemView,params);
			}
			
			statusTips.hide();
		}else{
			statusTips.showAccessFail();
		}
	}
	
	/**
	 * The background loader starts even when cached data has already been shown.
	 */
	public void getItemData(){
		classifyPage = ServiceUtils.getSearchClassifyInfoCache();
		if(null != classifyPage){
			addItem(getContext());
		}else{
			statusTips.showLoading();
		}
		
		new Thread(new SearchClassifyLoader(this)).start();
	}
	
	/**
	 * Views are linked by the ids 1, 2 and 3 through BELOW rules: the divider sits under the
	 * title, the item container under the divider, and the action button under the container while
	 * also aligned to the bottom. statusTips has to exist before getItemData runs, because each
	 * branch of that method uses it.
	 */
	public void initialize(Context context) {
		//背景
		this.setBackgroundResource(2130837800);
		//滚动条
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false); //去掉滚动条
		scrollView.setFadingEdgeLength(0); //去掉阴影
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(scrollView, params);
		contentLayout = new RelativeLayout(context);
		// The content is 520 scaled pixels wide and centered, which leaves 40 scaled pixels
		// between the two 240-wide buttons of a row.
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(Utils.getRealPixel2(520), LayoutParams.WRAP_CONTENT);
		fp.gravity = Gravity.CENTER_HORIZONTAL;
		scrollView.addView(contentLayout, fp);
		
		//标题
		titleView = new TextView(context);
		titleView.setId(1);
		titleView.setTextColor(0xff666666);
		titleView.setIncludeFontPadding(false);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(150);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentLayout.addView(titleView, params);
		
		View topLine = new View(context);
		topLine.setId(2);
		topLine.setBackgroundColor(Color.GRAY);
		params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), Utils.getRealPixel2(1));
		params.topMargin = Utils.getRealPixel2(30);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, 1);
		contentLayout.addView(topLine, params);
		
		//产生项内容
		itemContainer = new LinearLayout(context);
		itemContainer.setId(3);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.topMargin = Utils.getRealPixel2(150);
		params.addRule(RelativeLayout.BELOW, 2);
		contentLayout.addView(itemContainer, params);
		
		// 跳过
		actionButton = new ImageView(context);
		actionButton.setOnClickListener(buttonClickListener);
		actionButton.setImageDrawable(Utils.newSelector(context, 2130837806, 2130837805));
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, itemContainer.getId());
		params.topMargin = Utils.getRealPixel2(90);
		
		contentLayout.addView(actionButton, params);
		
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new SearchSelectVisibilityListener(this));
		statusTips.setOnRetryListener(new SearchSelectRetryListener(this));
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(statusTips, params);
		
		imgLoader = new DnImg();
		
		//开始加载
		statusTips.showLoading();
		getItemData();
	}
	
	@Override
	public void onClose() {
		// Empties memoryCache before the base class closes the page.
		memoryCache.clear();
		super.onClose();
	}
}
