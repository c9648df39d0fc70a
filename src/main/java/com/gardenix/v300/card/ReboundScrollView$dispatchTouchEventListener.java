package com.gardenix.v300.card;

import android.view.MotionEvent;

public interface ReboundScrollView$dispatchTouchEventListener
{
    /**
     * Returns true when the listener has handled the touch event.
     */
    public boolean dispatchTouchEvent(MotionEvent ev);
}
