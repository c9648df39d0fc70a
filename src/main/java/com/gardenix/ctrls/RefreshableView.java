/*
 * Adds pull-to-refresh to a LinearLayout. A header built in code sits above the content with a
 * negative top margin equal to its own height, so it starts out of view. A downward drag is
 * intercepted only when a ListView, ScrollView or GridView under the finger is scrolled to its
 * top; moveHeader then shifts the header's top margin and the content's bottom margin together. On
 * release, onPullRelease either animates the header to fully shown and asks the listener to
 * refresh, or slides it back; computeScroll applies the Scroller animation frame by frame. The
 * owner ends a refresh with finishRefresh, which hides the header and clears the refreshing flag.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Child 0 is always the header added during construction, and child 1 is taken as the content; any
 * layout using this view relies on that order.
 */
public class RefreshableView extends LinearLayout{
	private LinearLayout headerLayout;
	private LinearLayout refreshTimeLayout;
	
	private TextView statusText;
	private TextView refreshTimeText;
	
	/**
	 * Raw screen coordinates of the last touch event seen. They are updated on every move, so each
	 * move's offset is the step since the previous event, not since the finger went down;
	 * isContentAtTop hit-tests with them.
	 */
	private int touchDownY;
	private int touchDownX;
	
	private Scroller scroller;
	/**
	 * Negative header height in pixels. It is the header's top margin when hidden and the lower
	 * bound kept by moveHeader and computeScroll; a top margin of 0 means the header is fully
	 * shown.
	 */
	private int hiddenTopMargin = -Utils.getRealPixel2(120);
	/**
	 * Bottom margin the content had when added, recorded by the addView overrides. Each header
	 * move sets the content's bottom margin to this value minus how far the header has come down
	 * from hiddenTopMargin.
	 */
	private int contentBottomMargin = 0;
	
	private ImageView arrowImage;
	private ImageView loadingImage;
	
	private RefreshListener refreshListener;
	private boolean scrollLocked = false;
	private boolean refreshEnabled = true;
	/**
	 * Set true only when onRefresh is actually called, so with no listener it stays false;
	 * finishRefresh clears it.
	 */
	private boolean isRefreshing = false;
	/**
	 * True from the first header move of a pull, when onStartRefreshView is sent, until
	 * onFinishRefreshView is sent, so each of the two fires once per pull.
	 */
	private boolean refreshStarted = false;
	
	private Context context;
	
	public static final String TAG = "RefreshableView";
	
	Calendar lastRefreshCalendar;
	SimpleDateFormat timeFormat;
	
	/**
	 * Callbacks in order: onStartRefreshView on the first header move of a pull, onRefresh once
	 * when a release starts refreshing, and onFinishRefreshView when the header is sent back,
	 * either on a release that doesn't refresh or in finishRefresh.
	 */
	public interface RefreshListener {
		public void onRefresh(RefreshableView view);
		public void onStartRefreshView();
		public void onFinishRefreshView();
	}
	
	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public RefreshableView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		lastRefreshCalendar = Calendar.getInstance();
		scroller = new Scroller(context);
		timeFormat = new SimpleDateFormat("HH:mm");
		
