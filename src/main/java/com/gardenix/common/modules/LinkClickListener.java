/*
 * Opens the holder's moreLink through Main's shared instance when a view is clicked, and the link
 * is read at click time.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class LinkClickListener implements View.OnClickListener{
	
	final HotServiceLayout holder; 
	
	LinkClickListener(HotServiceLayout holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// A null link makes the click do nothing.
		if(holder.moreLink != null)
			Main.getInstance().openLink(holder.moreLink);
	}

}
