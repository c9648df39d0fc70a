/*
 * Holds one frame of a frame animation: its index (-1 until set), its bitmap (null until set) and
 * its delay, which defaults to 0.
 */
package com.gardenix.ctrls;

import android.graphics.Bitmap;

class AnimationFrame {
	final FrameAnimation animation;
	
	AnimationFrame(FrameAnimation anim2) {
		animation = anim2;
		this.index = -1;
        this.bitmap = null;
	}

	public int index;
	public Bitmap bitmap;
	public int delay = 0;
}
