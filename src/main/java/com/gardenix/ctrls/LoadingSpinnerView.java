/*
 * Draws a rotating arc while the view is attached and visible. Both start and stop are
 * synchronized on the view. They run a background task that adds 36 degrees to angle every 100 ms
 * and requests a redraw, one full turn per second. The attach, detach and visibility callbacks
 * call them.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

class LoadingSpinnerView extends View {
	float angle = 0;
	boolean running = false;
	Thread thread = null;
	private boolean attached = false; //是否attach到window上

	final StatusTips tips;
	private Runnable spinnerTask = new LoadingSpinnerRunnable(this);

	public LoadingSpinnerView(StatusTips tips, Context context) {
		super(context);
		this.tips = tips;
	}
	
	/**
	 * Does nothing while running is set, so repeated calls never start a second thread.
	 */
	public synchronized void start() {
		if (!this.running) {
			this.running = true;
			this.thread = new Thread(spinnerTask);
			this.thread.start();
		}
	}

	public synchronized void stop() {
		this.running = false;
		if (this.thread != null) {
			this.thread.interrupt();
			this.thread = null;
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		
		int x = getMeasuredWidth()/2;
		int y = getMeasuredHeight()/2;
		// The radius is half the width minus the 2-pixel stroke, so the arc stays inside the view;
		// it sweeps 340 degrees, leaving a gap that shows the rotation.
		int r = getMeasuredWidth()/2-2;
		paint.setColor(0xff555555);
		canvas.drawArc(new RectF(x-r, y-r, x+r, y+r), angle, 340, false, paint);
	}
	
	@Override
	protected void onAttachedToWindow() {
		attached = true;
		if (getVisibility() == View.VISIBLE)
			start();
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		stop();
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (attached) {
			if (visibility != View.VISIBLE)
				stop();
			else
				start();
		}
		super.onVisibilityChanged(changedView, visibility);
	}
}
