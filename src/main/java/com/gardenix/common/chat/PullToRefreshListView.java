/*
 * Adds a pull-down gesture to a ListView. Dragging from the top grows a coloured spacer in a
 * header row; once the header is tall enough and refresh is enabled, a progress bar is shown.
 * onScroll records the first visible position, and onTouchEvent uses it to start the pull and
 * resize the spacer on each move. On release it may call the refresh listener and starts a
 * fixed-rate RefreshTickTask on a new single-thread scheduler. pullToRefreshFinish hides the bar,
 * which makes isOnRefresh false, and detaching shuts the scheduler down.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.HandlerHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("ClickableViewAccessibility")
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {


    private  static  final int PULL_DOWN_TYPE = 1;
    /**
     * A finger movement is scaled down for the spacer: dragging 200 px gives a spacer 50 px tall.
     */
    private final float dragRatio = 0.25f;
    private final int defaultPullType = PULL_DOWN_TYPE;
    HandlerHelper handlerHelper = new RefreshAnimHandler(this, this);

    /**
     * Starts at height 0, so the header row takes no space until a pull begins.
     */
    View headerSpacer; //下拉view

    private RelativeLayout headerLayout;
    private MessageProgressBar progressBar;

    private PullToRefreshListView.PullToRefreshListener refreshListener;
    private PullToRefreshListView.ScrollListener scrollListener;

    private boolean refreshEnabled = false;
    private boolean pullDown;
    private boolean pullUp;

    /**
     * Replaced on each release; the previous scheduler is shut down first, so at most one tick
     * task runs at a time.
     */
    ScheduledExecutorService scheduler;

    private int firstVisibleItem;
    private int touchDownY;
    private int pullUpStartY;

    /**
     * 500000 ns is 0.5 ms between ticks.
     */
    private final int schedulePeriodNanos = 500000;


    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PullToRefreshListView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Registers this view as the framework scroll listener so firstVisibleItem stays current for
     * touch handling.
     */
    private void initViews() {
        setOnScrollListener(this);

        headerLayout = new RelativeLayout(getContext());
        headerLayout.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        addHeaderView(headerLayout);

        headerSpacer = new View(getContext());
        headerSpacer.setBackgroundColor(getResources().getColor(R.color.color_head_refresh_view_bkg));
        // RelativeLayout params because the spacer sits inside headerLayout, not directly in the
        // list.
        headerSpacer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0));
        headerLayout.addView(headerSpacer);

        // The bar is pinned to the bottom centre of the header, so it rises into view as the
        // spacer grows above it.
        RelativeLayout.LayoutParams barVL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barVL.topMargin = Utils.getRealPixel2(20);
        barVL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        barVL.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressBar = new MessageProgressBar(getContext());
        progressBar.setId(111);
        progressBar.setVisibility(GONE);
        headerLayout.addView(progressBar, barVL);
    }

    private synchronized void setPullDownState(boolean val) {
        pullDown = val;
    }

    /**
     * Choosing the down type also clears pullUp; both flags are written under this view's monitor.
     */
    private synchronized void setPullType(int type) {
        switch(type) {
            case PULL_DOWN_TYPE:
                pullUp = false;
                pullDown = true;
                break;
        }
    }

    private synchronized void setPullUpState(boolean val) {
        pullUp = val;
    }

    /**
     * Visibility 0 is View.VISIBLE, so this is true from the moment the bar shows until
     * pullToRefreshFinish hides it.
     */
    public boolean isOnRefresh() {
        return refreshEnabled && progressBar.getVisibility() == 0;
    }

    public boolean isPullDownState(){
        return pullDown;
    }

    public boolean isPullUpState(){
        return pullUp;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick thread, which would otherwise keep running after the view has left the
        // window.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        handlerHelper.removeCallbacksAndMessagesOnClose(null);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header row is position 0, so a value of 0 means the header is at least partly on
        // screen.
        this.firstVisibleItem = firstVisibleItem;
        if(scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // While no pull is active and the list is at the top, each move resets the origin.
                // Once pullDown is set, later moves keep that origin.
                if(!pullDown && firstVisibleItem == 0) {
                    touchDownY = (int)event.getY();
                    setPullType(defaultPullType);
                }
                if(pullDown || pullUp) {
                    if(pullDown) {
                        int deltaY = (int)event.getY() - touchDownY;
                        // A finger above the origin ends the pull and hands the event to normal
                        // scrolling; the next move at the top starts a new pull from there.
                        if(deltaY < 0) {
                            setPullDownState(false);
                            return super.onTouchEvent(event);
                        }
                        int dragY = (int)(deltaY * dragRatio);
                        headerSpacer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dragY));
                        headerSpacer.invalidate();
                        // The bar shows only after the header grows past 80 scaled units and only
                        // if refresh is enabled; otherwise it stays hidden.
                        if(headerLayout.getHeight() <= Utils.getRealPixel2(80) || !refreshEnabled) {
                            progressBar.setVisibility(GONE);
                        } else
                            progressBar.setVisibility(VISIBLE);
                    } else if(pullUp) {
                        int touchY = (int)event.getY();
                        int deltaY = pullUpStartY - touchY;
                        if(deltaY < 0) {
                            setPullUpState(false);
                            return super.onTouchEvent(event);
                        }
                    }
                }
            } break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if(pullDown || pullUp) {
                    if(isPullDownState()) {

                        // A refresh fires only if the bar is visible, refresh is enabled and the
                        // header minus the bar is taller than 40 scaled units. Otherwise the bar
                        // is hidden and nothing is requested.
                        if(progressBar.getVisibility() != 0 || !refreshEnabled || headerLayout.getHeight() - progressBar.getHeight() <= Utils.getRealPixel2(40)) {
                            progressBar.setVisibility(GONE);
                        } else {
                            if(refreshListener != null) {
                                refreshListener.needToRefresh();
                            }
                        }
                        if(scheduler != null) scheduler.shutdownNow();
                        scheduler = Executors.newScheduledThreadPool(1);
                        scheduler.scheduleAtFixedRate(new RefreshTickTask(this), 0, schedulePeriodNanos, TimeUnit.NANOSECONDS);
                        // pullDown is true in this branch, so this clears it and ends the gesture.
                        setPullDownState(!pullDown);
                    }
                }
            } break;
        }
        // Every event also reaches ListView, so ordinary scrolling and item clicks keep working
        // during a pull.
        return super.onTouchEvent(event);
    }

    /**
     * Hides the bar, which makes isOnRefresh return false.
     */
    public void pullToRefreshFinish() {
        progressBar.setVisibility(GONE);
    }

    public void setHeadandTailViewViewBackgroundColor(int color){
        if(headerSpacer != null)
            headerSpacer.setBackgroundColor(color);
    }

    /**
     * An overload that takes this class's own listener type. The framework listener stays set to
     * this view, and these callbacks receive the forwarded events.
     */
    public void setOnScrollListener(PullToRefreshListView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPullToRefreshEnable(boolean enable){
        refreshEnabled = enable;
    }

    public void setPullToRefreshListener(PullToRefreshListView.PullToRefreshListener listener) {
        refreshListener = listener;
    }

	/**
	 * Told when the list was pulled down far enough to load more.
	 */
	public static interface PullToRefreshListener {
		public void needToRefresh();
	}

	/**
	 * Scroll events the list passes on after it has used them.
	 */
	public static interface ScrollListener {
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
		public void onScrollStateChanged(AbsListView view, int scrollState);
	}
}
