/*
 * Extends GridView with a drag gesture that floats a translucent copy of an item above the window
 * and reports position changes to a listener. dispatchTouchEvent records the raw touch point on
 * every event and the grid's screen offset on ACTION_DOWN, and startDrag adds the floating
 * ImageView to the WindowManager using those values. While dragging is true, touch events are
 * consumed here. Moves reposition the image and ask the listener to swap positions, and up or
 * cancel end the drag through stopDrag. A long-click listener is installed at construction.
 */
package com.gardenix.v300.edit;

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
	public static final String TAG = DragableGridView.class.getName();
	
	private int statusBarHeight = 0;
	
	
	//被拖拽的item索引，如果没有拖拽的item，就为-1
	private int dragPosition;
	//按下时本控件左上角相对于整个屏幕(0,0)的偏移位置
	private int leftOffset,topOffset;
	//触摸点相对于被拖拽item的偏移
	private int touchOffsetX,touchOffsetY;
	//当前触摸点的屏幕坐标
	private int downRawX,downRawY;
	
	/**
	 * No method in this class sets this true; while it is true, dispatchTouchEvent keeps every
	 * event from GridView.
	 */
	boolean dragging = false;

	public DragableGridView(Context context) {
		super(context);
		initDrag(context);
	}
	
	
	
	/**
	 * Places the floating image so the finger keeps its original offset within it. Example:
	 * startDrag saw raw x 300 with x 250, so touchOffsetX is 50, and a move to raw x 340 gives 290
	 * plus leftOffset.
	 */
	private void updateDragView() {
		layoutParams.x = downRawX - touchOffsetX + leftOffset;
		layoutParams.y = downRawY - touchOffsetY - statusBarHeight + topOffset;
		windowManager.updateViewLayout(dragImage,layoutParams);
	}


	
	private void checkPositionChange(int x, int y) {
		int pos = pointToPosition(x, y);

		// dragPosition advances only when the listener accepts the move, so a refused swap is
		// offered again on the next move over that cell.
		if (dragPosition != pos
				&& pos != AdapterView.INVALID_POSITION
				&& dragPosition != AdapterView.INVALID_POSITION) {
			if (positionListener != null) {
				boolean changed = positionListener.onChange(dragPosition, pos);
				if (changed)
					dragPosition = pos;
			}
		}
	}
	
	private void initDrag(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		
		this.setOnItemLongClickListener(new GridLongClickListener(this));
	}
	
	//拖拽时跟随手指移动的浮动图像
	private ImageView dragImage;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	
	Vibrator vibrator;    //震动器
	/**
	 * Must follow at least one dispatched touch, since the offsets come from the raw point
	 * recorded there. The status bar height is looked up once and cached, but a result of 0 is
	 * looked up again on the next drag.
	 */
	final void startDrag(Bitmap bm, int x, int y,int paddingTop, int paddingBottom) {
		if (windowManager == null)
			windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		
		if (statusBarHeight == 0) {
			statusBarHeight = getStatusBarHeight(getContext());
		}
		
		touchOffsetX = downRawX - x;
		touchOffsetY = downRawY - y;
		
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
		layoutParams.x = downRawX - touchOffsetX + leftOffset;
		layoutParams.y = downRawY - touchOffsetY - statusBarHeight + topOffset;
		layoutParams.alpha = 0.55f;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		
		dragImage = new ImageView(getContext());
		dragImage.setImageBitmap(bm);
		
		windowManager.addView(dragImage,layoutParams);
		
	}
	
	
	
	/**
	 * Casts the context to Activity, so the grid must be created with an Activity context. Uses
	 * the top of the visible frame, and only when that is 0 falls back to the platform's
	 * status_bar_height dimension found by reflection; any failure there returns 0.
	 */
	private static int getStatusBarHeight(Context context) {
		Rect frame = new Rect();
		Activity activity = (Activity) context;
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(
						x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
	
	/**
	 * The listener hears the final position before the dragged cell is made visible again and the
	 * floating image is removed from the window.
	 */
	private void stopDrag() {
		if (positionListener != null)
			positionListener.onStopDrag(dragPosition);
		
		if (this.getChildAt(dragPosition).getVisibility() == View.INVISIBLE) {
			this.getChildAt(dragPosition).setVisibility(View.VISIBLE);
		}
		
		if (dragImage != null) {
			windowManager.removeView(dragImage);
			dragImage = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		PLog.out(TAG, "action:" + ev.getAction());
		
		// Recorded for every action so that updateDragView and startDrag see the latest raw point.
		downRawX = (int)ev.getRawX();
		downRawY = (int)ev.getRawY();
		
		boolean actionHanded = true;
		
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			dragPosition = pointToPosition((int)ev.getX(), (int)ev.getY());
			
			// A press outside any item skips offset capture and drag handling entirely.
			if (dragPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}
			
			topOffset= (int)(ev.getRawY() - ev.getY());
			leftOffset= (int)(ev.getRawX() - ev.getX());
			
		}
		
		if (dragging) {
			// Stops a parent such as EditPage's ScrollView from taking over the gesture mid-drag.
			requestDisallowInterceptTouchEvent(true);
			
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				updateDragView();
				checkPositionChange((int) ev.getX(), (int) ev.getY());
				break;
			}
			actionHanded = true;
		} else {
			actionHanded = super.dispatchTouchEvent(ev);
		}
		
		return actionHanded;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Make it as tall as it wants to be (but no taller)!
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, so with AT_MOST
        // every row is measured and the grid does not scroll on its own inside EditPage's
        // ScrollView.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
	
	private DragableGridView.OnPositionChangeListener positionListener;
	
	public void setOnPositionChangeListener(DragableGridView.OnPositionChangeListener listener) {
		positionListener = listener;
	}

	/**
	 * onChange returns whether the move from one position to another was applied; onStopDrag
	 * receives the position the drag ended on.
	 */
	public static interface OnPositionChangeListener{
		public boolean onChange(int from, int to);

		public void onStopDrag(int position);
	}
}
