package com.gardenix.v330.actlist;

import android.content.Context;
import android.graphics.Color;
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

import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

/**
 * List of activity items backed by an ActListAdapter; it owns the shared image loader and default
 * icons that its rows use.
 */
public class ActListView extends ListView {
	private ActListAdapter adapter;
	ArrayList items = new ArrayList();
	DnImg imageLoader = new DnImg();
	DefaultIconRes iconRes;
	private RelativeLayout footerLayout;
	View.OnClickListener itemClickListener = new ActListItemClickListener(this);
	public ActListView(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * The footer is built and attached before setAdapter so the list wraps the adapter with the
	 * footer from the start.
	 */
	private void initView(Context context) {
		iconRes = DefaultIconRes.getInstance(context);
		footerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(10);
		params.bottomMargin = Utils.getRealPixel2(10);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout footerItem = new LinearLayout(context);
		footerLayout.setBackgroundColor(Color.WHITE);
		
		footerLayout.addView(footerItem, params);

		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
		ProgressBar emptyImage = new ProgressBar(context);
		footerItem.addView(emptyImage, p1);

		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p2.gravity = Gravity.CENTER_VERTICAL;
		TextView tipTxt = new TextView(context);
		tipTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		tipTxt.setTextColor(Color.BLACK);
		tipTxt.setText("正在加载...");
		footerItem.addView(tipTxt, p2);
		
		addFooterView(footerLayout);
		// The loading footer starts hidden; callers show it through getFooterView while more items
		// load.
		footerLayout.setVisibility(View.GONE);
		adapter = new ActListAdapter(this);
		this.setAdapter(adapter);
		setBackgroundColor(Color.WHITE);
		setFadingEdgeLength(0);
		ColorDrawable drawable = new ColorDrawable();
		drawable.setAlpha(0);
		setDividerHeight(0);
		setCacheColorHint(0);
		setSelector(getResources().getDrawable(2130837541));
	}
	
	public void onStart() {
		
	}
	
	public void onStop() {
		
	}
	
	/**
	 * Clears the image loader's cached files, so images must be fetched again after closing.
	 */
	public void onClose() {
		imageLoader.clearCacheFile();
	}

	/**
	 * Replaces the whole list; a null argument leaves the list empty without notifying the
	 * adapter.
	 */
	public void setItems(List items) {
		this.items.clear();
		addItems(items);
	}
	
	/**
	 * Appends items and refreshes the adapter; null is ignored with no refresh.
	 */
	public void addItems(List items) {
		if (items != null) {
			this.items.addAll(items);
			adapter.notifyDataSetChanged();
		}
	}

	public ViewGroup getFooterView() {
		return footerLayout;
	}

}
