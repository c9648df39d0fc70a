/*
 * Opens the current item's itemLink through Main.getInstance().openLink on a tap, reading the cell
 * at tap time; with no item or a null link, a tap does nothing.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class FindWordAndImageItemClickListener implements View.OnClickListener
{
	final FindWordAndImageItem itemView;
	
	FindWordAndImageItemClickListener(FindWordAndImageItem itemView)
	{
		this.itemView = itemView;
	}
	@Override
	public void onClick(View v) {
		if(itemView.itemInfo != null && itemView.itemInfo.itemLink != null)
			Main.getInstance().openLink(itemView.itemInfo.itemLink);
	}
}
