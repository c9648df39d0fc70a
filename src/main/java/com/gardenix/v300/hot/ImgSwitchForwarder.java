/*
 * On each image switch, refreshes the holder's indicator and then passes the position to the
 * holder's switch listener if one is set.
 */
package com.gardenix.v300.hot;

class ImgSwitchForwarder implements ImgScroller.OnImageSwitchListener {
	final ImgScrollerHolder holder;
	
	ImgSwitchForwarder(ImgScrollerHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onSwitch(int index, int pos) {
		// The indicator is updated even when no listener is registered.
		holder.updateIndicator(index, pos);
		if (holder.imageSwitchListener != null) {
			holder.imageSwitchListener.onImageSwitch(pos);
		}
	}
}
