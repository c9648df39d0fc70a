/*
 * One cell in the chat page's service bar, showing an item's title and, when the item has
 * sub-items, an arrow that marks a menu. setItem fills the cell, and taps go to
 * ServiceItemClickListener. showMenu builds a PopupWindow holding a ServiceMenuView on first use
 * and refills it on each later call. ServiceMenuItemClickListener closes that same popup through
 * the package-private popupWindow field.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ServiceItemView extends RelativeLayout {
	final ChatPage chatPage;
	PopupWindow popupWindow;
	/**
	 * ServiceMenuView sizes each menu row from this height, so row heights match the popup height
	 * computed in showMenu.
	 */
	int itemHeight = Utils.getRealPixel2(105);
	private int popupWidth = Utils.getRealPixel2(200);
	PageDataInfo.ChatServiceItemInfo item;
	
	private TextView titleView;
	private ImageView arrowView;
	private ServiceMenuView menuView;
	
	public ServiceItemView(ChatPage chatPage, Context context) {
		super(context);
		this.chatPage = chatPage;
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundDrawable(Utils.newSelector(context, 2131099699, 2131099695));
		LayoutParams lp;
		// A 1-pixel, full-height line on the cell's left edge separates it from the neighboring
		// cell.
		lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
		
		View verline = new View(context); 
		addView(verline, lp);
		verline.setBackgroundColor(0xffcecece);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		addView(titleView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.rightMargin = Utils.getRealPixel2(12);
		lp.bottomMargin = Utils.getRealPixel2(12);
		arrowView = new ImageView(context);
		arrowView.setImageResource(2130837573);
		arrowView.setVisibility(View.GONE);
		addView(arrowView, lp);
		
		setOnClickListener(new ServiceItemClickListener(this));
	}
	
	final void showMenu(View v, ArrayList<PageDataInfo.ChatServiceItemInfo> items) {
		if (items == null || items.size() < 1) {
			return;
		}
		// Size is computed only when the window is created, so later calls reuse the height from
		// the first list. Example: 3 items give 3 × itemHeight plus 20 scaled units, and 8 items
		// are capped at 5 rows.
		if (popupWindow == null) {
			menuView = new ServiceMenuView(this, getContext());
			// at most five rows are visible, the rest scrolls
			int h;
			if (items.size() <= 5) {
				h = itemHeight * items.size() + Utils.getRealPixel2(20);
			} else {
				h = itemHeight * 5 + Utils.getRealPixel2(20);
			}
			popupWindow = new PopupWindow(menuView, popupWidth, h);
			popupWindow.setBackgroundDrawable(getResources().getDrawable(2130837588));
			// With a background drawable set, focusable plus outside-touchable lets a tap outside
			// the popup or the back key dismiss it.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		menuView.setItems(items);
		// The x offset centers the popup under the tapped view. A view 300 px wide and a 200 px
		// popup give an offset of 50; a narrower view gives a negative offset.
		popupWindow.showAsDropDown(v, (v.getWidth() - popupWidth) / 2, Utils.getRealPixel2(15));
	}
	
	public void dismissMenu() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) popupWindow.dismiss();
		}
	}
	
	public void setItem(PageDataInfo.ChatServiceItemInfo item) {
		this.item = item;
		// A null item leaves the previous title and arrow on screen.
		if (item != null) {
			titleView.setText(item.title);
			arrowView.setVisibility(item.mSubItems != null && item.mSubItems.size() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
