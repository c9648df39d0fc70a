/*
 * A ScrollView that reports each change of its scroll position to at most one listener.
 * onScrollChanged first lets the ScrollView do its own handling. It then passes the new and old
 * offsets to the registered OnScrollChangedListener, if one is set.
 */
package com.gardenix.v300.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.view.MotionEvent;

public class ReboundScrollView extends ScrollView {

    private static final int ANIM_TIME = 200;
    private static final float RESISTANCE = 0.5f;


    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReboundScrollView.OnScrollChangedListener mOnScrollChangedListener;

    /**
     * Forwards the new left and top offsets and the previous ones, in pixels, only after the
     * superclass has handled the change. When no listener is set, nothing beyond the normal
     * handling happens.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one, and passing null turns
     * forwarding off.
     */
    public void setOnScrollChangedListener(ReboundScrollView.OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

	/**
	 * 滚动事件回调函数
	 */
	public static interface OnScrollChangedListener {
	    void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	public static interface dispatchTouchEventListener
	{
	    public boolean dispatchTouchEvent(MotionEvent ev);
	}
}
