/*
 * Handles taps on a chat service item: an item with sub-items opens its drop-down menu, an item
 * without them opens its own link, and a view with no item does nothing.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.Yue.Main;

class ServiceItemClickListener implements View.OnClickListener {
	final ServiceItemView serviceItemView;
	ServiceItemClickListener(ServiceItemView serviceItemView) {
		this.serviceItemView = serviceItemView;
	}
	
	@Override
	public void onClick(View v) {
		if (serviceItemView.item != null
				&& serviceItemView.item.mSubItems != null
				&& serviceItemView.item.mSubItems.size() > 0) {
			serviceItemView.showMenu(v, serviceItemView.item.mSubItems);
		} else if (serviceItemView.item != null) {
			Main.getInstance().openLink(serviceItemView.item.mLink);
		}
	}
}
