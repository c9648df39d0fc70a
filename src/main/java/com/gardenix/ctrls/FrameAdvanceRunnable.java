/*
 * Advances the animation by one frame and only then calls the enter-frame listener, if one is set,
 * so the listener sees the new currentIndex.
 */
package com.gardenix.ctrls;

class FrameAdvanceRunnable implements Runnable {
	final FrameAnimation animation;

	FrameAdvanceRunnable(FrameAnimation animation) {
		this.animation = animation;
	}

	@Override
	public void run() {
		animation.playNextFrame();
		if (animation.enterFrameListener != null) {
			animation.enterFrameListener.onEnterFrame(animation.currentIndex);
		}
	}

}
