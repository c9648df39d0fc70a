/*
 * Shows a white vertical block with a title row and, below it, rows of goods laid out two per row.
 * setItems stores the list and sets the title, but rows are built by buildRows only once the view
 * is attached to a window, so a list set earlier waits for onAttachedToWindow. After that, each
 * new list instance clears the old rows and builds new ones at once. List entries are cast to
 * GoodsInfo as each row is filled.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class GoodsDetailRecommand extends LinearLayout {
	private LinearLayout.LayoutParams itemParams; 
	/**
	 * Raw list whose entries are cast to GoodsInfo; null entries are allowed and handled in
	 * buildRows.
	 */
	private ArrayList items;
	private TextView titleView;
	private LinearLayout itemsContainer;
	/**
	 * Turns true on the first attach and stays true, so attaching builds rows only once and later
	 * lists are rebuilt directly in setItems.
	 */
	private boolean attached = false;
	DefaultIconRes defaultIcon;
	DnImg dnImg;
	public GoodsDetailRecommand(Context context, DnImg dnImg) {
		super(context);
		defaultIcon = DefaultIconRes.getInstance(context);
		this.dnImg = dnImg;
		initViews(context);
	}
	
	/**
	 * Walks the list in steps of two. A pair fills one row, a lone last item or an item whose
	 * partner is null fills a row alone, and a null at the even index skips both slots. For [A, B,
	 * C] this gives rows (A, B) and (C); for [null, B] it gives no row.
	 */
	private void buildRows() {
		ArrayList items = this.items;
		if(items == null) {
			return;
		}
		int len = items.size();
		itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		GoodsRecommendView item = null;
		for(int i = 0; i < len; i += 2) {	// 每次两组
			if(i != 0) {
				itemParams.topMargin = Utils.getRealPixel2(2);
			}
			
			if(items.get(i) == null) {
				continue;	// 跳过空数据
			}
			
			if(i + 1 < len) {
				if(items.get(i+1) != null) {
					item = new GoodsRecommendView(this, getContext());
					item.setGoods((GoodsInfo)items.get(i), (GoodsInfo)items.get(i + 1));
					itemsContainer.addView(item, itemParams);
				} else {	// 下一个数据为空
					// When the partner item is null, a new row holds only the first item.
					item = new GoodsRecommendView(this, getContext());
					item.setGoods((GoodsInfo)items.get(i), null);
					itemsContainer.addView(item, itemParams);
				}
			} else if(i == 0 || i + 1 == len) {	// 当只有一组或者是最后一个无法成对数据
				item = new GoodsRecommendView(this, getContext());
				item.setGoods((GoodsInfo)items.get(i), null);
				itemsContainer.addView(item, itemParams);
			}
			
			// Only the row built at index 0 hides its divider; item cannot be null here because a
			// null at index 0 has already continued.
			if(i == 0) {
				item.hideDivider();
			}
		}
	}
	
	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		
		// itemParams serves here as scratch params for the 86-unit title row and is replaced with
		// the items container's params further down.
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(86));
		
		RelativeLayout titleContainer = new RelativeLayout(context);
		addView(titleContainer, itemParams);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleView.setTextColor(0xFF333333);
		titleContainer.addView(titleView, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View div = new View(context);
		div.setBackgroundColor(0xFFDDDDDD);
		titleContainer.addView(div, lp);
		
		itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemsContainer = new LinearLayout(context);
		itemsContainer.setOrientation(VERTICAL);
		addView(itemsContainer, itemParams);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if(!attached) {
			attached = true;
			buildRows();
		}
	}
	
	public void setItems(ArrayList items, String title) {
		if(items != null) {
			titleView.setText(title);
			// The same list instance is ignored, so edits made in place to a list already set are
			// not shown. Old rows are cleared before new ones are added.
			if(this.items != items) {
				this.items = items;
				if(attached) {
					itemsContainer.removeAllViews();
					buildRows();
				}
			}
		}
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
}
