/*
 * Opens the about link of a loaded page result when the about button is tapped.
 * TicketListPage.setPageInfo attaches this listener only when that link is non-null.
 */
package com.gardenix.v300.ticketlist;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.QRCodePageInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class AboutLinkClickListener implements View.OnClickListener {
	final TicketListPage page;
	private final PageDataInfo.QRCodePageInfo pageInfo;

	AboutLinkClickListener(final TicketListPage owner, final PageDataInfo.QRCodePageInfo info) {
		page = owner;
		pageInfo = info;
	}

	@Override
	public void onClick(final View v) {
		Main.getInstance().openLink(pageInfo.aboutLink);
	}
}
