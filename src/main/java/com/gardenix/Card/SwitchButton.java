/*
 * Draws a draggable thumb bitmap that slides between the two ends of the view, and reports taps
 * and side changes to an OnSwitchListener. Touch handling keeps the thumb's x position in offset,
 * clamped to the track. On release the thumb settles on a side by how far it was dragged, or flips
 * sides after a tap. applyState records the side and calls animateThumb, which starts a
 * SwitchAnimTimer with a duration and step size. onDraw paints the thumb at offset and requests
 * another draw each time.
 */
package com.gardenix.Card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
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
	public static final int SWITCH_LEFT = 1;
	public static final int SWITCH_RIGHT = 2;

	public static final int SIDE_LEFT = 1;
	public static final int SIDE_RIGHT = 2;

	/**
	 * SIDE_LEFT or SIDE_RIGHT. On ACTION_DOWN it sets the drag bounds; on ACTION_UP it is the
	 * resting end that the drag distance is measured from.
	 */
	int state = SIDE_LEFT;

	/**
	 * Thumb's left edge in pixels: 0 at the left end, and getWidth() minus the thumb width at the
	 * right end.
	 */
	int offset;

	private int touchDownX;
	private int minOffset;
	private int maxOffset;

	/**
	 * Stays true until a drag passes 25 units. It decides whether a release flips the side and
	 * whether onClick or onSwitch fires.
	 */
	private boolean isClickOnly = true;

	private Paint paint;

	Bitmap thumbBitmap;

	private OnSwitchListener listener;


	public SwitchButton(Context context) {
		super(context);
		initPaint(context);
	}

	/**
	 * onSwitch fires only when a real drag is released. Taps (isClickOnly) and SwitchTo calls
	 * (isAnim) skip it, and taps report through onClick instead.
	 */
	private void applyState(int side, boolean isAnim) {
		state = side;

		if (!isClickOnly && listener != null && !isAnim) {
			listener.onSwitch(state);
		}
		animateThumb(side, isAnim);

	}

	private void initPaint(Context context) {
		Resources r = getResources();
		thumbBitmap = BitmapFactory.decodeResource(r, 2130837794);
		thumbBitmap = Utils.scaleBitmap(thumbBitmap, Utils.getRealPixel2(160));

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	private CountDownTimer animTimer;

	private void animateThumb(int side, boolean isAnim) {
		if (animTimer != null) {
			animTimer.cancel();
		}

		// pixels moved per tick
		int unitW = Utils.getRealPixel2(20);
		int totalW;
		// A tap or SwitchTo uses the full track, while after a drag the distance is the absolute
		// offset. Example: a view of 200 and a thumb of 80 give 120; with 20-pixel steps that is 6
		// ticks over 120 ms.
		if (isClickOnly || isAnim) {
			totalW = getWidth() - thumbBitmap.getWidth();
		} else {
			totalW = Math.abs(offset);
		}

		int interval = 20;
		// Integer division drops a partial step, so a distance under one step gives 0 ticks and a
		// zero-length timer.
		int times = totalW / unitW;

		animTimer = new SwitchAnimTimer(this, times * interval, interval, unitW);
		animTimer.start();
	}

	public void SwitchTo(int state) {
		applyState(state, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			touchDownX = (int) ev.getX();

			// From the left, offset may grow up to the track length. From the right, min and max
			// swap, and the move handler compares them the other way round.
			if (state == SIDE_LEFT) {
				minOffset = 0;
				maxOffset = getWidth() - thumbBitmap.getWidth();
			} else {
				minOffset = getWidth() - thumbBitmap.getWidth();
				maxOffset = 0;
			}
			isClickOnly = true;
			break;
		}
		case MotionEvent.ACTION_UP: {
			int off = offset;
			if (state == SIDE_RIGHT) {
				off = off - getWidth() + thumbBitmap.getWidth();
			}

			// Release rule relative to the resting end. Example: thumb 80, view 200, resting right
			// and offset 60 gives off -60, which is below -40, so the thumb settles left. Within
			// half a thumb width, a tap flips sides and a short drag returns to the same side.
			if (off > thumbBitmap.getWidth() / 2) {
				applyState(SIDE_RIGHT, false);
			} else if (off < -(thumbBitmap.getWidth() / 2)) {
				applyState(SIDE_LEFT, false);
			} else {

				if (isClickOnly) {
					applyState(state == SIDE_LEFT ? SIDE_RIGHT : SIDE_LEFT,
							false);
				} else {
					applyState(state, false);
				}
			}

			if (isClickOnly && listener != null) {
				listener.onClick();
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (state == SIDE_LEFT) {
				offset = (int) (ev.getX() - touchDownX);
				if (offset < minOffset) {
					offset = minOffset;
				}
				if (offset > maxOffset) {
					offset = maxOffset;
				}
				if (isClickOnly && Math.abs(offset) > Utils.getRealPixel2(25)) {
					isClickOnly = false;
				}
			} else {
				// From the right, the finger delta is added to the right-end position, then
				// clamped to the track.
				offset = (int) (ev.getX() - touchDownX) + getWidth() - thumbBitmap.getWidth();
				if (offset > minOffset) {
					offset = minOffset;
				}
				if (offset < maxOffset) {
					offset = maxOffset;
				}
				if (isClickOnly
						&& Math.abs(offset - getWidth() + thumbBitmap.getWidth()) > Utils.getRealPixel2(25)) {
					isClickOnly = false;
				}

			}

			break;
		}
		}

		// Consumes every event, so the view receives the whole gesture.
		return true;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		canvas.drawBitmap(thumbBitmap, matrix, paint);

		// Moves only change offset and never invalidate, so this repeated request is what keeps
		// the drawn thumb following the finger.
		this.postInvalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		this.listener = listener;
	}

	public interface OnSwitchListener {
		public void onClick();
		public void onSwitch(int state);
	}

}
