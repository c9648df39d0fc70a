package com.gardenix.ctrls;

/**
 * Gets the index of the frame being entered.
 */
public interface FrameAnimation$OnEnterFrameListener {

    public void onEnterFrame(int index);

}
