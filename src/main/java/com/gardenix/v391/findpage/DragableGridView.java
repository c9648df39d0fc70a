/*
 * A grid whose cells can be dragged. While the dragging flag is true, touch moves reposition a
 * translucent floating image in its own WindowManager window and report cell changes to an
 * OnPositionChangeListener; lifting or cancelling ends the drag. dispatchTouchEvent records the
 * raw touch point on every event, and the pressed cell and the grid's screen origin on
 * ACTION_DOWN. startDrag reads these values, so it must follow a down event. Outside a drag,
 * events go to normal GridView handling, including the long-click listener installed by init.
 */
package com.gardenix.v391.findpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.gardenix.Yue.PLog;

import java.lang.reflect.Field;

public class DragableGridView extends GridView {
    public static final String TAG = DragableGridView.class.getName();
    /**
     * Never set to true in this class; it is cleared here on up or cancel.
     */
    boolean dragging = false;
    private int dragPosition;
    private DragableGridView.OnPositionChangeListener positionChangeListener;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragParams;
    private ImageView dragImage;
    private int statusBarHeight = 0;
    private int touchY, touchX;
    private int grabOffsetY, grabOffsetX;

    private int itemTop, itemLeft;

    Vibrator vibrator;


    public DragableGridView(Context context) {
        super(context);
        init(context);
    }

    private void updateDragPosition() {
        // Because the grab offset stays fixed, the image moves with the finger. For example, a
        // touch at (300, 500) with startDrag x, y = (100, 200) gives offsets (200, 300). Moving to
        // (320, 540) with itemLeft 0, itemTop 150 and a 50-pixel status bar then places the window
        // at (120, 340).
        dragParams.x = touchX - grabOffsetX + itemLeft;
        dragParams.y = touchY - grabOffsetY - statusBarHeight + itemTop;
        windowManager.updateViewLayout(dragImage, dragParams);
    }

    private void checkPositionChange(int x, int y) {
        final int newPosition = pointToPosition(x, y);

        if (dragPosition != newPosition && newPosition != AdapterView.INVALID_POSITION && dragPosition != AdapterView.INVALID_POSITION) {
            // The listener refuses a move by returning false, and dragPosition then stays the
            // same, so the move is offered again on the next motion event. With no listener the
            // position never changes.
            if (positionChangeListener != null && positionChangeListener.onChange(dragPosition, newPosition)) {
                dragPosition = newPosition;
            }
        }
    }

    private void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        setOnItemLongClickListener(new DragStartListener(this));
    }



    final void startDrag(Bitmap bitmap, final int x, final int y, final int width, final int height) {
        if (windowManager == null) {
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }

        if (statusBarHeight == 0) {
            statusBarHeight = getStatusBarHeight(getContext());
        }

        grabOffsetX = touchX - x;
        grabOffsetY = touchY - y;
        dragParams = new WindowManager.LayoutParams();
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragParams.x = touchX - grabOffsetX + itemLeft;
        dragParams.y = touchY - grabOffsetY - statusBarHeight + itemTop;
        dragParams.alpha = 0.55f;
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragImage = new ImageView(getContext());

        dragImage.setImageBitmap(bitmap);

        windowManager.addView(dragImage, dragParams);
    }


    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // When the frame's top is 0, the height is read by reflection from the platform's internal
        // status_bar_height dimension. If that lookup fails, the height stays 0 and is looked up
        // again on the next drag. The cast above requires an Activity context.
        if (statusBarHeight == 0) {

            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    private void stopDrag() {
        if (positionChangeListener != null) {
            positionChangeListener.onStopDrag(dragPosition);
        }

        if (getChildAt(dragPosition).getVisibility() == INVISIBLE) {
            getChildAt(dragPosition).setVisibility(VISIBLE);
        }

        if (dragImage != null) {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PLog.out(TAG, "action:" + ev.getAction());
        // Raw coordinates are stored for every event, whether or not the grid handles it.
        touchX = (int) ev.getRawX();
        touchY = (int) ev.getRawY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dragPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            // A press outside every cell is consumed here and never reaches GridView.
            if (dragPosition == INVALID_POSITION) {
                return true;
            }
            // Raw minus local coordinates gives the grid's screen origin: a raw y of 500 at a
            // local y of 350 sets itemTop to 150.
            itemTop = (int) (ev.getRawY() - ev.getY());
            itemLeft = (int) (ev.getRawX() - ev.getX());
        }

        if (dragging) {
            requestDisallowInterceptTouchEvent(true);

            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    updateDragPosition();
                    checkPositionChange((int) ev.getX(), (int) ev.getY());
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    dragging = false;
                    break;

                default:
                    break;
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }

        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height with a very large bound lets the grid measure at the full height of
        // all its rows, not a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setOnPositionChangeListener(DragableGridView.OnPositionChangeListener listener) {
        positionChangeListener = listener;
    }

	/**
	 * onChange returns whether the move from fromPosition to toPosition is accepted. onStopDrag
	 * gets the final position when the finger lifts or the gesture is cancelled.
	 */
	public static interface OnPositionChangeListener {
	    boolean onChange(int fromPosition, int toPosition);

	    void onStopDrag(int position);
	}
}
