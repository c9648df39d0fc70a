/*
 * Feeds the indicator's list of prebuilt ticket views to the ViewPager. Each page is added to the
 * container when instantiated and removed when destroyed, and the view itself serves as the page
 * key.
 */
package com.gardenix.v300.ticketlist;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class TicketPagerAdapter extends PagerAdapter {
	final TicketIndicator indicator;

	TicketPagerAdapter(final TicketIndicator owner) {
		indicator = owner;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(indicator.tickets.get(position));
	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		if (indicator.tickets != null) {
			return indicator.tickets.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(indicator.tickets.get(position), 0);
		return indicator.tickets.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the view itself.
		return arg0 == (arg1);
	}
}
