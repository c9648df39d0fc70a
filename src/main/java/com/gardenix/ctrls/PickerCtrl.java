package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

/**
 * A wheel of text items; the item at the vertical centre is the selection. A drag scrolls the
 * wheel, and on release it eases to the nearest item (PickerScrollRunnable, stepped by a timer)
 * and reports a changed selection to the OnSelectListener. Each item is two text lines tall.
 */
public class PickerCtrl extends View {

	ArrayList<PickerItem> items = new ArrayList<PickerItem>();
	int selectedIndex = 0;
	/** How far the wheel is dragged from the selected item, in pixels; positive is down. */
	float scrollOffset = 0;
	float targetOffset = 0;
	boolean touching = false;
	OnSelectListener selectListener;
	Handler handler = new Handler();
	Runnable scrollRunnable = new PickerScrollRunnable(this);

	private Timer timer;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int textColor = 0xff333333;
	private int lineColor = 0xffdddddd;
	private float lastY;

	public PickerCtrl(Context context) {
		this(context, null, 0);
	}

	public PickerCtrl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PickerCtrl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public void setTextSize(int unit, int size) {
		paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
		refresh();
		invalidate();
	}

	/**
	 * Colour of the two lines that frame the selection; transparent hides them.
	 */
	public void setLineColor(int color) {
		lineColor = color;
		invalidate();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Replaces the items with the given strings and selects pos without telling the listener.
	 */
	public void setItems(ArrayList values, int pos) {
		stopTimer();
		items.clear();
		for (Object value : values) {
			PickerItem item = new PickerItem(this);
			item.value = String.valueOf(value);
			items.add(item);
		}
		setSel(pos);
	}

	/**
	 * Selects pos at once, without the animation and without telling the listener.
	 */
	public void setSel(int pos) {
		if (items.size() > 0) {
			selectedIndex = Math.max(0, Math.min(items.size() - 1, pos));
		} else {
			selectedIndex = 0;
		}
		scrollOffset = targetOffset = 0;
		refresh();
		invalidate();
	}

	private float getItemHeight() {
		return paint.getTextSize() * 2;
	}

	/**
	 * Puts each item's centre (its offset) at its distance from the selected item, the selected
	 * one at the vertical centre.
	 */
	void refresh() {
		float itemHeight = getItemHeight();
		int center = getHeight() / 2;
		for (int i = 0; i < items.size(); i++) {
			PickerItem item = items.get(i);
			item.height = itemHeight;
			item.width = getWidth();
			item.offset = center + (i - selectedIndex) * itemHeight;
		}
	}

	/**
	 * The wheel has come to rest on the selected item: the stepping stops.
	 */
	void updateSelection() {
		stopTimer();
	}

	/**
	 * The item whose centre is nearest the vertical centre at the given scroll; -1 with no items.
	 */
	int getItemIndexAt(float offset) {
		if (items.isEmpty()) {
			return -1;
		}
		int index = selectedIndex - Math.round(offset / getItemHeight());
		return Math.max(0, Math.min(items.size() - 1, index));
	}

	private void startTimer() {
		stopTimer();
		timer = new Timer();
		timer.schedule(new PickerTimerTask(this), 0, 20);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refresh();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopTimer();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getItemHeight();
		float center = getHeight() / 2;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baselineShift = -(fm.ascent + fm.descent) / 2;
		for (PickerItem item : items) {
			float y = item.offset + scrollOffset;
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			// Items fade with their distance from the centre.
			float distance = Math.min(1f, Math.abs(y - center) / (getHeight() / 2f + 1));
			int alpha = (int) (255 * (1f - 0.7f * distance));
			paint.setColor((textColor & 0x00ffffff) | (alpha << 24));
			canvas.drawText(item.value, getWidth() / 2f, y + baselineShift, paint);
		}
		paint.setColor(lineColor);
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2 + 1, paint);
		canvas.drawRect(0, center + itemHeight / 2 - 1, getWidth(), center + itemHeight / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (items.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				stopTimer();
				lastY = event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				scrollOffset += event.getY() - lastY;
				lastY = event.getY();
				// The first item may not go below the centre, nor the last above it.
				float itemHeight = getItemHeight();
				float max = selectedIndex * itemHeight;
				float min = (selectedIndex - (items.size() - 1)) * itemHeight;
				scrollOffset = Math.max(min, Math.min(max, scrollOffset));
				targetOffset = scrollOffset;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				targetOffset = scrollOffset;
				startTimer();
				break;
		}
		return true;
	}

	/**
	 * Hears a new selection once the wheel has come to rest on it.
	 */
	public static interface OnSelectListener {
		void onSelect(int pos, String value);
	}
}
