/*
 * Pull-to-refresh container: a vertical header is added first and kept above the view by a
 * negative top margin, and the scrollable content is expected as the second child.
 * onInterceptTouchEvent takes over a downward drag once that child is scrolled to the top, and
 * onTouchEvent then shifts the header's top margin. On release the header either animates to fully
 * visible and calls the listener, or animates back out of sight. The Scroller drives these
 * animations through computeScroll, and the caller ends a refresh with finishRefresh.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.gardenix.Yue.PLog;
import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RefreshableView extends LinearLayout {

	public static final String TAG = "RefreshableView";

	public interface RefreshListener {
		public void onRefresh(RefreshableView rv);
	}

	private RefreshListener refreshListener;
	private Context context;
	/**
	 * The header's height is the negative of this value, so a top margin equal to it hides the
	 * header exactly; 0 shows it fully and a positive margin means it is pulled past that.
	 */
	private int hiddenMargin = -Utils.getRealPixel2(120);
	/**
	 * Raw screen Y of the previous touch event, shared by interception and touch handling to
	 * compute per-event deltas.
	 */
	private int lastTouchY;
	private Scroller scroller; // 用于完成释放手指后的滚动

	private LinearLayout headerLayout;

	private LinearLayout timeLayout;
	private TextView timeText;
	private TextView statusText;
	private ImageView arrowView; // 箭头
	private ImageView loadingView;
	
	private boolean moving = false;
	private boolean refreshEnabled = true; // 是否启用刷新功能
	private boolean refreshing = false;

	SimpleDateFormat timeFormat;
	Calendar lastRefreshTime;

	public RefreshableView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		lastRefreshTime = Calendar.getInstance();
		scroller = new Scroller(context);
		timeFormat = new SimpleDateFormat("HH:mm");
		PLog.out("RefreshableView", "时间:"+timeFormat.format(System.currentTimeMillis()));
		
		// The header is 120 scaled pixels tall with a -120 top margin, so it starts entirely above
		// the visible area.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -hiddenMargin);
		params.topMargin = hiddenMargin; 
		params.gravity = Gravity.CENTER;
		headerLayout = new LinearLayout(context);
		addView(headerLayout,params);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params2.gravity = Gravity.CENTER;
		RelativeLayout contentLayout = new RelativeLayout(context);	
		headerLayout.addView(contentLayout, params2);
		
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout imageLayout = new RelativeLayout(context);
		imageLayout.setId(1);
		contentLayout.addView(imageLayout, params3);
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.refresh_arrow);
		imageLayout.addView(arrowView, params4);
		
		RelativeLayout.LayoutParams params5= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params5.addRule(RelativeLayout.CENTER_VERTICAL);
		loadingView = new ImageView(context);
		imageLayout.addView(loadingView, params5);
		loadingView.setImageResource(R.drawable.refresh_loading_icon);
		// The loading animation starts once here and keeps running; later code only switches this
		// view between visible and gone.
		AnimationDrawable ad = (AnimationDrawable) loadingView.getDrawable();
		if (null != ad){
			ad.start();
		}
		
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.CENTER_VERTICAL);
		params6.addRule(RelativeLayout.RIGHT_OF,1);
		params6.leftMargin = Utils.getRealPixel2(20);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(ll,params6);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusText = new TextView(context);
		statusText.setText("松开刷新");
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		statusText.setTextColor(Color.rgb(140, 140, 140));
		ll.addView(statusText, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeLayout = new LinearLayout(context);
		timeLayout.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(timeLayout,params6);
		
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView tempText = new TextView(context);
		tempText.setText("最后更新:");
		tempText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		tempText.setTextColor(Color.rgb(140, 140, 140));
		timeLayout.addView(tempText, params7);

		
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeText = new TextView(context);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		timeText.setTextColor(Color.rgb(140, 140, 140));
		timeLayout.addView(timeText, params8);
	}

	private void moveHeader(int delta) {
		
		// The margin is read and written in place, so each call builds on the position left by
		// earlier moves and animations.
		LayoutParams params = (LayoutParams) headerLayout.getLayoutParams(); // 目前下拉区域已经可见的高度
		
		if (delta > 0) { // 下拉
			// A downward drag moves the header at 30% of the finger distance; for example, delta
			// 10 adds 3 to the margin.
			params.topMargin += delta * 0.3f; // 下拉时降低下滑的速率
			headerLayout.setLayoutParams(params);
			headerLayout.invalidate();
			invalidate();
		} else { // 上拉
			// An upward drag moves the header at 90%, and a step that would go past hiddenMargin
			// is dropped whole; for example, margin -115 with delta -10 gives -124, so nothing
			// moves.
			int newMargin = (int) (params.topMargin + delta * 0.9f);
			if (newMargin >= hiddenMargin) {
				// 只能上拉至完全隐藏
				params.topMargin = newMargin;
				headerLayout.setLayoutParams(params);
				headerLayout.invalidate();
				invalidate();
			}
		}
		
		// While dragging, the arrow is shown and the spinner hidden, undoing the state set by
		// startRefresh.
		timeText.setVisibility(VISIBLE);
		statusText.setVisibility(VISIBLE);
		arrowView.setVisibility(VISIBLE);
		loadingView.setVisibility(GONE);
		
		// Crossing margin 0 switches the label and arrow between release-to-refresh and pull-down.
		if (params.topMargin > 0) { // 已经下拉超过初始位置
			statusText.setText(R.string.cube_ptr_release_to_refresh);
			arrowView.setImageResource(R.drawable.refresh_arrow_up);
		} else {
			statusText.setText(R.string.cube_ptr_pull_down_to_refresh);
			arrowView.setImageResource(R.drawable.refresh_arrow);
		}
	}
	
	/**
	 * Shows lastRefreshTime as HH:mm, prefixed with the today label when its day of month equals
	 * today's, otherwise with month-day; for example, March 5 at 14:30 gives "3-5 14:30", because
	 * getMonth counts from 0.
	 */
	private void updateRefreshTime() {
		timeLayout.setVisibility(VISIBLE);
		Calendar time = Calendar.getInstance();
		String timeStr = timeFormat.format(lastRefreshTime.getTimeInMillis());
		timeStr = (lastRefreshTime.getTime().getDate() == time.getTime().getDate() ? "今天 " : (lastRefreshTime.getTime().getMonth()+1)+"-"+lastRefreshTime.getTime().getDate()+" ") + timeStr;
		timeText.setText(timeStr);
	}
	
	/**
	 * 手指释放，刷新或隐藏下拉区域
	 */
	private void handleRelease() {

		// 刷新
		LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
		// Releasing with the header pulled past fully visible starts a refresh, and any smaller
		// pull is animated back to hidden.
		if (params.topMargin > 0) {
			startRefresh();
		} else {
			resetHeader();
		}
	}

	/**
	 * 重置下拉区域高度，以隐藏
	 */
	private void resetHeader() {
		LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
		int currentMargin = params.topMargin;
		// The Scroller Y runs from twice the current margin down by hiddenMargin, and
		// computeScroll clamps it at hiddenMargin; for example, margin -40 runs from -80 toward
		// -200 and ends at -120.
		scroller.startScroll(0, currentMargin * 2, 0, hiddenMargin);
		invalidate();
	}

	private void startRefresh() {
		LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
		int topMargin = params.topMargin;
		
		timeLayout.setVisibility(GONE);
		arrowView.setVisibility(GONE);
		loadingView.setVisibility(VISIBLE);
	
		// The margin animates from its current value to 0, so the header rests fully visible while
		// the refresh runs.
		scroller.startScroll(0, topMargin, 0, 0 - topMargin);
		statusText.setText(R.string.cube_ptr_refreshing);
		invalidate();
		if (refreshListener != null) {

			// The listener runs synchronously on the touch thread, and refreshing is set only
			// after it returns; with no listener the header stays visible until finishRefresh is
			// called.
			refreshListener.onRefresh(this);
			refreshing = true;
		}
	}

	/**
	 * Index 1 is used because index 0 is the header. A ListView or GridView counts as at the top
	 * when position 0 is first and its top is within 3 px of the list padding; any other child
	 * type returns false, so dragging never starts.
	 */
	private boolean isAtTop() {
		if (getChildCount() > 1) {
			View child = getChildAt(1);
			if (child != null) {
				if (child instanceof ListView) {
					return ((ListView) child).getChildAt(0) != null ? Math.abs(((ListView) child).getChildAt(0).getTop() - ((ListView) child).getListPaddingTop()) < 3 && ((ListView) child).getFirstVisiblePosition() == 0 : false;
				} else if (child instanceof ScrollView) {
					return ((ScrollView) child).getScrollY() == 0;
				} else if (child instanceof GridView) {
					return ((GridView) child).getChildAt(0) != null ? Math.abs(((GridView) child).getChildAt(0).getTop() - ((GridView) child).getListPaddingTop()) < 3 && ((GridView) child).getFirstVisiblePosition() == 0 : false;
				}
			}
		}
		return false;
	}

	@Override
	public void computeScroll() {
		
		// While the animation runs, each frame copies the Scroller Y into the margin, and
		// invalidate schedules the next frame until computeScrollOffset returns false.
		if (scroller.computeScrollOffset()) {
			int v = scroller.getCurrY();
			LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
			params.topMargin = Math.max(v, hiddenMargin);
			headerLayout.setLayoutParams(params);
			headerLayout.invalidate();
			invalidate();
		}
	}

	/**
	 * Animates the margin from its current value down by hiddenMargin, for example 0 to -120,
	 * which hides the header. gn true records now as the refresh time shown on the next drag.
	 */
	public void finishRefresh(boolean gn) {
		// 隐藏下拉区域
		LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
		int topMargin = params.topMargin;
		scroller.startScroll(0, topMargin, 0, hiddenMargin);
		invalidate();
		refreshing = false;
		if (gn) {
			lastRefreshTime = Calendar.getInstance();
		}
	}

	public boolean getIsRefreshing() {
		return refreshing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Raw screen coordinates are used so that moving the header, which shifts this view's
		// content, does not distort the measured finger movement.
		int y = (int) ev.getRawY();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastTouchY;
			lastTouchY = y;
			// The gesture is taken over only for a downward step of more than 6 px while the child
			// is at the top and refresh is enabled; after that, the events go to onTouchEvent.
			if (deltaY > 6 && isAtTop() && refreshEnabled) {
				return true;
			}
		case MotionEvent.ACTION_UP:
		default:
			break;
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			
			// The delta is measured against the previous event, and lastTouchY is updated
			// afterwards whether or not the header moved.
			int deltaY = y - lastTouchY;
			if (deltaY < 6 && deltaY > -1 || !moving) {
				updateRefreshTime();
				moveHeader(deltaY);
			}

			lastTouchY = y;
			break;
		case MotionEvent.ACTION_UP:
			handleRelease();
			break;
		default:
			break;
		}

		// Every event is consumed so that the whole drag, up to release, keeps arriving here.
		return true;
	}

	public void setRefreshEnabled(boolean enable) {
		refreshEnabled = enable;
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Takes an elapsed time in milliseconds and shows hours and minutes, dropping whole days; for
	 * example, 5,400,000 gives "1小时30分钟", and anything under a minute shows "1分钟". Values of 0 or
	 * less leave the text unchanged.
	 */
	public void setRefreshTime(long time) {
		if (time > 0) {
			timeLayout.setVisibility(VISIBLE);
			// Days are computed only so they can be subtracted before the hours and minutes are
			// extracted.
			int day = (int)time/86400000;
			time = time - 86400000 * day;
			int hour = (int)time/3600000;
			time = time - 3600000 * hour;
			int min = (int)time/60000;
			String timeStr = null;
			if (hour != 0) {
				timeStr = hour+"小时";
			}
			if (min != 0) {
				timeStr = (timeStr == null ? "" : timeStr) + min+"分钟";
			}
			timeStr = timeStr == null ? "1分钟" : timeStr;
			timeText.setText(timeStr);
		}
	}
}
