/*
 * Receives the result of an image download started for a ticket list card and puts the finished
 * bitmap into that card's icon view.
 */
package com.gardenix.v300.ticketlist;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

class ItemImageListener implements DnImg.OnDnImgListener {
	final TicketListItemView itemView;

	ItemImageListener(TicketListItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onFinish(String uri, String path, Bitmap bm) {
		itemView.iconView.setImageBitmap(bm);
	}

	@Override
	public void onProgress(String uri, int percent, int max) {
		
	}

}
