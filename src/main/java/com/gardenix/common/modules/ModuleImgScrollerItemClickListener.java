/*
 * Forwards an item tap to the holder's clickListener, passing the holder view rather than the
 * tapped item; does nothing when that listener is unset.
 */
package com.gardenix.common.modules;

import android.view.View;

class ModuleImgScrollerItemClickListener implements View.OnClickListener {
	final ModuleImgScrollerHolderView view;
	
	ModuleImgScrollerItemClickListener(ModuleImgScrollerHolderView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if(view.clickListener != null) {
			view.clickListener.onClick(view);
		}
	}
}
