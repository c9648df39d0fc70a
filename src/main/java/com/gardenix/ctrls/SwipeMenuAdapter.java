package com.gardenix.ctrls;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * Wraps a list adapter so that each row is a SwipeMenuLayout: the adapter's own view with the
 * row's menu beside it at the right. Subclasses fill the menus (createMenu) and handle clicks on
 * their buttons (onItemClick).
 */
public class SwipeMenuAdapter implements WrapperListAdapter {

	private ListAdapter adapter;
	private Context context;

	public SwipeMenuAdapter(Context context, ListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	/**
	 * A new row gets its menu once; a recycled row is closed and keeps its menu.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		if (convertView == null) {
			View contentView = adapter.getView(position, null, parent);
			SwipeMenuListView.SwipeMenu menu = new SwipeMenuListView.SwipeMenu(context);
			menu.setViewType(adapter.getItemViewType(position));
			createMenu(menu);
			SwipeMenuView menuView = new SwipeMenuView(menu);
			menuView.setOnSwipeItemClickListener(new SwipeMenuItemClickForwarder(this));
			layout = new SwipeMenuLayout(contentView, menuView);
		} else {
			layout = (SwipeMenuLayout) convertView;
			layout.closeMenu();
			adapter.getView(position, layout.mContentView, parent);
		}
		layout.setPosition(position);
		return layout;
	}

	/**
	 * Adds the items of a new row's menu; this adapter adds none.
	 */
	public void createMenu(SwipeMenuListView.SwipeMenu menu) {
	}

	/**
	 * A button of an open menu was clicked; index is its position in the menu.
	 */
	public void onItemClick(SwipeMenuView menuView, SwipeMenuListView.SwipeMenu menu, int index) {
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	/**
	 * The adapter's own types, so a recycled row's content view is always of the right type.
	 */
	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	/**
	 * The buttons of one menu, side by side; each button's id is its index.
	 */
	public static class SwipeMenuView extends LinearLayout implements View.OnClickListener {

		private SwipeMenuListView.SwipeMenu menu;
		private SwipeMenuLayout layout;
		private OnSwipeItemClickListener itemClickListener;
		private int position;

		public SwipeMenuView(SwipeMenuListView.SwipeMenu menu) {
			super(menu.getContext());
			this.menu = menu;
			List<SwipeMenuListView.SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				addItem(items.get(i), i);
			}
		}

		private void addItem(SwipeMenuListView.SwipeMenuItem item, int id) {
			Context context = getContext();
			LinearLayout button = new LinearLayout(context);
			button.setId(id);
			button.setGravity(Gravity.CENTER);
			button.setOrientation(VERTICAL);
			button.setBackgroundDrawable(item.getBackground());
			button.setOnClickListener(this);
			addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			if (item.getIcon() != null) {
				ImageView icon = new ImageView(context);
				icon.setImageDrawable(item.getIcon());
				button.addView(icon);
			}
			if (!TextUtils.isEmpty(item.getTitle())) {
				TextView title = new TextView(context);
				title.setText(item.getTitle());
				title.setGravity(Gravity.CENTER);
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				title.setTextColor(item.getTitleColor());
				button.addView(title);
			}
		}

		/**
		 * Clicks only count while the menu is open.
		 */
		@Override
		public void onClick(View v) {
			if (itemClickListener != null && layout != null && layout.isOpen()) {
				itemClickListener.onItemClick(this, menu, v.getId());
			}
		}

		public int getPosition() {
			return position;
		}

		void setPosition(int position) {
			this.position = position;
		}

		void setLayout(SwipeMenuLayout layout) {
			this.layout = layout;
		}

		public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
			itemClickListener = listener;
		}
	}

	/**
	 * One row: the content view, and the menu just beyond its right edge. A swipe moves both to
	 * the left; released past half the menu width, or flung, the menu opens, else it closes.
	 */
	public static class SwipeMenuLayout extends FrameLayout {

		private static final int STATE_CLOSE = 0;
		private static final int STATE_OPEN = 1;

