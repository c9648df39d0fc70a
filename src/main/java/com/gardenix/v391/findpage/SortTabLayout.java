package com.gardenix.v391.findpage;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * The selected find types as tabs, four to a row, followed by empty cells shown with an icon. A
 * long press lifts a tab, which then follows the finger while the tabs it passes slide aside; on
 * release the new order is reported. The first tab stays in place. With shaking wanted, the other
 * tabs wobble while a tab is lifted.
 */
public class SortTabLayout extends ViewGroup {
	private static final int COLUMNS = 4;

	/**
	 * The entries shown, in their current order.
	 */
	ArrayList showData = new ArrayList();
	/**
	 * Number of empty cells after the tabs.
	 */
	int hideData;
	/**
	 * True while the tabs wobble; a tab whose slide ends starts wobbling again.
	 */
	boolean itemAnimating;
	Animation itemAnimation;

	private boolean wantShake;
	private SortTabLayout.onSelectListener selectListener;
	/**
	 * Tabs then empty cells, in slot order as last laid out.
	 */
	private ArrayList<View> cells = new ArrayList<View>();

	private final int padding = Utils.getRealPixel2(30);
	private final int spacing = Utils.getRealPixel2(20);
	private final int cellHeight = Utils.getRealPixel2(64);
	private int cellWidth;

