/*
 * Opens the link stored in a tapped menu row's tag, accepting either a String or a Link, then
 * closes the owning service item's popup.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;

class ServiceMenuItemClickListener implements View.OnClickListener {
	final ServiceMenuView menuView;
	ServiceMenuItemClickListener(ServiceMenuView menuView) {
		this.menuView = menuView;
	}
	
	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			if (v.getTag() instanceof String) {
				Main.getInstance().openLink((String) v.getTag());
			} else if (v.getTag() instanceof Link) {
				Main.getInstance().openLink((Link) v.getTag());
			}
			// The popup closes even when the tag is neither type, so a row with no link just
			// closes the menu.
			menuView.serviceItemView.popupWindow.dismiss();
		}
	}
}
