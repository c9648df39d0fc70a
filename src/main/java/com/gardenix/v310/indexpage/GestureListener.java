/*
 * Turns gestures into HorizontalListView behaviour. Down and fling go to the view's own handlers,
 * and scroll distances add up in scrollOffset followed by a layout request. Taps and long presses
 * are hit-tested against the visible children to fire the item listeners. tapPending is set on
 * down and cleared by scroll or fling, so a confirmed tap counts only when the list did not move.
 */
package com.gardenix.v310.indexpage;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView view;

    GestureListener(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        view.tapPending = true;
        return view.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        view.tapPending = false;
        return view.handleFling(e1, e2, velocityX, velocityY);
    }

    /**
     * Compares raw screen coordinates with the child's on-screen bounds, so the test does not
     * depend on the list's scroll or on where the list sits on screen. The right and bottom edges
     * are exclusive under Rect.contains.
     */
    private boolean isPointInView(MotionEvent e, View v) {
        Rect rect = new Rect();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
        if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press does not check tapPending, so it still fires after movement.
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = view.getChildAt(i);

            if (isPointInView(e, childView)) {
                if (view.onItemLongClickListener != null) {
                    // Adapter position is leftViewIndex + 1 + child index. For example,
                    // leftViewIndex 4 and the third child (i = 2) give position 7.
                    view.onItemLongClickListener.onItemLongClick(view, childView, view.leftViewIndex + 1 + i,
                            view.adapter.getItemId(i + view.leftViewIndex + 1));
                }

                break;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        view.tapPending = false;
        // Written under the view's lock, the same one AdapterDataObserver takes for dataChanged.
        // Under GestureDetector's convention, dragging the finger left gives a positive distanceX,
        // so the offset grows.
        synchronized (view) {
            view.scrollOffset += (int) distanceX;
        }
        view.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // If a scroll or fling happened since down, the tap fires nothing but is still reported as
        // handled.
        if (view.tapPending) {
            int childCount = view.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = view.getChildAt(i);
                if (isPointInView(e, childView)) {
                    if (view.onItemClickListener != null) {
                        // Both the click and the selected listener fire for the same child, click
                        // first.
                        view.onItemClickListener.onItemClick(view, childView, view.leftViewIndex + 1 + i, view.adapter.getItemId(view.leftViewIndex + 1 + i));
                    }
                    if (view.onItemSelectedListener != null) {
                        view.onItemSelectedListener.onItemSelected(view, childView, view.leftViewIndex + 1 + i, view.adapter.getItemId(view.leftViewIndex + 1 + i));
                    }

                    break;
                }
            }
            return true;
        }

        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Reports the tap as handled only when no movement cleared tapPending.
        return view.tapPending;
    }
}
