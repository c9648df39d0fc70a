/*
 * Hides the indicator's ViewPager while the status tips are visible and shows it again when they
 * hide, so only one of the two fills the area; nothing happens while no pager is set.
 */
package com.gardenix.v300.ticketlist;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class IndicatorVisibleListener implements StatusTips.OnVisibleChangeListener {
	final TicketIndicator indicator;

	IndicatorVisibleListener(final TicketIndicator owner) {
		indicator = owner;
	}
	
	@Override
	public void onVisibleChanged(boolean isVisible) {
		if (indicator.viewPager != null) {
			indicator.viewPager.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		}
	}
}
