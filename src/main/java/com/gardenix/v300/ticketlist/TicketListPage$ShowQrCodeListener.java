package com.gardenix.v300.ticketlist;

/**
 * Callback receiving the list position of the ticket whose QR code should be shown.
 */
public interface TicketListPage$ShowQrCodeListener {
	public void show(int position);
}
