/*
 * Opens the header's moreLink through Main when its more label is tapped; nothing happens while
 * the link is null.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class ModuleListHeaderClickListener implements View.OnClickListener {
	final ModuleListHeaderView header;
	
	ModuleListHeaderClickListener(ModuleListHeaderView header) {
		this.header = header;
	}
	
	@Override
	public void onClick(View v) {
		if (header.moreLink != null) {
			Main.getInstance().openLink(header.moreLink);
		}
	}
}