        PLog.out(TAG, "时间:" + timeFormat.format(System.currentTimeMillis()));
		// Height -hiddenTopMargin with top margin hiddenTopMargin places the header exactly its
		// own height above the top edge.
		LinearLayout.LayoutParams headerLayoutparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -hiddenTopMargin);
		headerLayoutparams.topMargin = hiddenTopMargin;
		headerLayoutparams.gravity = Gravity.CENTER;
		headerLayout = new LinearLayout(context);
		// Added first, which makes the header child 0; this call also goes through the addView
		// override, so contentBottomMargin starts at the header's bottom margin of 0.
		addView(headerLayout, headerLayoutparams);

		
		LinearLayout.LayoutParams headerContentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		headerContentParams.gravity = Gravity.CENTER;
		RelativeLayout headerContentLayout = new RelativeLayout(context);
		headerLayout.addView(headerContentLayout, headerContentParams);
		
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout imgContainer = new RelativeLayout(context);
		// The id lets the text block be placed RIGHT_OF this image container.
		imgContainer.setId(1);
		headerContentLayout.addView(imgContainer, imgParams);
		
		RelativeLayout.LayoutParams arrowImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowImage = new ImageView(context); 
		arrowImage.setImageResource(2130837956);
		imgContainer.addView(arrowImage, arrowImageParams);
		
		RelativeLayout.LayoutParams loadingImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		loadingImage = new ImageView(context);
		imgContainer.addView(loadingImage, loadingImageParams);
		loadingImage.setImageResource(2130837929);
		// The loading animation is started once here and keeps running; later code only toggles
		// this image's visibility.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
		if (animationDrawable != null) {
			animationDrawable.start();
		}
		
		
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textLayoutParams.addRule(RelativeLayout.RIGHT_OF, imgContainer.getId());
		textLayoutParams.leftMargin = Utils.getRealPixel2(20);
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		headerContentLayout.addView(textLayout, textLayoutParams);
		
		LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusText = new TextView(context);
		statusText.setText("松开刷新");
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		statusText.setTextColor(Color.rgb(140, 140, 140));
		textLayout.addView(statusText, txtParams);
		
		LinearLayout.LayoutParams refreshTimeLayoutparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		refreshTimeLayout = new LinearLayout(context);
		refreshTimeLayout.setOrientation(LinearLayout.HORIZONTAL);
		textLayout.addView(refreshTimeLayout, textLayoutParams);
		
		
		LinearLayout.LayoutParams txtParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView text1 = new TextView(context);
		text1.setText("最后更新:");
		text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		text1.setTextColor(Color.rgb(140, 140, 140));
		refreshTimeLayout.addView(text1, txtParams1);
		
		LinearLayout.LayoutParams txtParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		refreshTimeText = new TextView(context);
		refreshTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		refreshTimeText.setTextColor(Color.rgb(140, 140, 140));
		refreshTimeLayout.addView(refreshTimeText, txtParams2);
	}
	
	//增加移动Header的效果
	private void moveHeader(int offset) {
		// Downward steps move the header by 30% of the finger step with no upper limit; upward
		// steps move it by 90% and are dropped entirely if they would push it above
		// hiddenTopMargin. For example, a 20 px step down adds 6 to the top margin, and a 20 px
		// step up takes 18 off.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		if (offset > 0) {
			params.topMargin += offset * 0.3f;
			int headerTopMargin = params.topMargin;
			headerLayout.setLayoutParams(params);
			headerLayout.invalidate();
			View contentView = getContentView();
			if (contentView != null) {
				params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
				// Lowers the content's bottom margin by as much as the header has come down; a
				// header margin of hiddenTopMargin + 30 gives contentBottomMargin - 30.
				params.bottomMargin = contentBottomMargin - (headerTopMargin - hiddenTopMargin);
				contentView.setLayoutParams(params);
				contentView.invalidate();
			}
			invalidate();
		} else {
			int headerTopMargin = (int) (params.topMargin + offset * .9f);
			if (headerTopMargin >= hiddenTopMargin) {
				params.topMargin = headerTopMargin;
				headerLayout.setLayoutParams(params);
				headerLayout.invalidate();
				View contentView = getContentView();
				if (contentView != null) {
					params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
					params.bottomMargin = contentBottomMargin - (headerTopMargin - hiddenTopMargin);
					contentView.setLayoutParams(params);
					contentView.invalidate();
				}
				invalidate();
			}
		}
		// Every move resets the header to its pull look, with arrow and time shown and loading
		// image hidden, even while a refresh is running.
		refreshTimeText.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
		// Past a top margin of 0 the header is fully shown and a release will refresh, so the
		// status text and arrow switch to their release variants; at 0 or below they show the pull
		// variants.
		if (((LinearLayout.LayoutParams) headerLayout.getLayoutParams()).topMargin > 0) {
			statusText.setText(2131361810);
			arrowImage.setImageResource(2130837957);
		} else {
			statusText.setText(2131361809);
			arrowImage.setImageResource(2130837956);
		}
	}
	
	/**
	 * Runs on each header move. Shows lastRefreshCalendar's time as HH:mm after a prefix that is
	 * either a fixed today label or month-day; the month gets +1 because Date.getMonth counts from
	 * 0, so 5 March gives "3-5 ".
	 */
	private void updateRefreshTime(){
		refreshTimeLayout.setVisibility(View.VISIBLE);
		Calendar calendar = Calendar.getInstance();
		String time = timeFormat.format(lastRefreshCalendar.getTimeInMillis());
		
		String dateText = "";
		if(lastRefreshCalendar.getTime().getDate() == calendar.getTime().getDate()){
			dateText = "今天 ";
		}else{
			dateText = (lastRefreshCalendar.getTime().getMonth() + 1) + "-" + lastRefreshCalendar.getTime().getDate() + " ";
		}
		
		refreshTimeText.setText(dateText + time);
	}
	
	//释放操作。一种情况是直接隐藏header，第二种情况是开始刷新
	private void onPullRelease() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		// A refresh already running keeps refreshing, so a pull during a refresh snaps back to the
		// fully shown position instead of hiding.
		if (params.topMargin > 0 || isRefreshing) {
			startRefreshing();
		} else {
			scrollHeaderHidden();
			// Pairs with the onStartRefreshView sent on the first move of this pull.
			if(refreshListener != null && refreshStarted) {
				refreshListener.onFinishRefreshView();
				refreshStarted = false;
			}
		}
	}
	
	private void scrollHeaderHidden(){
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		int topMargin = p.topMargin;
		scroller.startScroll(0, topMargin*2, 0, hiddenTopMargin);
		invalidate();
	}
	
	private void startRefreshing() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		int topMargin = params.topMargin;
		refreshTimeLayout.setVisibility(View.GONE);
		
		arrowImage.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
		// Animates the top margin from its current value to 0, leaving the header fully shown
		// while loading.
		scroller.startScroll(0, topMargin, 0, 0 - topMargin);
		statusText.setText(2131361811);
		invalidate();
		// The isRefreshing check makes onRefresh fire once per refresh, even if the user pulls and
		// releases again before finishRefresh.
		if (refreshListener!=null && !isRefreshing) {
			refreshListener.onRefresh(this);
			isRefreshing = true;
		}
		
	}
	
	/**
	 * True only when a ListView, ScrollView or GridView lies under the last touch point and is at
	 * its top; any other content, or no such view under the finger, blocks the pull.
	 */
	private boolean isContentAtTop() {
		if (getChildCount() > 1) {
			View contentView = findScrollableAt(getChildAt(1), touchDownX, touchDownY);
			if(contentView == null)
				return false;
			if(contentView instanceof  ListView){
				// At top means the first shown row is position 0 and its top lies within 3 px of
				// the list's top padding; top 12 with padding 10 passes. An empty list has no
				// child and counts as not at top.
				if(((ListView) contentView).getChildAt(0) != null){
					return Math.abs(((ListView) contentView).getChildAt(0).getTop() - 
							((ListView) contentView).getListPaddingTop()) < 3 && ((ListView) contentView).getFirstVisiblePosition() == 0;
				}
				return false;
			}
			if(contentView instanceof  ScrollView){
				return ((ScrollView) contentView).getScrollY() == 0;
			}
			
			if(contentView instanceof GridView){
				if(((GridView) contentView).getChildAt(0) != null){
					return Math.abs(((GridView) contentView).getChildAt(0).getTop() - 
								((GridView) contentView).getListPaddingTop()) < 3 && ((GridView) contentView).getFirstVisiblePosition() == 0;
				}
				return false;
			}
			
		}
		return false;
	}
	
	private View getContentView() {
		if (getChildCount() > 1) {
			return getChildAt(1);
		}
		return null;
	}
	
	/**
	 * Both addView overrides record the new child's bottom margin, so the last child added with
	 * LinearLayout params sets contentBottomMargin.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if(params instanceof LinearLayout.LayoutParams){
			contentBottomMargin = ((LinearLayout.LayoutParams) params).bottomMargin;
		}
		super.addView(child, index, params);
	}
	
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if(params instanceof LinearLayout.LayoutParams){
			contentBottomMargin = ((LinearLayout.LayoutParams) params).bottomMargin;
		}
		super.addView(child, params);
	}
	
	/**
	 * Called during drawing while the Scroller runs. Each frame copies its current Y into the
	 * header's top margin, never below hiddenTopMargin, moves the content's bottom margin to
	 * match, and invalidates to get the next frame until computeScrollOffset returns false.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int offset = scroller.getCurrY();
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
			p.topMargin = Math.max(offset, hiddenTopMargin);
			int headerTopMargin = p.topMargin;
			headerLayout.setLayoutParams(p);
			headerLayout.invalidate();
			
			View contentView = getContentView();
			if (contentView != null) {
				p = (LinearLayout.LayoutParams) contentView.getLayoutParams();
				p.bottomMargin = contentBottomMargin - (headerTopMargin - hiddenTopMargin);
				contentView.setLayoutParams(p);
				contentView.invalidate();
			}
			invalidate();
		} 
	}
	
	/**
	 * The owner calls this after onRefresh to end a refresh: it animates the header back to
	 * hiddenTopMargin and clears isRefreshing. With update true, the current time becomes the last
	 * refresh time shown on later pulls.
	 */
	public void finishRefresh(boolean update){
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		int topMargin = p.topMargin;
		scroller.startScroll(0, topMargin, 0, hiddenTopMargin - topMargin);
		invalidate();
		isRefreshing = false;
		if(update)
			lastRefreshCalendar = Calendar.getInstance();
		if(refreshListener != null && refreshStarted){
			refreshListener.onFinishRefreshView();
			refreshStarted = false;
		}
		
	}
	
	public boolean getIsRefreshing() {
		return isRefreshing;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Raw screen coordinates match the global visible rects that findScrollableAt tests
		// against.
		int x = 0, y = 0, action = ev.getAction();
		x = (int) ev.getRawX();
        y = (int) ev.getRawY();
        switch(action){
        case MotionEvent.ACTION_DOWN:
        	touchDownY = y;
        	touchDownX = x;
        	break;
        case MotionEvent.ACTION_MOVE:
        	int offset = y - touchDownY;
        	touchDownY = y;
    		touchDownX = x;
    		// Takes over the gesture only on a move of more than 6 px down since the previous
    		// event, with the content at its top and refresh enabled; the rest of the gesture then
    		// goes to onTouchEvent.
    		if (offset > 6 && isContentAtTop() && refreshEnabled) {
    			return true;
    		}
        	break;
        }
        return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = 0, y = 0, action = event.getAction();
		x = (int) event.getRawX();
        y = (int) event.getRawY();
        switch(action){
        case MotionEvent.ACTION_DOWN:
        	touchDownY = y;
        	touchDownX = x;
        	break;
        case MotionEvent.ACTION_UP:
        	// The release decides between refreshing and hiding the header.
        	onPullRelease();
        	break;
        case MotionEvent.ACTION_MOVE:
    		int offset = y - touchDownY;
    		
    		// Only while refresh is enabled. && binds before ||, so the header then moves whenever
    		// scrollLocked is false, and otherwise only for small downward steps of 0 to 5 px.
    		if (refreshEnabled && (offset < 6 && offset > -1 || !scrollLocked)){
    			updateRefreshTime();
    			moveHeader(offset);
	    		if (refreshListener != null && !refreshStarted) {
	    			refreshListener.onStartRefreshView();
	    			refreshStarted = true;
	    		}
    		}
    		touchDownY = y;
    		touchDownX = x;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture.
        return true;
	}
	
	/**
	 * Depth-first search, in child order, for the first ListView, ScrollView or GridView that is
	 * visible and whose on-screen visible rect contains the raw point; a scrollable view that
	 * misses the point is not searched inside.
	 */
	private View findScrollableAt(View root, int absoluteX, int absoluteY) {
		if (root instanceof ListView || root instanceof ScrollView || root instanceof GridView) {
			Rect rect = new Rect();
			root.getGlobalVisibleRect(rect);
			if (rect.contains(absoluteX, absoluteY) && root.getVisibility() == View.VISIBLE) {
				return root;
			}
		} else if (root instanceof ViewGroup) {
			ViewGroup container = (ViewGroup)root;
			for (int i=0, N=container.getChildCount(); i<N; i++) {
				View result = findScrollableAt(container.getChildAt(i), absoluteX, absoluteY);
				if (result != null)
					return result;
			}
		} 
		return null;
	}
	
	/**
	 * When false, the header neither starts a pull nor moves, though a release still runs
	 * onPullRelease.
	 */
	public void setRefreshEnabled(boolean enabled){
		this.refreshEnabled = enabled;
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}
	
	/**
	 * Treats time as an elapsed duration in ms and shows it as hours and minutes; whole days are
	 * dropped and values of 0 or less change nothing. For example, 5,400,000 ms gives 0 days, 1
	 * hour and 30 minutes, so "1小时30分钟"; anything under a minute shows as "1分钟".
	 */
	public void setRefreshTime(long time){
		if(time > 0){
			refreshTimeLayout.setVisibility(View.VISIBLE);
			int dayTime = (int)time / (24 * 60 * 60 * 1000);
			int hourTime = (int) (time - dayTime * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
			int minuteTime = (int) (time - dayTime * 24 * 60 * 60 * 1000 - hourTime * 60 * 60 * 1000) / (60 * 1000);
			String timeText = null;
			if(hourTime != 0)
				timeText = hourTime + "小时";
			if(minuteTime != 0)
				timeText = (timeText == null ? "" : timeText) + minuteTime + "分钟";
			
			if(timeText == null)
				timeText = "1分钟";
			refreshTimeText.setText(timeText);
		}
		
	}
	
}
