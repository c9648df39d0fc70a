package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: the bottom is 0 and the top is max. Its listener hears programmatic
 * changes too (fromUser false) and is asked to stop the parent from taking the drag.
 */
public class VerticalSeekBar extends SeekBar {

	private OnSeekBarChangeListener changeListener;
	/** True while a touch moves the thumb, so those changes count as coming from the user. */
	private boolean userDragging = false;

	public VerticalSeekBar(Context context) {
		super(context);
		init();
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (changeListener != null) {
					changeListener.onProgressChanged(VerticalSeekBar.this, progress, fromUser || userDragging);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		changeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	/**
	 * Also moves the thumb, which the turned layout does not do by itself.
	 */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (changeListener != null) {
					changeListener.onrequestDisallowInterceptTouchEvent(true);
					changeListener.onStartTrackingTouch(this);
				}
				setPressed(true);
				trackTouch(event);
				break;
			case MotionEvent.ACTION_MOVE:
				trackTouch(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				trackTouch(event);
				setPressed(false);
				if (changeListener != null) {
					changeListener.onStopTrackingTouch(this);
					changeListener.onrequestDisallowInterceptTouchEvent(false);
				}
				break;
		}
		return true;
	}

	private void trackTouch(MotionEvent event) {
		// The turned track runs from paddingLeft above the bottom edge up to paddingRight below
		// the top edge.
		int available = getHeight() - getPaddingLeft() - getPaddingRight();
		if (available <= 0) {
			return;
		}
		float fromBottom = getHeight() - event.getY() - getPaddingLeft();
		int progress = (int) (getMax() * fromBottom / available);
		progress = Math.max(0, Math.min(getMax(), progress));
		userDragging = true;
		setProgress(progress);
		userDragging = false;
	}

	public static interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onStopTrackingTouch(VerticalSeekBar seekBar);

		/**
		 * true while the thumb is dragged, false when the drag ends.
		 */
		void onrequestDisallowInterceptTouchEvent(boolean disallow);
	}
}
