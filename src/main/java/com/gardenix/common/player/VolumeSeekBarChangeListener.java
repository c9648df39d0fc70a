package com.gardenix.common.player;

import android.media.AudioManager;

import com.gardenix.ctrls.VerticalSeekBar;

/**
 * Keeps the owner's volumeDragging flag, saved volume and mute state in step with the volume slider; volume is
 * written only for user drags.
 */
class VolumeSeekBarChangeListener implements VerticalSeekBar.OnSeekBarChangeListener {
	final PlayerController owner;
	
	VolumeSeekBarChangeListener(PlayerController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onStopTrackingTouch(VerticalSeekBar seekbar) {
		owner.volumeDragging = false;
		owner.show(3000);
    }

	@Override
	public void onStartTrackingTouch(VerticalSeekBar seekbar) {
		owner.volumeDragging = true;
	    owner.show(0);
	}

	@Override
	public void onProgressChanged(VerticalSeekBar seekbar, int progress, boolean fromuser) {
		if(fromuser){
			owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 1);
			owner.savedVolume = progress;
		}
		// Runs for programmatic changes too, so setting progress to 0 from code also marks the
		// player muted and swaps the icon.
		if(progress != 0){
			owner.muted = false;
			owner.volumeButton.setBackgroundResource(2130837923);
		} else {
			owner.muted = true;
			owner.volumeButton.setBackgroundResource(2130837916);
		}
	}

	@Override
	public void onrequestDisallowInterceptTouchEvent(boolean disallowintercept) {
		
	}
}
