/*
 * Turns a tap on one of the three attachment buttons into an item-choice callback carrying the
 * matching ChooseMoreList constant.
 */
package com.gardenix.common.chat;

import android.view.View;

class ChooseMoreClickListener implements View.OnClickListener {
	final ChooseMoreList parent;
	
	ChooseMoreClickListener(ChooseMoreList parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if (v == parent.photoButton) {
			// If no listener is set, taps are ignored.
			if (parent.itemChooseListener != null) {
				parent.itemChooseListener.onItemChoose(ChooseMoreList.CHOOSE_IMG);
			}
		} else if (v == parent.cameraButton) {
			if (parent.itemChooseListener != null) {
				parent.itemChooseListener.onItemChoose(ChooseMoreList.CHOOSE_CAMERA);
			}
		} else if (v == parent.locationButton) {
			if (parent.itemChooseListener != null) {
				parent.itemChooseListener.onItemChoose(ChooseMoreList.CHOOSE_LOCATION);
			}
		}
	}
}
