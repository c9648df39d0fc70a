/*
 * Makes a ListView stretch at either end. A pull past the top grows a header spacer and can show a
 * progress bar and request a refresh. A pull past the bottom grows a footer spacer. onScroll and
 * onScrollStateChanged record the visible range, and onTouchEvent uses it to pick the pull
 * direction, resize the matching spacer and, on release, start a fixed-rate header or footer tick
 * task on a new single-thread scheduler. Header and footer are each optional, chosen by the
 * constructor flags.
 */
package com.gardenix.common.chat;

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

    private static final String TAG 			= ReboundListView.class.getSimpleName();

    /**
     * Drag is scaled by 0.35: a 200 px finger movement makes a spacer 70 px tall.
     */
    private static final float dragRatio 		= 0.35f;

    private static final int PULL_DOWN_TYPE 	= 1;
    private static final int PULL_UP_TYPE 		= 2;
    private static final int DEFAULT_PULL_TYPE 	= PULL_DOWN_TYPE;

    @SuppressLint("HandlerLeak")
	Handler handler 					= new ReboundHandler(this);

    /**
     * Each spacer stays null when its part was not requested, so code that touches one checks for
     * null first.
     */
    View headerSpacer; //下拉view
    View footerSpacer; //上拉view

    private RelativeLayout headerLayout;
    private MessageProgressBar progressBar;

    private ReboundListView.PullToRefreshListener refreshListener;
    private ReboundListView.ScrollListener scrollListener;

    private boolean refreshEnabled 		= false;
    private boolean pullDown;
    private boolean pullUp;

    ScheduledExecutorService scheduler;

    private int firstVisibleItem;
    private int lastVisibleItem;
    private int scrollState;
    private int touchDownY;
    private int pullUpStartY;

    /**
     * 500000 ns is 0.5 ms between ticks.
     */
    private static final int SCHEDULE_PERIOD_NANOS 	= 500000;


    /**
     * With isHeader false, headerLayout, headerSpacer and progressBar are never created.
     */
    public ReboundListView(Context context, boolean isHeader, boolean isFooter){
    	super(context);
    	initViews(isHeader, isFooter);
    }

    /**
     * The XML-inflated form always builds both header and footer.
     */
    public ReboundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(true, true);
    }
    
    /**
     * Maps the three framework scroll states to their constant names and any other value to "wrong
     * state".
     */
    private String stateName(int state){
    	String str = "";
    	switch (state){
    	case SCROLL_STATE_TOUCH_SCROLL:
    		str = "SCROLL_STATE_TOUCH_SCROLL";
    		break;
    	case SCROLL_STATE_IDLE:
    		str = "SCROLL_STATE_IDLE";
    		break;
    	case SCROLL_STATE_FLING:
    		str = "SCROLL_STATE_FLING";
    		break;
		default :
			str = "wrong state";
			break;
		}
    	
    	return str;
    }

    /**
     * Each part registers this view as scroll listener, so positions are tracked whichever part
     * exists.
     */
    private void initViews(boolean isHeader, boolean isFooter) {
    	if(isHeader){
    		setOnScrollListener(this);

            headerLayout = new RelativeLayout(getContext());
            headerLayout.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
            addHeaderView(headerLayout);

            headerSpacer = new View(getContext());
            headerSpacer.setBackgroundColor(0xffe6e6e6);
            headerSpacer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0));
            headerLayout.addView(headerSpacer);

            RelativeLayout.LayoutParams barVL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            barVL.topMargin = Utils.getRealPixel2(20);
            barVL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            barVL.addRule(RelativeLayout.CENTER_HORIZONTAL);
            progressBar = new MessageProgressBar(getContext());
            progressBar.setId(111);
            progressBar.setVisibility(GONE);
            headerLayout.addView(progressBar, barVL);
    	}
    	if(isFooter){
    		setOnScrollListener(this);
    		footerSpacer = new View(getContext());
            footerSpacer.setBackgroundColor(0xffe6e6e6);
            // ListView params because the footer spacer is a direct list child, unlike the header
            // spacer, which sits inside headerLayout.
            footerSpacer.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, 0));
            addFooterView(footerSpacer);
    	}
    }

    private synchronized void setPullDownState(boolean val) {
        pullDown = val;
    }

    private synchronized void setPullType(int type) {
        switch(type) {
            case PULL_DOWN_TYPE:
                pullUp = false;
                pullDown = true;
                break;
            case PULL_UP_TYPE:
                pullDown = false;
                pullUp = true;
                break;
        }
    }

    private synchronized void setPullUpState(boolean val) {
        pullUp = val;
    }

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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // One past the last visible position. Example: first 5 with 10 visible gives 15, which
        // equals getCount() when the last row (the footer, if present) is on screen.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        if(scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	this.scrollState = scrollState;
        if(scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // A downward pull needs a header and the list at its top; it takes priority over
                // the bottom check.
                if(!pullDown && headerSpacer != null && firstVisibleItem == 0) {
                    touchDownY = (int)event.getY();
                    setPullType(DEFAULT_PULL_TYPE);
                }
                else if(!pullUp && (lastVisibleItem == getCount() && firstVisibleItem != 0)) {
                    pullUpStartY = (int)event.getY();
                    setPullType(PULL_UP_TYPE);
                }
                if(pullDown || pullUp) {
                    if(pullDown) {
                        int deltaY = (int)event.getY() - touchDownY;
                        if(deltaY < 0) {
                            setPullDownState(false);
                            return super.onTouchEvent(event);
                        }
                        int dragY = (int)(deltaY * dragRatio);
                        headerSpacer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dragY));
                        headerSpacer.invalidate();
                        if(headerLayout.getHeight() <= Utils.getRealPixel2(80) || !refreshEnabled) {
                            progressBar.setVisibility(GONE);
                        } else 
                            progressBar.setVisibility(VISIBLE);
                    } else if(pullUp) {
                        int touchY = (int)event.getY();
                        // Positive when the finger moves up from the start point; moving below it
                        // ends the pull and returns to normal scrolling.
                        int deltaY = pullUpStartY - touchY;
                        if(deltaY < 0) {
                            setPullUpState(false);
                            return super.onTouchEvent(event);
                        }
                        // Example: 100 px up gives a footer 35 px tall.
                        int dragY = (int)(deltaY * dragRatio);
                        if(footerSpacer != null) {
                            footerSpacer.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, dragY));
                            footerSpacer.invalidate();
                        }
                    }
                }
            } break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if(pullDown || pullUp) {
                    if(isPullDownState()) {

                        // A refresh fires only if the bar is visible, refresh is enabled and the
                        // header minus the bar is taller than 40 scaled units.
                        if(progressBar.getVisibility() != 0 || !refreshEnabled || headerLayout.getHeight() - progressBar.getHeight() <= Utils.getRealPixel2(40)) {
                            progressBar.setVisibility(GONE);
                        } else {
                            if(refreshListener != null) {
                                refreshListener.needToRefresh();
                            }
                        }
                        if(scheduler != null) scheduler.shutdownNow();
                        scheduler = Executors.newScheduledThreadPool(1);
                        scheduler.scheduleAtFixedRate(new ReboundHeaderTickTask(this), 0, SCHEDULE_PERIOD_NANOS, TimeUnit.NANOSECONDS);
                        // pullDown is true here, so this clears it and ends the gesture.
                        setPullDownState(!pullDown);
                    } else if(isPullUpState()) {
                        // A bottom pull never asks for a refresh; it only starts the footer tick
                        // task and clears pullUp.
                        if(scheduler != null) scheduler.shutdownNow();
                        scheduler = Executors.newScheduledThreadPool(1);
                        scheduler.scheduleAtFixedRate(new ReboundFooterTickTask(this), 0, SCHEDULE_PERIOD_NANOS, TimeUnit.NANOSECONDS);
                        setPullUpState(!pullUp);
                    }
                }
            } break;
        }
        // Events always reach ListView as well, so scrolling and clicks behave normally during a
        // pull.
        return super.onTouchEvent(event);
    }

    public void pullToRefreshFinish() {
        progressBar.setVisibility(GONE);
    }

    /**
     * Colours whichever spacers exist; a part left out by the constructor is skipped.
     */
    public void setHeadandTailViewViewBackgroundColor(int color){
        if(headerSpacer != null)
            headerSpacer.setBackgroundColor(color);
        if(footerSpacer != null)
            footerSpacer.setBackgroundColor(color);
    }

    /**
     * An overload for this class's own listener type; the framework listener stays set to this
     * view, which forwards events here.
     */
    public void setOnScrollListener(ReboundListView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPullToRefreshEnable(boolean enable){
        refreshEnabled = enable;
    }

    public void setPullToRefreshListener(ReboundListView.PullToRefreshListener listener) {
        refreshListener = listener;
    }

	public static interface PullToRefreshListener {
	    void needToRefresh();
	}

	public static interface ScrollListener {
	    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	    void onScrollStateChanged(AbsListView view, int scrollState);
	}
}
