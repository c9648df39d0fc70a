/*
 * Builds one card of the ticket list in code and fills it from a QRCodeItemInfo. initViews lays
 * out a top strip, then a nested container. The container holds the icon, the name to its right,
 * the time below the name, a divider, and a vertical column of ticket rows. setItemInfo must run
 * on each bind: it sets the texts, starts the icon download or sets a fallback image, and creates
 * one TicketRowView per ticket. The tickets list it keeps is read by QrCodeDialogOpener when a
 * row's button is tapped.
 */
package com.gardenix.v300.ticketlist;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.QRCodeItemInfo;
import com.gardenix.common.serverapi.PageDataInfo.QRCodeTicket;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.List;

class TicketListItemView extends RelativeLayout {
	
	final TicketListPage ownerPage;

	ImageView iconView;
	private TextView nameView;
	private TextView timeView;
	private LinearLayout ticketContainer;
	/**
	 * Tickets of the item bound last. Each row's QrCodeDialogOpener indexes into this list by row
	 * position.
	 */
	List<PageDataInfo.QRCodeTicket> tickets;
	
	public TicketListItemView(TicketListPage ownerPage, Context context) {
		super(context);
		this.ownerPage = ownerPage;
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.setBackgroundColor(0xffffffff);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(20));
		View line1 = new View(context);
		line1.setBackgroundColor(getResources().getColor(2131099693));
		line1.setId(1);
		this.addView(line1, lp);
		
		lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, line1.getId());
		RelativeLayout container = new RelativeLayout(context);
		this.addView(container, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.topMargin = Utils.getRealPixel2(30);
		
		iconView = new ImageView(context);
		// line1 and iconView both use id 1. This works because RIGHT_OF and BELOW resolve ids
		// among siblings of the same parent, and the two views have different parents.
		iconView.setId(1);
		container.addView(iconView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.topMargin = Utils.getRealPixel2(22);
		lp.rightMargin = Utils.getRealPixel2(30);
		nameView = new TextView(context);
		nameView.setId(2);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		nameView.setTextColor(0xff333333);
		container.addView(nameView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		lp.addRule(RelativeLayout.BELOW, nameView.getId());
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.topMargin = Utils.getRealPixel2(8);
		
		timeView = new TextView(context);
		timeView.setId(3);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		timeView.setTextColor(0xffaaaaaa);
		container.addView(timeView, lp);
		
		lp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(1));
		lp.addRule(RelativeLayout.BELOW, timeView.getId());
		lp.topMargin = Utils.getRealPixel2(24);
		View line = new View(context);
		line.setId(4);
		line.setBackgroundColor(0xffd2d2d2);
		container.addView(line, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, line.getId());
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(40), Utils.getRealPixel2(30), 0);
		ticketContainer = new LinearLayout(context);
		ticketContainer.setPadding(0, 0, 0, Utils.getRealPixel2(40));
		ticketContainer.setOrientation(LinearLayout.VERTICAL);
		container.addView(ticketContainer, lp);
	}
	
	public void setItemInfo(PageDataInfo.QRCodeItemInfo item){
		nameView.setText(item.name);
		if(item.icon != null) {
			// The icon is requested at getRealPixel2(64). ItemImageListener sets it on iconView
			// when the download finishes.
			ownerPage.imageLoader.dnImg(item.icon, Utils.getRealPixel2(64), new ItemImageListener(this));
		} else {
			iconView.setImageResource(2130837955);
		}
		timeView.setText(item.time);
		
		// Rows from the previous bind are removed first; otherwise a recycled card would append a
		// second set of tickets.
		ticketContainer.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tickets = item.mQRCodeTickets;
		// The ticket list must not be null. An empty list leaves the column with no rows.
		for (int i = 0; i < tickets.size(); i++) {
			PageDataInfo.QRCodeTicket mQRCodeTicket = tickets.get(i);
			TicketRowView ticketRowView = new TicketRowView(ownerPage, getContext());
			ticketRowView.setName(mQRCodeTicket.name);
			ticketRowView.setNumberCode(mQRCodeTicket.numberCode);
			// The index i is what the row's click reports. For tickets [A, B], the second row
			// opens the dialog at position 1 of this same list.
			ticketRowView.setPosition(i);
			ticketContainer.addView(ticketRowView, lp);
			ticketRowView.setQrCodeListener(new QrCodeDialogOpener(this));
		}
	}

}
