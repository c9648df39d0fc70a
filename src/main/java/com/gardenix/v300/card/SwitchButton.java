/*
 * Draws a thumb bitmap at a horizontal offset and lets the user tap or drag it between the left
 * end (offset 0) and the right end (view width minus bitmap width). Touch moves offset directly.
 * On release a side is chosen, and a ClickHandler countdown animates offset to that side's end.
 * The listener gets onClick after a tap and onSwitch after a drag.
 */
package com.gardenix.v300.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import com.gardenix.utils.Utils;

@SuppressLint("DrawAllocation")
public class SwitchButton extends View {
	public static final int SIDE_LEFT = 1;
	public static final int SIDE_RIGHT = 2;
	
	public static final int SWITCH_LEFT = 1;
	public static final int SWITCH_RIGHT = 2;
	
	int side = SIDE_LEFT;
	int offset;
	private int downX;
	private int minOffset;
	private int maxOffset;
	/**
	 * Set true at each touch down and cleared once the drag passes the threshold, so it marks the
	 * gesture as a tap.
	 */
	private boolean clickable = true;
	private Paint paint;
	private OnSwitchListener listener;
	Bitmap bitmap;
	
	private CountDownTimer timer;
	
	
	public interface OnSwitchListener {
		void onSwitch(int side);
		void onClick();
	}
	public SwitchButton(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		bitmap = BitmapFactory.decodeResource(getResources(), 2130837809);
		bitmap = Utils.scaleBitmap(bitmap, Utils.getRealPixel2(160));
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	/**
	 * A programmatic switch that animates over the full track and never fires the listener.
	 */
	public void SwitchTo(int side) {
		applySwitch(side, true);
	}
	
	private void applySwitch(int side, boolean callback) {
		this.side = side;
		// onSwitch fires only for a switch that ends a drag, not for taps or SwitchTo.
		if (!clickable&&listener!=null&&!callback) {
			listener.onSwitch(side);
		}
		startAnimation(side, callback);
	}
	
	private void startAnimation(int side, boolean callback) {
		if (timer != null) {
			timer.cancel();
		}
		final int distance = Utils.getRealPixel2(20);
		final int SAMPLE_VALUE = 20;
		int mills;
		// Example: with a 100-pixel track and a 20-pixel step, the full-track time is 100/20*20 =
		// 100 ms, five ticks of 20 ms. After a drag the time scales with the current offset
		// instead, using integer division.
		if (clickable||callback) {
			int width = getWidth() - bitmap.getWidth();
			int tempor = width / distance;
			mills = tempor * SAMPLE_VALUE;
		}
		else {
			mills = Math.abs(this.offset)/distance * SAMPLE_VALUE;
		}
		timer = new ClickHandler(this, mills, SAMPLE_VALUE, distance);
		timer.start();
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = (int)event.getX();
			// These are the drag limits for this gesture. From the left end, offset may go from 0
			// to the track end. From the right end, minOffset holds the track end and maxOffset
			// holds 0, and the comparisons below are reversed to match.
			if (side == SIDE_LEFT) {
				this.minOffset = 0;
				this.maxOffset = getWidth() - this.bitmap.getWidth();
			}
			else {
				this.minOffset = getWidth() - this.bitmap.getWidth();
				this.maxOffset = 0;
			}
			this.clickable = true;
			break;
		case MotionEvent.ACTION_UP:
			// Converted to displacement from the resting end: for the right side, 0 means the
			// thumb is at the right end and negative values mean it was dragged left.
			int offset = this.offset;
			if (side == SIDE_RIGHT) {
				offset = this.offset - getWidth() + this.bitmap.getWidth();
			}
			// Passing half the bitmap width in either direction decides the side; for example,
			// with an 80-pixel thumb a drag of 50 from the left switches right.
			if (offset > this.bitmap.getWidth()/2) {
				applySwitch(SIDE_RIGHT, false);
			}
			else if (offset < -(this.bitmap.getWidth()/2)) {
				applySwitch(SIDE_LEFT, false);
			}
			else {
				// Under the threshold, a tap toggles the side and a short drag settles back.
				if (clickable) {
					int side = SIDE_LEFT;
					if (this.side == SIDE_LEFT) {
						side = SIDE_RIGHT;
					}
					applySwitch(side, false);
				}
				else {
					applySwitch(this.side, false);
				}
			}
			if (clickable&&listener!=null) {
				listener.onClick();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (side == SIDE_LEFT) {
				this.offset = (int) (event.getX() - this.downX);
				if (this.offset < this.minOffset) {
					this.offset = this.minOffset;
				}
				if (this.offset > this.maxOffset) {
					this.offset = this.maxOffset;
				}
				// Moving more than 25 scaled pixels from the start turns the gesture from a tap
				// into a drag.
				if (clickable&&Math.abs(this.offset)>Utils.getRealPixel2(25)) {
					clickable = false;
				}
			}
			else {
				this.offset = (int) (event.getX() - this.downX);
				this.offset += getWidth()-this.bitmap.getWidth();
				if (this.offset > this.minOffset) {
					this.offset = this.minOffset;
				}
				if (this.offset < this.maxOffset) {
					this.offset = this.maxOffset;
				}
				if (clickable&&Math.abs(this.offset - (getWidth()-this.bitmap.getWidth()))>Utils.getRealPixel2(25)) {
					clickable = false;
				}
			}
			
			break;
		default:
			break;
		}
		return true;
	}
	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		Matrix matrix = new Matrix();
		matrix.postTranslate(this.offset, 0);
		canvas.drawBitmap(bitmap, matrix, paint);
		postInvalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		this.listener = listener;
	}
	
	
	
}
