/*
 * Passes a tap on a ticket row's button to that row's listener, together with the row's index.
 */
package com.gardenix.v300.ticketlist;

import android.view.View;

class TicketRowClickListener implements View.OnClickListener {

	final TicketRowView row;
	
	TicketRowClickListener(final TicketRowView row) {
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		if(row.qrCodeListener!=null)
			row.qrCodeListener.show(row.position);
		
	}

}
