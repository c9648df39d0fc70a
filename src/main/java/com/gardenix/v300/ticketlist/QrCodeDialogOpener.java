/*
 * Opens the QR code dialog for one ticket of a card. The dialog gets the card's whole ticket list,
 * the tapped index, and the owning page's icon, nickname and user id.
 */
package com.gardenix.v300.ticketlist;

import com.gardenix.Yue.Main;

class QrCodeDialogOpener implements TicketListPage.ShowQrCodeListener {
	final TicketListItemView ownerView;
	
	QrCodeDialogOpener(final TicketListItemView ownerView) {
		this.ownerView = ownerView;
	}

	@Override
	public void show(int position) {
		ShowQRCodeDialog dialog = new ShowQRCodeDialog(ownerView.getContext());
		dialog.setTicketList(ownerView.tickets, position);
		dialog.setMyselfInfo(ownerView.ownerPage.icon, ownerView.ownerPage.nickname, ownerView.ownerPage.userId);
		Main.getInstance().popupPage(dialog);
	}

}
