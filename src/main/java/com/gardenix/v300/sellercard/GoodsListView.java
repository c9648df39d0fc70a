/*
 * Shows goods rows in a list with a hidden "loading" footer. addItems copies each
 * PageDataInfo.GoodsInfo into a GoodsListItem, appends it to the shared items list and then
 * notifies the adapter once per batch; setItems clears that list first. The adapter and the row
 * click listener are both built with this view. Image loading follows the host's lifecycle:
 * onStart resumes the loader, onStop pauses it, and onClose stops DnImg downloads and closes the
 * list image loader.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.ListViewImgLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

public class GoodsListView extends ListView{
	private GoodsListAdapter2 adapter;
	/**
	 * Tuned in initViews: 5 visible items and a 1 MB memory cache; paused and resumed by
	 * onStop/onStart.
	 */
	ListViewImgLoader imgLoader = new ListViewImgLoader();
	DnImg dnImgLoader = new DnImg();
	/**
	 * Row data filled only by addItems; setItems empties it before appending.
	 */
	ArrayList<GoodsListItem> items = new ArrayList<GoodsListItem>();
	/**
	 * One listener instance, built with this view, shared by all rows.
	 */
	View.OnClickListener itemClickListener = new GoodsListClickListener(this);
	private RelativeLayout footerLayout;
	
	public GoodsListView(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context){
		imgLoader.setVisibleItemCount(5);
		// 1 * 1024 * 1024 = 1,048,576 bytes of memory cache.
		imgLoader.setMemoryCacheSize(1 * 1024 * 1024);
		footerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(10);
		params.bottomMargin = Utils.getRealPixel2(10);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout layout = new LinearLayout(context);
		footerLayout.setBackgroundColor(0xffffffff);
		footerLayout.addView(layout, params);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
		ProgressBar bar = new ProgressBar(context);
		layout.addView(bar, params2);
		
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_VERTICAL;
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		text.setTextColor(0xff000000);
		text.setText("正在加载...");
		layout.addView(text, params2);
		// The footer is added before setAdapter further down; on platform versions before 4.4,
		// adding a footer after the adapter is set throws.
		addFooterView(footerLayout);
		// Starts hidden; callers reach it through getFooterView to show it while a page loads.
		footerLayout.setVisibility(View.GONE);
		
		adapter = new GoodsListAdapter2(this);
		this.setAdapter(adapter);
		setBackgroundColor(getResources().getColor(R.color.list_divider));
		setFadingEdgeLength(0);
		ColorDrawable dr = new ColorDrawable();
        dr.setAlpha(0);
        // A cache colour hint of 0 keeps the list background from turning black during scrolling;
        // a divider height of 0 removes the gaps between rows.
        this.setDividerHeight(0);
        this.setCacheColorHint(0);
        this.setSelector(getResources().getDrawable(R.drawable.listview_selector_c));
	}
	
	/**
	 * Appends rows; every element must be a PageDataInfo.GoodsInfo or the cast throws. A null list
	 * changes nothing and triggers no refresh.
	 */
	public void addItems(List items){
		if(items != null){
			for(int i = 0; i < items.size(); i++){
				PageDataInfo.GoodsInfo info = (PageDataInfo.GoodsInfo)items.get(i);
				GoodsListItem item = new GoodsListItem();
				// Fields are not copied by matching names: price comes from rate, originalPrice
				// from unit, footnote from saleNum, brandName from promotionStr.
				item.title = info.goodsName;
				item.price = info.rate;
				item.originalPrice = info.unit;
				item.imageUrl = info.image;
				item.footnote = info.saleNum;
				item.link = info.link;
				item.strikePrice = info.oldPrice;
				item.buttonText = info.discountStr;
				item.brandName = info.promotionStr;
				item.brandImageUrl = info.promotionIcon;
				item.badgeText = info.iconTxt;
				item.badgeBg = info.iconBg;
				item.soldOut = info.isFinish;
				this.items.add(item);
			}
			// A single refresh after the whole batch, not one per row.
			adapter.notifyDataSetChanged();
			
		}
	}
	
	public void setItems(List items){
		// With a null list the rows are still cleared, but addItems then skips
		// notifyDataSetChanged.
		this.items.clear();
		addItems(items);
	}
	
	public ViewGroup getFooterView(){
		return footerLayout;
	}
	
	public void onClose(){
		// Running downloads are stopped before the list image loader is closed.
		if(dnImgLoader != null)
			dnImgLoader.stopAll();
		imgLoader.close();
	}
	
	public void onStart(){
		imgLoader.resume();
	}
	
	public void onStop(){
		imgLoader.pause();
	}
}
