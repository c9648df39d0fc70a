/*
 * GridView whose cells can be dragged: a translucent floating ImageView is added through the
 * WindowManager and follows the finger while the grid consumes touch events. dispatchTouchEvent
 * records the raw coordinates on every event. On ACTION_DOWN over a cell it also records the cell
 * index and the grid's screen origin, which startDrag uses to place the floating copy. While the
 * dragging flag is set, moves go to updateDragView and handleDragTarget. A listener decides
 * whether each move to a new cell is accepted, and it is told the final cell when the drag ends.
 */
package com.gardenix.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.gardenix.Yue.PLog;

import java.lang.reflect.Field;

public class DragableGridView extends GridView {
	public static final String TAG = "DragableFGridView";

	private WindowManager windowManager;
	
	/**
	 * originX/Y hold the grid's top-left corner on screen; grabOffsetX/Y hold the finger's offset
	 * from the edges passed to startDrag.
	 */
	private int originX, originY, grabOffsetX, grabOffsetY;
	private ImageView dragView;
	private WindowManager.LayoutParams dragParams;
	
	private int dragPosition;
	
	private DragableGridView.OnPositionChangeListener positionListener;
	private int statusBarHeight = 0;
	private int rawX;
	private int rawY;

	public DragableGridView(Context context) {
		super(context);
		init(context);
	}
	private void updateDragView() {
		// With parentLeft 100 and a drag starting at rawX 150, grabOffsetX is 50; at rawX 180, x
		// becomes 130 + originX, so the copy keeps its offset from the finger.
		dragParams.x = rawX - grabOffsetX + originX;
        // statusBarHeight is subtracted to shift the raw screen y into the window's coordinate
        // space.
        dragParams.y = rawY - grabOffsetY - statusBarHeight + originY;
        windowManager.updateViewLayout(dragView, dragParams);
	}
	
	private void handleDragTarget(int x, int y) {
		int position = pointToPosition(x, y);
		// dragPosition moves only when the listener accepts, so a refused move is retried on the
		// next move over the same cell.
		if (dragPosition != position && position != AdapterView.INVALID_POSITION && dragPosition != AdapterView.INVALID_POSITION) {
			if (positionListener != null && positionListener.onChange(dragPosition, position))
				dragPosition = position;
		}
	}
	
	private void init(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		setOnItemLongClickListener(new DragLongClickListener(this));
	}
	
	final void startDrag(Bitmap bitmap, int parentLeft, int parentBottom, int parentRight, int parentTop) {
		if (windowManager == null)
			windowManager = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
		// The height is kept after the first nonzero lookup; a zero result is looked up again on
		// the next drag.
		if(statusBarHeight == 0){
			statusBarHeight = getStatusBarHeight(getContext());
		}
		
		
		grabOffsetX = rawX - parentLeft;
		grabOffsetY = rawY - parentBottom;
		dragParams = new WindowManager.LayoutParams();
		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		
		dragParams.x = rawX - grabOffsetX + originX;
        dragParams.y = rawY - grabOffsetY - statusBarHeight + originY ;
        dragParams.alpha = 0.55F;
        dragParams.width = LayoutParams.WRAP_CONTENT;
        dragParams.height = LayoutParams.WRAP_CONTENT;
        
        dragView = new ImageView(getContext());
        dragView.setImageBitmap(bitmap);
		windowManager.addView(dragView, dragParams);
	}
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException. Uses the top of the
	 * visible frame; if that is 0, it reads the platform's internal status_bar_height dimension by
	 * reflection, and it returns 0 if that also fails.
	 */
	private static int getStatusBarHeight(Context parentActivity)
	{
		Rect frame = new Rect();
		((Activity) parentActivity).getWindow().getDecorView()
		.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		
		if(statusBarHeight == 0){
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = parentActivity.getResources()
						.getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return statusBarHeight;
	}
	
	private void stopDrag() {
		// The listener learns the final position before the floating copy is removed.
		if (positionListener != null)
			positionListener.onStopDrag(dragPosition);
		if(getChildAt(dragPosition).getVisibility() == View.INVISIBLE)
			getChildAt(dragPosition).setVisibility(View.VISIBLE);
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	Vibrator vibrator;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		PLog.out(TAG, "action:"+ev.getAction());
		// Stored on every event, so startDrag and updateDragView use the latest finger position.
		rawX = (int) ev.getRawX();
		rawY = (int) ev.getRawY();
		
		boolean result;
		
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			dragPosition = pointToPosition(x, y);
			// A press outside any cell goes straight to GridView and leaves the origin unchanged.
			if(dragPosition == -1){
				result = super.dispatchTouchEvent(ev);
				return result;
			}
			// Raw minus local coordinates gives the grid's top-left corner on screen.
			originY = (int) (ev.getRawY() - ev.getY());
			originX = (int) (ev.getRawX() - ev.getX());
		}
		
		if (dragging) {
			// Stops parents such as a scroll container from taking over the gesture mid-drag.
			requestDisallowInterceptTouchEvent(true);
			
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				updateDragView();
				handleDragTarget((int) ev.getX(), (int) ev.getY());
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				stopDrag();
				dragging = false;
				break;
			}
			result = true;
		} else {
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}

	/**
	 * Cleared here on UP or CANCEL; it is package-visible, so other classes in the package can set
	 * it.
	 */
	boolean dragging = false;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST bound of Integer.MAX_VALUE >> 2 makes GridView measure every row, so the grid
		// reports its full content height instead of scrolling. The shift keeps the size within
		// MeasureSpec's size bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
	
	public void setOnPositionChangeListener(DragableGridView.OnPositionChangeListener listener) {
		positionListener = listener;
	}

	public static interface OnPositionChangeListener {
		/**
		 * Return true to accept moving the dragged item between cells; dragPosition follows only
		 * accepted moves.
		 */
		public boolean onChange(int from, int to);

		public void onStopDrag(int position);
	}
}
