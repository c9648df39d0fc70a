/*
 * Scrollable white list of sub-item rows shown inside a service item's popup. setItems rebuilds
 * every row from scratch on each call. Each row is a single-line, centered title whose tag carries
 * the item's link. All rows share one click listener, which opens that link and closes the popup.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ServiceMenuView extends ScrollView {
	final ServiceItemView serviceItemView;
	private LinearLayout container;
	/**
	 * One listener instance serves every row and reads the link from the tapped view's tag, which
	 * is why setItems tags each row.
	 */
	private OnClickListener itemClickListener = new ServiceMenuItemClickListener(this);

	public ServiceMenuView(ServiceItemView serviceItemView, Context context) {
		super(context);
		this.serviceItemView = serviceItemView;
		setVerticalScrollBarEnabled(false);
		setFadingEdgeLength(0);

		container = new LinearLayout(context);
		addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(0xffffffff);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		
		setMinimumHeight(Utils.getRealPixel2(100));
	}
	public void setItems(ArrayList<PageDataInfo.ChatServiceItemInfo> items) {
		// Clearing first keeps rows from an earlier call out of the list; a null list leaves it
		// empty.
		container.removeAllViews();
		if (items == null) return;
		int n = items.size();
		for (int i = 0; i < n; i++) {
			// Row height is taken from the parent cell so it agrees with the popup height computed
			// in ServiceItemView.showMenu.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, serviceItemView.itemHeight);
			TextView textView = new TextView(getContext());
			textView.setTextColor(0xff333333);
			textView.setText(items.get(i).title);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			textView.setTag(items.get(i).mLink);
			textView.setSingleLine();
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099695, 2131099695));
			container.addView(textView, lp);
			textView.setOnClickListener(itemClickListener);
	
			// divider between rows, none after the last one
			if (n > 1 && i != n - 1) {
				lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
				lp.leftMargin = Utils.getRealPixel2(15);
				lp.rightMargin = Utils.getRealPixel2(15);
				View line = new View(getContext());
				line.setBackgroundColor(0xffcecece);
				container.addView(line, lp);
			}
		}
	}
}
