/*
 * Row of indicator dots. setCount builds one ImageView per page, and setSelected resets every dot
 * to the plain image before highlighting one.
 */
package com.gardenix.v300.ticketlist;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;

class IndicatorDotsLayout extends LinearLayout {
	final TicketIndicator indicator;

	public IndicatorDotsLayout(final TicketIndicator owner, Context context) {
		super(context);
		indicator = owner;
	}
	
	private ImageView[] dots;
	
	public void setCount(int count) {
		dots = new ImageView[count];
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Every dot except the last gets a right margin, so 3 dots give 2 gaps.
			if (i != count - 1) {
				lp.rightMargin = Utils.getRealPixel2(20);
			}
			dots[i] = new ImageView(getContext());
			dots[i].setImageResource(2130837952);
			addView(dots[i], lp);
		}
	}
	
	/**
	 * setCount must run first, and index must lie in 0..count-1.
	 */
	public void setSelected(int index) {
		for (ImageView view : dots) {
			view.setImageResource(2130837952);
		}
		dots[index].setImageResource(2130837951);
	}
}
