package com.gardenix.v300.ticketlist;

import android.support.v4.view.ViewPager;

import com.gardenix.common.serverapi.PageDataInfo.QRCodeTicket;
import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Keeps the dots, name and number text in step with the selected ticket page.
 */
class TicketPageChangeListener implements ViewPager.OnPageChangeListener {
	final TicketIndicator indicator;

	TicketPageChangeListener(final TicketIndicator owner) {
		indicator = owner;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		indicator.currentIndex = arg0;
		indicator.indicatorView.setSelected(arg0);
		PageDataInfo.QRCodeTicket ticket = indicator.ticketList.get(arg0);
		
		
		// currentIndex follows the selected page, so the sign button signs the ticket shown.
		// "a.b" shows "b"; a name such as "a." splits to one part
		// and leaves the text unchanged.
		String name = indicator.ticketList.get(indicator.currentIndex).name;
		if (name.contains(".")) {
			String[] str = name.split("\\.");
			if (str.length >= 2) {
				indicator.nameText.setText(str[1]);
			}
		} else {
			indicator.nameText.setText(name);
		}
		indicator.numberText.setText(ticket.numberCode);
	}
}
