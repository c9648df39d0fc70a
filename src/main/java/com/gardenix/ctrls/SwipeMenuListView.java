package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView whose rows open a menu of buttons when swiped to the left. The menu of each row comes
 * from the SwipeMenuCreator; a click on a menu button goes to the OnMenuItemClickListener with the
 * row position and the button index. The OnBusyListener hears when the list starts and stops
 * scrolling.
 */
public class SwipeMenuListView extends ListView {

	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_X = 1;
	private static final int TOUCH_STATE_Y = 2;

	private int maxX;
	private int maxY;
	private float downX;
	private float downY;
	private int touchState = TOUCH_STATE_NONE;
	private int touchPosition = -1;

	/** The row being swiped or left open; null when none is. */
	SwipeMenuAdapter.SwipeMenuLayout touchView;
	SwipeMenuCreator menuCreator;
	OnMenuItemClickListener menuItemClickListener;
	private OnBusyListener busyListener;
	private AbsListView.OnScrollListener scrollListener;
	private boolean busy = false;

	public SwipeMenuListView(Context context) {
		super(context);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		maxX = dp2px(3);
		maxY = dp2px(5);
		super.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				boolean nowBusy = scrollState != SCROLL_STATE_IDLE;
				if (nowBusy != busy) {
					busy = nowBusy;
					if (busyListener != null) {
						busyListener.OnBusy(busy);
					}
				}
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * The adapter's rows are wrapped so each can carry its menu.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new SwipeMenuListAdapter(this, getContext(), adapter));
	}

	/**
	 * The list keeps its own scroll listener for the busy state and passes every call on to this
	 * one.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		menuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	public void setOnBusyListener(OnBusyListener listener) {
		busyListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() != MotionEvent.ACTION_DOWN && touchView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int oldPosition = touchPosition;
				downX = ev.getX();
				downY = ev.getY();
				touchState = TOUCH_STATE_NONE;
				touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (touchPosition == oldPosition && touchView != null && touchView.isOpen()) {
					touchState = TOUCH_STATE_X;
					touchView.onSwipe(ev);
					return true;
				}
				View view = getChildAt(touchPosition - getFirstVisiblePosition());
				// A touch on another row first closes the open menu.
				if (touchView != null && touchView.isOpen()) {
					touchView.smoothCloseMenu();
					touchView = null;
					return super.onTouchEvent(ev);
				}
				touchView = view instanceof SwipeMenuAdapter.SwipeMenuLayout ? (SwipeMenuAdapter.SwipeMenuLayout) view : null;
				if (touchView != null) {
					touchView.onSwipe(ev);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = Math.abs(ev.getY() - downY);
				float dx = Math.abs(ev.getX() - downX);
				if (touchState == TOUCH_STATE_X) {
					if (touchView != null) {
						touchView.onSwipe(ev);
					}
					// A horizontal swipe must not also press or scroll the list.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(ev);
					return true;
				} else if (touchState == TOUCH_STATE_NONE) {
					if (dy > maxY) {
						touchState = TOUCH_STATE_Y;
					} else if (dx > maxX) {
						touchState = TOUCH_STATE_X;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touchState == TOUCH_STATE_X) {
					if (touchView != null) {
						touchView.onSwipe(ev);
						if (!touchView.isOpen()) {
							touchPosition = -1;
							touchView = null;
						}
					}
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(ev);
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The buttons of one row's menu.
	 */
	public static class SwipeMenu {
		private Context context;
		private List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();
		private int viewType;

		public SwipeMenu(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		public void addMenuItem(SwipeMenuItem item) {
			items.add(item);
		}

		public List<SwipeMenuItem> getMenuItems() {
			return items;
		}

		public SwipeMenuItem getMenuItem(int index) {
			return items.get(index);
		}

		/**
		 * The adapter's view type of the row, so a creator can give rows of different types
		 * different menus.
		 */
		public int getViewType() {
			return viewType;
		}

		void setViewType(int viewType) {
			this.viewType = viewType;
		}
	}

	/**
	 * One menu button: a background, a width and an icon and/or a title.
	 */
	public static class SwipeMenuItem {
		private Context context;
		private Drawable background;
		private Drawable icon;
		private String title;
		private int titleColor = 0xffffffff;
		private int titleSize = 16;
		private int width;

		public SwipeMenuItem(Context context) {
			this.context = context;
		}

		public void setBackground(Drawable background) {
			this.background = background;
		}

		public Drawable getBackground() {
			return background;
		}

		public void setIcon(int resId) {
			icon = context.getResources().getDrawable(resId);
		}

		public Drawable getIcon() {
			return icon;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setTitleColor(int color) {
			titleColor = color;
		}

		public int getTitleColor() {
			return titleColor;
		}

		/**
		 * Size in sp.
		 */
		public void setTitleSize(int size) {
			titleSize = size;
		}

		public int getTitleSize() {
			return titleSize;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getWidth() {
			return width;
		}
	}

	/**
	 * Fills the menu of a row with its items; called once for each row view the list creates.
	 */
	public static interface SwipeMenuCreator {
		void create(SwipeMenu menu);
	}

	public static interface OnMenuItemClickListener {
		/**
		 * Returning true keeps the menu open; false closes it.
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public static interface OnBusyListener {
		/**
		 * busy is true while the list scrolls and false once it stops.
		 */
		void OnBusy(boolean busy);
	}
}
