/*
 * Feeds the owning page's item list to a list view and binds each item to a TicketListItemView.
 */
package com.gardenix.v300.ticketlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.QRCodeItemInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class TicketListAdapter extends BaseAdapter {
	final TicketListPage ownerPage;

	TicketListAdapter(TicketListPage ownerPage) {
		this.ownerPage = ownerPage;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so the list view has nothing to ask
		// getItem for.
		if(ownerPage.items == null || ownerPage.items.size() <= 0)
			return 0;
		return ownerPage.items.size();
	}

	@Override
	public Object getItem(int position) {
		return ownerPage.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if its class is exactly TicketListItemView. Any other
		// view, including a subclass, is replaced with a new card.
		if (convertView == null || convertView.getClass() != TicketListItemView.class) {
			convertView = new TicketListItemView(ownerPage, ownerPage.getContext());
		}
		TicketListItemView itemView = (TicketListItemView) convertView;
		// Every bind rebuilds the card's ticket rows from this item.
		itemView.setItemInfo((PageDataInfo.QRCodeItemInfo)getItem(position));
		return itemView;
	}

}
