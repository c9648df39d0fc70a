/*
 * Passes a view click on to the holder's own click listener, handing it the holder rather than the
 * clicked view.
 */
package com.gardenix.v300.hot;

import android.view.View;

class HolderClickForwarder implements View.OnClickListener {
	final ImgScrollerHolder holder;
	
	HolderClickForwarder(ImgScrollerHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The listener is optional, and a click with none set is dropped.
		if (holder.clickListener != null) {
			holder.clickListener.onClick(holder);
		}
	}
}