		public View mContentView;
		private SwipeMenuView menuView;
		private int downX;
		private int state = STATE_CLOSE;
		private GestureDetector gestureDetector;
		/** Set by SwipeMenuGestureListener when the current swipe is a fling to the left. */
		boolean isFling;
		int minFlingDistance;
		/** Negative: a fling to the left must be faster than this. */
		int maxFlingVelocity;
		private Scroller openScroller;
		private Scroller closeScroller;
		private int baseX;

		public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
			super(contentView.getContext());
			mContentView = contentView;
			this.menuView = menuView;
			menuView.setLayout(this);
			Context context = getContext();
			minFlingDistance = dp2px(15);
			maxFlingVelocity = -dp2px(500);
			gestureDetector = new GestureDetector(context, new SwipeMenuGestureListener(this));
			openScroller = new Scroller(context);
			closeScroller = new Scroller(context);

			if (contentView.getLayoutParams() == null) {
				contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			menuView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			addView(contentView);
			addView(menuView);
		}

		private int dp2px(int dp) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		}

		void setPosition(int position) {
			menuView.setPosition(position);
		}

		public boolean isOpen() {
			return state == STATE_OPEN;
		}

		/**
		 * Fed with the list's touch events while this row is swiped; returns false when a release
		 * closed the menu.
		 */
		public boolean onSwipe(MotionEvent event) {
			gestureDetector.onTouchEvent(event);
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					isFling = false;
					break;
				case MotionEvent.ACTION_MOVE:
					int dis = (int) (downX - event.getX());
					if (state == STATE_OPEN) {
						dis += menuView.getWidth();
					}
					swipe(dis);
					break;
				case MotionEvent.ACTION_UP:
					if (isFling || (downX - event.getX()) > (menuView.getWidth() / 2)) {
						smoothOpenMenu();
					} else {
						smoothCloseMenu();
						return false;
					}
					break;
			}
			return true;
		}

		private void swipe(int dis) {
			if (dis > menuView.getWidth()) {
				dis = menuView.getWidth();
			}
			if (dis < 0) {
				dis = 0;
			}
			mContentView.layout(-dis, mContentView.getTop(), mContentView.getWidth() - dis, getMeasuredHeight());
			menuView.layout(mContentView.getWidth() - dis, menuView.getTop(),
					mContentView.getWidth() + menuView.getWidth() - dis, menuView.getBottom());
		}

		@Override
		public void computeScroll() {
			if (state == STATE_OPEN) {
				if (openScroller.computeScrollOffset()) {
					swipe(openScroller.getCurrX());
					postInvalidate();
				}
			} else {
				if (closeScroller.computeScrollOffset()) {
					swipe(baseX - closeScroller.getCurrX());
					postInvalidate();
				}
			}
		}

		public void smoothCloseMenu() {
			state = STATE_CLOSE;
			baseX = -mContentView.getLeft();
			closeScroller.startScroll(0, 0, baseX, 0, 350);
			postInvalidate();
		}

		public void smoothOpenMenu() {
			state = STATE_OPEN;
			openScroller.startScroll(-mContentView.getLeft(), 0, menuView.getWidth(), 0, 350);
			postInvalidate();
		}

		/**
		 * Closes at once, without the animation.
		 */
		public void closeMenu() {
			if (!closeScroller.isFinished()) {
				closeScroller.abortAnimation();
			}
			if (state == STATE_OPEN) {
				state = STATE_CLOSE;
				swipe(0);
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			mContentView.layout(0, 0, getMeasuredWidth(), mContentView.getMeasuredHeight());
			menuView.layout(getMeasuredWidth(), 0, getMeasuredWidth() + menuView.getMeasuredWidth(),
					mContentView.getMeasuredHeight());
		}
	}

	/**
	 * Hears a click on a button of an open menu.
	 */
	public static interface OnSwipeItemClickListener {
		void onItemClick(SwipeMenuView menuView, SwipeMenuListView.SwipeMenu menu, int index);
	}
}
