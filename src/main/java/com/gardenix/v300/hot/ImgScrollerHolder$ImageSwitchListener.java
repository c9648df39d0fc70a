package com.gardenix.v300.hot;

/**
 * Receives the new index after each switch.
 */
public interface ImgScrollerHolder$ImageSwitchListener {
	public void onImageSwitch(int currentSelectedIndex);
}
