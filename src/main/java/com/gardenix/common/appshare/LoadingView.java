package com.gardenix.common.appshare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The spinning arc of the share page's status tips. A background thread turns it only while it
 * is attached and visible.
 */
class LoadingView extends View {
	float angle = 0;
	boolean running = false;
	private Thread thread = null;
	private boolean attached = false;

	final AppSharePage page;

	/**
	 * Advances 36 degrees every 100 ms and redraws with postInvalidate.
	 */
	private Runnable spinTask = new Runnable() {
		@Override
		public void run() {
			while (running) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					break;
				}
				angle += 36;
				postInvalidate();
			}
			running = false;
		}
	};

	public LoadingView(AppSharePage page, Context context) {
		super(context);
		this.page = page;
	}

	public void start() {
		if (!running) {
			running = true;
			thread = new Thread(spinTask);
			thread.start();
		}
	}

	public void stop() {
		running = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);

		int x = getMeasuredWidth() / 2;
		int y = getMeasuredHeight() / 2;
		int r = getMeasuredWidth() / 2 - 2;
		paint.setColor(0xff555555);
		canvas.drawArc(new RectF(x - r, y - r, x + r, y + r), angle, 340, false, paint);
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
