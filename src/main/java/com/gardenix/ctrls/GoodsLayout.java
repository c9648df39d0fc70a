/*
 * Stacks two pages vertically and moves between them by scrolling the whole layout one page height
 * with a Scroller. Each page comes through GoodsContainer, and the layout only takes over a
 * vertical drag when that page reports its own content is at the edge: the bottom of the top page,
 * or the top of the bottom page. Touch handling picks a target page by fling speed or drag
 * distance and calls scrollToPage. computeScroll then runs the animation, commits the new index
 * and direction on the final frame, and notifies the listener. setPages must run before any touch,
 * since the touch methods use both containers.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class GoodsLayout extends ViewGroup {
    /**
     * Page ids are assigned as view ids in addPages, and currentIndex holds one of them, so the
     * visible page is found by matching a child's id to currentIndex.
     */
    private static final int PAGE_ID_TOP = 0;
    private static final int PAGE_ID_BOTTOM = 1;
    /**
     * Direction values equal target page minus current page, which is how the switch in
     * scrollToPage selects a case; onChangedCompleted receives the same values.
     */
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_PREV = -1;
    private static final int DIRECTION_NEXT = 1;

    /**
     * Compared against a velocity computed with this same value as the VelocityTracker units
     * argument, which gives pixels per 2000 ms, so the fling threshold works out to 1000 pixels
     * per second.
     */
    private static final int SNAP_VELOCITY = 2000; // 滑动的临界速度

    private Scroller scroller;
    private VelocityTracker velocityTracker; // 检测滑动的速率

    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent, then advanced with each drag step in
     * onTouchEvent.
     */
    private float lastTouchY;
    /**
     * One-shot flag: the next scrollToPage that actually starts an animation uses a zero duration
     * and clears it.
     */
    private boolean instantScroll;

    /**
     * 当前页索引
     **/
    private int childIndex;

    /**
     * Set in computeScroll when an animation ends, to DIRECTION_NEXT, DIRECTION_PREV or
     * DIRECTION_NONE.
     */
    private int scrollDirection;
    /**
     * Page id the running animation heads for; copied to currentIndex once the scroller finishes.
     */
    private int targetIndex;

    private int touchSlop;

    /**
     * 0 while idle and 1 once a drag past touchSlop belongs to this layout; a non-zero value makes
     * onInterceptTouchEvent take the gesture.
     */
    private int touchState;
    private int currentIndex;

    private int maxFlingVelocity;
    private GoodsContainer topContainer, bottomContainer;

    /**
     * isAtTop and isAtBottom report the page's own scroll state and decide whether a drag moves
     * the layout; getRootView is the view added as a child.
     */
    public interface GoodsContainer {
        View getRootView();

        public boolean isAtTop();// 滚动是否到顶

        public boolean isAtBottom();// 滚动是否到底

        public void gotoTop();

        default void onGotoIndex(int index) {
        }

        default void setFlingEnable(boolean flingEnable) {
        }
    }

    public interface ChildPageChangedListener {
        default void onCurrentPageChanged(boolean state) {
        }

        /**
         * Called once per finished animation with the direction value, 0 when the layout snapped
         * back to the same page.
         */
        void onChangedCompleted(int direction);
    }

    private ChildPageChangedListener pageChangedListener;

    public GoodsLayout(Context context) {
        this(context, null);
    }

    public GoodsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scroller = new Scroller(getContext());
        touchSlop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
        maxFlingVelocity = android.view.ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

    /**
     * Ignored while an animation is still running. The target scroll Y comes from the current
     * page's bounds: its top for the same page, its bottom for the next page, one layout height
     * above its top for the previous page. Example: 1000 px tall layout on the top page at scrollY
     * 300, going next, gives dy 1000 - 300 = 700 and a 350 ms duration. A difference other than
     * -1, 0 or 1 leaves dy at 0, so the animation heads for scroll position 0.
     */
    private void scrollToPage(int index) {
        if (!scroller.isFinished())
            return;

        int direct = index - currentIndex;
        int snap = 0;

        targetIndex = index;

        snap = (index != currentIndex ? 1 : 0);

        // Focus is cleared only when the page actually changes.
        View currentFocusView = getFocusedChild();
        if (currentFocusView != null && snap != 0) {
            currentFocusView.clearFocus();
        }

        int dy = 0;
        switch (direct) {
            case DIRECTION_NONE:
                dy = getCurrentView().getTop();
                break;
            case DIRECTION_PREV:
                dy = getCurrentView().getTop() - getHeight();
                break;
            case DIRECTION_NEXT:
                dy = getCurrentView().getBottom();
                break;
        }

        int currentScrollY = getScrollY();

        dy = dy - currentScrollY;

        int duration = 0;

        if (instantScroll) {
            instantScroll = false;
        } else {
            duration = Math.abs(dy) / 2;
        }

        scroller.startScroll(0, currentScrollY, 0, dy, duration);
        invalidate();
        // Starting an animation ends any drag, so the next gesture has to pass the touch slop
        // again.
        touchState = 0;
    }

    /**
     * Ids are set before the views are added so they can be matched against currentIndex; the top
     * page becomes child 0 and is laid out first.
     */
    private void addPages() {
        topContainer.getRootView().setId(PAGE_ID_TOP);
        bottomContainer.getRootView().setId(PAGE_ID_BOTTOM);

        addView(topContainer.getRootView());
        addView(bottomContainer.getRootView());
        postInvalidate();
    }


    /**
     * Picks the target for a slow release, using one sixth of the height as the threshold. On a
     * 1200 px layout with the top page at top 0, a release at scrollY 250 passes 200 and moves to
     * the next page, while 150 springs back. Only a downward offset from the top page or an upward
     * one from the bottom page changes the page.
     */
    private void snapToNearestPage() {
        int currentScrollY = getCurrentView().getTop();
        int deltaY = getHeight() / 6;
        int pageIndex = currentIndex;
        if (currentScrollY < getScrollY() && getScrollY() - currentScrollY >= deltaY && childIndex == 0) {
            pageIndex += 1;
        } else if (currentScrollY > getScrollY() && currentScrollY - getScrollY() >= deltaY && childIndex == 1) {
            pageIndex -= 1;
        }
        scrollToPage(pageIndex);
    }

    private void releaseVelocityTracker() {
        // Ends the drag and returns the tracker to its pool; onTouchEvent obtains a new one on the
        // next event.
        touchState = 0;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void setIndex(int nextIndex) {
        // Keeps the two indexes in step: currentIndex is a page id, and childIndex is that page's
        // child position, looked up from the id.
        currentIndex = nextIndex;
        childIndex = getCurrentIndex();
    }

    /**
     * computeScrollOffset stays true through the frame on which the animation ends, so the index
     * and direction are committed on that frame.
     */
    @Override
    public void computeScroll() {
        // 判断滚动是否完成
        if (scroller.computeScrollOffset()) {
            // Index and direction update only on the frame that finishes the animation; earlier
            // frames just move.
            if (scroller.isFinished()) { // 这里判断是否滚动到最终位置
                if (targetIndex > currentIndex) {
                    scrollDirection = DIRECTION_NEXT;
                    setIndex(targetIndex);
                } else if (targetIndex < currentIndex) {
                    scrollDirection = DIRECTION_PREV;
                    setIndex(targetIndex);
                } else {
                    scrollDirection = DIRECTION_NONE;
                }

                setIndex(targetIndex);
            }

            // Applies the scroller position and requests another frame, so this runs again until
            // computeScrollOffset returns false.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // Fires once, on the frame that finishes the animation, with the direction just set.
            if (scroller.isFinished() && pageChangedListener != null) {
                pageChangedListener.onChangedCompleted(scrollDirection);
            }
        }
    }

    public int getCurrentIndex() {
        // Returns the child position of the page whose id equals currentIndex; if no child has
        // that id, the last known childIndex is returned.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == currentIndex)
                return i;
        }
        return childIndex;
    }

    public View getCurrentView() {
        // Returns null until pages are added, so scrollToPage and snapToNearestPage need setPages
        // to have run.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == currentIndex)
                return getChildAt(i);
        }
        return null;
    }

    public void gotoTop() {
        // Jumps to the top page with no animation, then asks the top page to scroll its own
        // content to the top.
        instantScroll = true;
        scrollToPage(PAGE_ID_TOP);
        topContainer.gotoTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing is intercepted during an animation; otherwise the gesture is taken once the
        // finger has moved more than touchSlop from the down point.
        if (!scroller.isFinished())
            return false;

        final int action = ev.getAction();
        final float jY = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = jY;
                touchState = scroller.isFinished() ? 0 : 1;
                break;

            case MotionEvent.ACTION_MOVE:
                // Negative when the finger moves up. lastTouchY is only set on ACTION_DOWN here,
                // so the distance is measured from the down point.
                int dis = (int) (jY - lastTouchY);
                boolean jx = Math.abs(dis) > touchSlop;
                if (jx) {
                    if ((dis < 0 && topContainer.isAtBottom() && childIndex == 0) || (dis > 0 && bottomContainer.isAtTop() &&
                            childIndex == 1))
                        touchState = 1;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;

            default:
                break;
        }

        return (touchState != 0);
    }

    @Override
    protected void onLayout(
            boolean changed, int l, int t, int r, int b) {
        // Places visible children at i times their own measured height, so with equal heights the
        // second page starts exactly one page below the first; a gone child still keeps its slot
        // index.
        int childCount = getChildCount();
        View child;
        int childWidth;
        int childHeight;

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
                child.layout(0, i * childHeight, childWidth, i * childHeight + childHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with the parent's own specs, so every page is as large as the
        // layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            try {
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false while animating; otherwise returns true so the rest of the gesture keeps
        // arriving here.
        if (!scroller.isFinished()) return false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        int action = event.getAction();
        float jy = event.getY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                Rect jRect = new Rect();
                // jRect.top stays 0 while the bottom page's upper edge is not clipped; drags on
                // the bottom page move the layout only then.
                bottomContainer.getRootView().getLocalVisibleRect(jRect);
                int deltaY = 0;
                if (touchState != 1) {
                    boolean jx1 = (int) Math.abs(jy - lastTouchY) > touchSlop;
                    if (jx1) {
                        touchState = 1;
                    }
                }

                if (jy > 0 && touchState == 1) {
                    deltaY = (int) (lastTouchY - jy);
                    lastTouchY = jy;
                    int currentY = getScrollY();
                    if (childIndex == 0) {
                        if (topContainer != null &&  topContainer.isAtBottom()) {
                            // Clamps the step so scrollY cannot go below 0: at scrollY 30 a 50 px
                            // downward move gives deltaY -50, and max(-30, -50) scrolls by -30,
                            // landing at 0.
                            scrollBy(0, Math.max(currentY * -1, deltaY));
                        }
                    } else if (childIndex == 1 && bottomContainer != null && bottomContainer.isAtTop()) {
                        if(jRect.top <= 0) {
                            scrollBy(0, deltaY);
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == 1) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // With units of 2000, a finger moving 1200 pixels per second reports 2400,
                    // which passes the threshold as a fling.
                    velocityTracker.computeCurrentVelocity(SNAP_VELOCITY, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();

                    if (Math.abs(velocityY) > SNAP_VELOCITY) {
                        // A downward fling on the bottom page at its top goes back and an upward
                        // fling on the top page goes forward; any other fast release returns to
                        // the current page.
                        if (velocityY > 0 && childIndex == 1 && bottomContainer.isAtTop()) {
                            scrollToPage(currentIndex - 1);
                        } else if (velocityY < 0 && childIndex == 0) {
                            scrollToPage(currentIndex + 1);
                        } else {
                            scrollToPage(currentIndex);
                        }
                    } else {
                        snapToNearestPage();
                    }

                    // After a drag the tracker is recycled, so the next event obtains a new one.
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                }

                touchState = 0;
                break;

            default:
                break;
        }

        return true;
    }

    public void setPageChangedListener(ChildPageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    public void setPages(GoodsContainer top, GoodsContainer bottom) {
        // Must run before layout or touch use; addPages assigns the ids and adds both root views
        // as children.
        topContainer = top;
        bottomContainer = bottom;
        addPages();
    }
}