	private float downX, downY;
	private int touchIndex = -1;
	private boolean moved;
	private boolean dragging;
	private View dragView;
	private int dragFrom, dragTo;
	private final int touchSlop;

	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			startDrag(touchIndex);
		}
	};

	public SortTabLayout(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		initAnimation();
	}

	public SortTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		initAnimation();
	}

	private void initAnimation() {
		itemAnimation = new RotateAnimation(-2, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		itemAnimation.setDuration(100);
		itemAnimation.setRepeatCount(Animation.INFINITE);
		itemAnimation.setRepeatMode(Animation.REVERSE);
	}

	public void setWantshake(boolean wantShake) {
		this.wantShake = wantShake;
	}

	public void setOnSelectListener(SortTabLayout.onSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Shows the entries followed by blank empty cells; the list is copied.
	 */
	public void setShowData(ArrayList data, int blank) {
		setShowData(data, blank, itemAnimating ? itemAnimation : null);
	}

	/**
	 * Rebuilds every cell from the entries. A non-null animation is started on each new tab.
	 */
	public void setShowData(ArrayList data, int blank, Animation animation) {
		showData = data != null ? new ArrayList(data) : new ArrayList();
		hideData = blank;
		removeCallbacks(longPressRunnable);
		dragging = false;
		dragView = null;
		touchIndex = -1;
		for (View cell : cells) {
			cell.clearAnimation();
		}
		removeAllViews();
		cells.clear();

		Context context = getContext();
		for (int i = 0; i < showData.size(); i++) {
			PageDataInfo.FindTypeInfo info = (PageDataInfo.FindTypeInfo) showData.get(i);
			TextView tab = new TextView(context);
			tab.setText(info.name);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tab.setTextColor(i == 0 ? 0xff999999 : 0xff333333);
			GradientDrawable background = new GradientDrawable();
			background.setColor(0xffffffff);
			background.setStroke(1, 0xffdddddd);
			background.setCornerRadius(Utils.getRealPixel2(8));
			tab.setBackgroundDrawable(background);
			tab.setTag(new SortTabTag(this, i, new Point(0, 0)));
			addView(tab);
			cells.add(tab);
			if (animation != null && i != 0) {
				tab.startAnimation(animation);
			}
		}
		for (int i = 0; i < blank; i++) {
			SortTabIconView iconView = new SortTabIconView(this, context);
			iconView.setTag(new SortTabTag(this, showData.size() + i, new Point(0, 0)));
			addView(iconView);
			cells.add(iconView);
		}
		requestLayout();
	}

	public int getCount() {
		return showData.size();
	}

	/**
	 * The entries in their current order, or null when there are none.
	 */
	public ArrayList getSortResult() {
		if (showData.size() == 0) {
			return null;
		}
		return new ArrayList(showData);
	}

	/**
	 * Drops a drag under way and lays the tabs out again in the current order.
	 */
	public void reloadResult() {
		setShowData(showData, hideData, null);
	}

	private Point slotPosition(int slot) {
		int row = slot / COLUMNS;
		int column = slot % COLUMNS;
		return new Point(padding + column * (cellWidth + spacing), padding + row * (cellHeight + spacing));
	}

	/**
	 * The slot under a point, or -1 outside every cell.
	 */
	private int slotAt(float x, float y) {
		for (int i = 0; i < cells.size(); i++) {
			Point p = slotPosition(i);
			if (x >= p.x && x < p.x + cellWidth && y >= p.y && y < p.y + cellHeight) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		cellWidth = (width - padding * 2 - spacing * (COLUMNS - 1)) / COLUMNS;
		int rows = (cells.size() + COLUMNS - 1) / COLUMNS;
		int height = padding * 2;
		if (rows > 0) {
			height += rows * cellHeight + (rows - 1) * spacing;
		}
		int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(cellWidth, 0), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
		for (View cell : cells) {
			cell.measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < cells.size(); i++) {
			View cell = cells.get(i);
			Point p = slotPosition(i);
			cell.layout(p.x, p.y, p.x + cellWidth, p.y + cellHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moved = false;
			int slot = slotAt(downX, downY);
			touchIndex = slot < showData.size() ? slot : -1;
			if (touchIndex < 0) {
				return false;
			}
			postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
			return true;

		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				dragView.setTranslationX(event.getX() - downX);
				dragView.setTranslationY(event.getY() - downY);
				Point from = slotPosition(dragFrom);
				int target = slotAt(from.x + cellWidth / 2 + event.getX() - downX, from.y + cellHeight / 2 + event.getY() - downY);
				// The first tab and the empty cells are no drop places.
				if (target >= 1 && target < showData.size() && target != dragTo) {
					shiftTo(target);
				}
			} else if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
				moved = true;
				removeCallbacks(longPressRunnable);
			}
			return true;

		case MotionEvent.ACTION_UP:
			removeCallbacks(longPressRunnable);
			if (dragging) {
				drop();
			} else if (!moved && touchIndex >= 0 && selectListener != null) {
				selectListener.onSelect(cells.get(touchIndex), touchIndex);
			}
			return true;

		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPressRunnable);
			if (dragging) {
				drop();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Lifts the tab at index; the first tab stays in place.
	 */
	private void startDrag(int index) {
		if (index < 1 || index >= showData.size()) {
			return;
		}
		dragging = true;
		dragView = cells.get(index);
		dragFrom = index;
		dragTo = index;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		dragView.bringToFront();
		if (selectListener != null) {
			selectListener.onLongSelect(dragView);
		}
		if (wantShake) {
			itemAnimating = true;
			for (View cell : cells) {
				if (cell != dragView) {
					cell.startAnimation(itemAnimation);
				}
			}
		}
	}

	/**
	 * Puts the lifted tab's place at target; the tabs between slide one slot over.
	 */
	private void shiftTo(int target) {
		dragTo = target;
		ArrayList<View> order = new ArrayList<View>();
		for (int i = 0; i < showData.size(); i++) {
			if (i != dragFrom) {
				order.add(cells.get(i));
			}
		}
		order.add(target, dragView);
		for (int slot = 0; slot < order.size(); slot++) {
			View cell = order.get(slot);
			if (cell != dragView) {
				moveCell(cell, slot);
			}
		}
	}

	private void moveCell(View cell, int slot) {
		SortTabTag tag = (SortTabTag) cell.getTag();
		if (tag.index == slot) {
			return;
		}
		tag.index = slot;
		Animation running = cell.getAnimation();
		if (running != null) {
			running.setAnimationListener(null);
		}
		cell.clearAnimation();
		if (tag.moved) {
			// A slide still under way ends at once where it was going.
			cell.offsetLeftAndRight(tag.offset.x);
			cell.offsetTopAndBottom(tag.offset.y);
		}
		Point p = slotPosition(slot);
		tag.offset = new Point(p.x - cell.getLeft(), p.y - cell.getTop());
		tag.moved = true;
		TranslateAnimation slide = new TranslateAnimation(0, tag.offset.x, 0, tag.offset.y);
		slide.setDuration(200);
		slide.setAnimationListener(new SortTabAnimationListener(this, cell));
		cell.startAnimation(slide);
	}

	/**
	 * Ends the drag: the entries take the new order, the cells are rebuilt after this event, and
	 * the listener hears of the change.
	 */
	private void drop() {
		dragging = false;
		itemAnimating = false;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		for (View cell : cells) {
			Animation running = cell.getAnimation();
			if (running != null) {
				running.setAnimationListener(null);
			}
			cell.clearAnimation();
		}
		int from = dragFrom;
		int to = dragTo;
		if (from != to) {
			Object entry = showData.remove(from);
			showData.add(to, entry);
		}
		post(new SortTabRefreshRunnable(this));
		if (selectListener != null && from != to) {
			selectListener.onSortChange(from, to);
			ArrayList result = getSortResult();
			if (result != null) {
				selectListener.onSelect(result);
			} else {
				selectListener.onSelectFailed();
			}
		}
	}

	/**
	 * Hears what happens to the tabs. Every method has a default, so a listener implements only
	 * what it needs.
	 */
	public static interface onSelectListener {
		/**
		 * A tab was lifted by a long press.
		 */
		public default void onLongSelect(View v) {
		}

		/**
		 * A tab was tapped; returns true when the listener changed the entries.
		 */
		public default boolean onSelect(View v, int pos) {
			return false;
		}

		/**
		 * A tab was dropped at end after starting at start.
		 */
		public default void onSortChange(int start, int end) {
		}

		/**
		 * The entries in their new order after a drop.
		 */
		public default void onSelect(ArrayList tagInfo) {
		}

		/**
		 * A drop left no entries to report.
		 */
		public default void onSelectFailed() {
		}
	}
}
