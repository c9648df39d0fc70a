/*
 * Signs the ticket that the indicator currently shows, reading its order number at currentIndex at
 * the moment of the click.
 */
package com.gardenix.v300.ticketlist;

import android.view.View;


class OrderClickListener implements View.OnClickListener {
	final TicketIndicator indicator;

	OrderClickListener(final TicketIndicator owner) {
		indicator = owner;
	}
	
	@Override
	public void onClick(View v) {
		String orderSn = indicator.ticketList.get(indicator.currentIndex).orderNum;
		indicator.signTicket(orderSn);
	}
}
