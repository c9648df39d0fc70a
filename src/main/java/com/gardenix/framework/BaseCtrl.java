/*
 * Gives a RelativeLayout empty ICtrl callbacks for start, stop and close, and an
 * onActivityResult_2 that always returns false, so subclasses override only what they need.
 */
package com.gardenix.framework;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

public class BaseCtrl extends RelativeLayout implements ICtrl {

	public BaseCtrl(Context context) {
		super(context);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {

		return false;
	}
}
