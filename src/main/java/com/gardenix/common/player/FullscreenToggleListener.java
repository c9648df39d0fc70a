/*
 * Switches the player between portrait and fullscreen landscape on each click, choosing the branch
 * from the orientation currently reported by the owner's resources. Both branches hide the owner's
 * controls and swap the play/pause button background. They then set or clear the window's
 * fullscreen and no-limits flags and request the opposite orientation. The owner's context must be
 * an Activity, because every branch casts it to one.
 */
package com.gardenix.common.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

class FullscreenToggleListener implements View.OnClickListener {
	final PlayerController owner;
	
	FullscreenToggleListener(PlayerController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		int currentOrientation = owner.getResources().getConfiguration().orientation;
		if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			owner.hide();
			owner.playPauseButton.setBackgroundResource(2130837917);
			WindowManager.LayoutParams attrs = ((Activity) owner.getContext()).getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			((Activity) owner.getContext()).getWindow().setAttributes(attrs);
			((Activity) owner.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			((Activity) owner.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			owner.hide();
			owner.playPauseButton.setBackgroundResource(2130837915);
			WindowManager.LayoutParams attrs = ((Activity) owner.getContext()).getWindow().getAttributes();
			// The AND with the complement clears only FLAG_FULLSCREEN and keeps any other window
			// flags already set.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			((Activity) owner.getContext()).getWindow().setAttributes(attrs);  
			((Activity) owner.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			((Activity) owner.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
