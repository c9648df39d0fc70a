/*
 * Adds an elastic overscroll to ListView: dragging past the top grows a zero-height header spacer
 * and dragging past the bottom grows a zero-height footer, both by 35% of the finger travel.
 * onScroll records which rows are visible, and onTouchEvent uses those indices to decide which
 * edge is being pulled. On release, a single-thread scheduler repeatedly runs a runnable that is
 * given this view. With pull-to-refresh enabled, a progress bar in the header appears once the
 * header is tall enough, releasing while it shows calls the refresh listener, and
 * pullToRefreshFinish hides it.
 */
package cn.garmevio.pocochat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ReboundListView extends ListView implements AbsListView.OnScrollListener {

	private RelativeLayout headerContainer;
	/**
	 * Spacer inside headerContainer whose height follows the drag distance.
	 */
	View headerView;
	View footerView;

	private MessageProgressBar progressBar;
	/**
	 * Replaced on each release; the old scheduler is shut down first so earlier periodic tasks
	 * stop being scheduled.
	 */
	ScheduledExecutorService refreshScheduler;

	/**
	 * Fraction of finger travel given to a spacer: a 200-pixel drag gives a 70-pixel spacer.
	 */
	private static final float DAMPING = 0.35F;
	private static final String TAG = ReboundListView.class.getSimpleName();
	private int firstVisibleItem;
	private int lastVisibleItem;
	private int downY;
	private int upY;
	private boolean pullUpState;
	private boolean pullDownState;
	private ReboundListView.PullToRefreshListener refreshListener;
	@SuppressLint("HandlerLeak")
	Handler handler = new RefreshHandler(this);
	private boolean pullToRefreshEnabled = false;

	private static final int PULL_TYPE_DOWN = 1;
	private static final int PULL_TYPE_UP = 2;
	private int scrollState;
	private static final int DEFAULT_PULL_TYPE = PULL_TYPE_DOWN;

	private String scrollStateName(int state) {
		switch (state) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			return "SCROLL_STATE_IDLE";
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			return "SCROLL_STATE_TOUCH_SCROLL";
		case OnScrollListener.SCROLL_STATE_FLING:
			return "SCROLL_STATE_FLING";
		default:
			return "wrong state";
		}
	}

	/**
	 * Used with TimeUnit.NANOSECONDS, so runs are 500000 ns, half a millisecond, apart.
	 */
	private static final int REFRESH_INTERVAL_NANOS = 500000;

	/**
	 * headerFooterEnable builds the header spacer and progress bar; equal builds the footer
	 * spacer.
	 */
	public ReboundListView(Context context, boolean headerFooterEnable, boolean equal) {
		super(context);
		initHeaderAndFooter(headerFooterEnable, equal);
	}

	public ReboundListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initHeaderAndFooter(true, true);
	}

	private void initHeaderAndFooter(boolean headerFooterEnable, boolean equal)
	{
		if (headerFooterEnable) {
			// Resolves to AbsListView's setOnScrollListener because this class implements
			// OnScrollListener, not ScrollListener; outer listeners go through the other overload
			// and are forwarded.
			setOnScrollListener(this);
			this.headerContainer = new RelativeLayout(getContext());
			this.headerContainer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			this.addHeaderView(this.headerContainer);
			this.headerView = new View(getContext());
			this.headerView.setBackgroundColor(0xffe6e6e6);
			// Zero height keeps the list looking normal until a pull begins.
			this.headerView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
			this.headerContainer.addView(this.headerView);
			RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			progressBarParams.topMargin = Utils.getRealPixel2(20);
			progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			progressBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			this.progressBar = new MessageProgressBar(getContext());
			this.progressBar.setId(111);
			// Hidden until a downward pull makes the header taller than 80 scaled pixels.
			this.progressBar.setVisibility(View.GONE);
			this.headerContainer.addView(this.progressBar, progressBarParams);
		}

		if(equal) {
            setOnScrollListener(this);
            this.footerView = new View(getContext());
            this.footerView.setBackgroundColor(0xffe6e6e6);
            // Uses AbsListView params because the footer is a direct list child, unlike the header
            // spacer inside a RelativeLayout.
            this.footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            this.addFooterView(this.footerView);
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.firstVisibleItem = firstVisibleItem;
		// One past the last visible position: with first 12 and 8 visible this is 20, which equals
		// getCount() when a 20-row list is scrolled to its bottom.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		// Forwarded so callers still get scroll events while this view occupies the AbsListView
		// slot.
		if (this.scrollListener != null) {
			this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	private synchronized void setPullDownState(boolean pullDownState) {
		this.pullDownState = pullDownState;
	}

	private synchronized void setPullUpState(boolean pullUpState) {
		this.pullUpState = pullUpState;
	}

	/**
	 * Makes the two pull states exclusive; any other value leaves both unchanged.
	 */
	private synchronized void setPullType(int pullType) {
		switch (pullType) {
		case 1:
			setPullDownState(true);
			setPullUpState(false);
			break;
		case 2:
			setPullDownState(false);
			setPullUpState(true);
			break;
		}
	}

	/**
	 * Requires the header to have been built, since progressBar exists only then.
	 */
	public boolean isOnRefresh() {
		boolean ret;
		if (!this.pullToRefreshEnabled || this.progressBar.getVisibility() != View.VISIBLE) {
			ret = false;
		} else {
			ret = true;
		}
		return ret;
	}

	public boolean isPullDownState() {
		return this.pullDownState;
	}

	public boolean isPullUpState() {
		return this.pullUpState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:
			// A pull starts on the first move seen while the top row is visible, so downY is the
			// finger position at that move, not at ACTION_DOWN. A pull-up also needs the top row
			// off screen, so a short list that fits entirely is only pulled down.
			if (!pullDownState && firstVisibleItem == 0 && headerView != null) {
				downY = (int) event.getY();
				setPullType(PULL_TYPE_DOWN);
			} else if (!pullUpState && lastVisibleItem == getCount() && firstVisibleItem != 0) {
				upY = (int) event.getY();
				setPullType(PULL_TYPE_UP);
			}

			if (pullDownState || pullUpState) {
				if (pullDownState) {
					int moveY = ((int) event.getY() - downY);

					// Moving back above the start point ends the pull-down, and the list then
					// scrolls normally.
					if (moveY < 0) {
						setPullDownState(false);
						break;
					}

					// Example: a 300-pixel drag sets the spacer to 105 pixels (300 × 0.35,
					// truncated).
					headerView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (moveY * DAMPING)));
					headerView.invalidate();

					// getHeight reports the last layout, so it reflects the spacer height set on
					// an earlier move.
					if ((headerContainer.getHeight() > Utils.getRealPixel2(80)) && pullToRefreshEnabled) {
						progressBar.setVisibility(View.VISIBLE);
					} else {
						progressBar.setVisibility(View.GONE);
					}

				} else if (pullUpState) {
					// Measured upward from where the pull-up began, so moving the finger up gives
					// a positive value.
					int moveY = (upY - (int) event.getY());
					if (moveY < 0) {
						setPullUpState(false);
						break;
					}
					// A list built without the footer still records the pull-up but has nothing to
					// stretch.
					if (footerView == null)
						break;

					footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (moveY * DAMPING)));
					footerView.invalidate();
				}

			}

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pullDownState || pullUpState) {
				if (isPullDownState()) {
					// Refresh fires only while the bar shows and the header is more than 40 scaled
					// pixels taller than the bar; otherwise the bar is hidden.
					if ((progressBar.getVisibility() == View.VISIBLE)
							&& pullToRefreshEnabled
							&& (headerContainer.getHeight() - progressBar.getHeight() > Utils.getRealPixel2(40))) {

						if (refreshListener != null) {
							refreshListener.needToRefresh();
						}
					} else {
						progressBar.setVisibility(View.GONE);
					}

					if (refreshScheduler != null) refreshScheduler.shutdownNow();
					refreshScheduler = Executors.newScheduledThreadPool(1);
					// Zero initial delay: the first run starts at once on the scheduler's own
					// thread, not the UI thread.
					refreshScheduler.scheduleAtFixedRate(new PullDownRunnable(this), 0, REFRESH_INTERVAL_NANOS, TimeUnit.NANOSECONDS);

					// The state is true here, so the toggle clears it for the next gesture.
					setPullDownState(!pullDownState);
				} else if (isPullUpState()) {
					if (refreshScheduler != null) refreshScheduler.shutdownNow();
					refreshScheduler = Executors.newScheduledThreadPool(1);
					refreshScheduler.scheduleAtFixedRate(new PullUpRunnable(this), 0, REFRESH_INTERVAL_NANOS, TimeUnit.NANOSECONDS);

					setPullUpState(!pullUpState);
				}
			}
			break;

		default:
			break;
		}

		// The event is always passed on so normal scrolling and clicks keep working.
		return super.onTouchEvent(event);

	}

	/**
	 * Hides the header progress bar; requires the header to exist.
	 */
	public void pullToRefreshFinish() {
		progressBar.setVisibility(View.GONE);
	}

	public void setHeadandTailViewViewBackgroundColor(int color) {
		if (headerView != null)
			headerView.setBackgroundColor(color);

		if (footerView != null)
			footerView.setBackgroundColor(color);
	}

	/**
	 * Outer listener that receives forwarded scroll events; null means none.
	 */
	private ReboundListView.ScrollListener scrollListener;

	public void setOnScrollListener(ReboundListView.ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setPullToRefreshEnable(boolean bEnable) {
		this.pullToRefreshEnabled = bEnable;
	}

	public void setPullToRefreshListener(ReboundListView.PullToRefreshListener lRefreshListener) {
		this.refreshListener = lRefreshListener;
	}

	public static interface PullToRefreshListener {
		public void needToRefresh();
	}

	public static interface ScrollListener {
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	    public void onScrollStateChanged(AbsListView view, int scrollState);
	}
}
