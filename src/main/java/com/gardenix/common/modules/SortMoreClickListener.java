/*
 * Opens the sort list's moreLink through the Main singleton when its label is tapped; while that
 * link is null the tap is ignored.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class SortMoreClickListener implements View.OnClickListener {
	final SortListView owner;
	SortMoreClickListener(SortListView owner) { 
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.moreLink != null) {
			Main main = Main.getInstance();
			main.openLink(owner.moreLink);
		}
	}
}
