/*
 * Provides the same page, popup and history mechanism as the activity host, but as a
 * RelativeLayout that is itself an IPage, so it can be nested as a page inside another host.
 * Lifecycle, key, result and back calls it receives are passed on to its own topPage: the newest
 * popup, or else the active page. It has no started flag, so opening pages or popups never starts
 * them here. Going back never pops popups. A new popup replaces an older popup of the same class
 * instead of being limited by a size cap.
 */
package com.gardenix.Yue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PageLayout extends RelativeLayout implements IPage {
    protected IPage activePage = null;
    protected IPage popupPage = null;
    protected ArrayList pageStack = new ArrayList();
    protected ArrayList popupStack = new ArrayList();
    /**
     * Maps a page id to the argument array stored for it by setActivePage, for use by restorePage.
     */
    @SuppressLint({"UseSparseArrays"})
    private HashMap stackInfo = new HashMap();
    protected IPage topPage = null;
    protected int currentPageId = -1;
    protected FrameLayout pageLayout;
    protected FrameLayout popupLayout;


    public PageLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public PageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public PageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.pageLayout = new FrameLayout(context);
        addView(this.pageLayout, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.popupLayout = new FrameLayout(context);
        addView(this.popupLayout, layoutParams);
        // The popup frame is added second so it draws above the page frame, and it stays GONE (8)
        // until a popup is opened.
        this.popupLayout.setVisibility(8);
    }

    protected abstract IPage createPage(int pageId, Object[] args);

    protected void restorePage(int pageId) {
        IPage page = createPage(pageId, getStackInfo(pageId));
        // A null page from createPage is skipped instead of being called.
        if (page != null) {
            page.onRestore();
        }
    }

    protected boolean goBack() {
        // Only the page history is used; open popups stay open. Example: [3, 7, 9] pops to 7 and
        // restores it, while a single entry gives false.
        int i = popFromPageStack();
        if (i == -1) {
            return false;
        }
        restorePage(i);
        return true;
    }

    protected abstract IPage loadPage(int pageId);

    public void clearPageStack() {
        this.pageStack.clear();
    }

    public void clearStackInfo() {
        this.stackInfo.clear();
    }

    public void closeAllPopupPage() {
        // Popups get onClose without onPause or onStop. A covered active page receives onResume
        // and then onStart.
        int i = 0;
        while (i < this.popupStack.size()) {
            ((IPage) this.popupStack.get(i)).onClose();
            i += 1;
        }
        if ((this.popupStack.size() > 0) && (this.topPage != this.activePage) && (this.activePage != null)) {
            this.activePage.onResume();
            this.activePage.onStart();
        }
        this.popupLayout.removeAllViews();
        this.popupStack.clear();
        this.popupPage = null;
        this.topPage = this.activePage;
        this.popupLayout.setVisibility(8);
    }

    public void closePopupPage(IPage page) {
        if ((page == null) || (!this.popupStack.contains(page))) {
            return;
        }
        View view = (View) page;
        // The removed popup only gets onClose.
        page.onClose();
        this.popupLayout.removeView(view);
        this.popupStack.remove(page);
        if (this.popupStack.size() == 0) {
            this.popupPage = null;
            if ((this.topPage != this.activePage) && (this.activePage != null)) {
                this.activePage.onResume();
                this.activePage.onStart();
            }
            this.topPage = this.activePage;
            this.popupLayout.setVisibility(8);
            return;
        }
        // Closing the top popup promotes the next one to popupPage and topPage without starting
        // it.
        if (page == this.popupPage) {
            this.topPage = ((IPage) this.popupStack.get(this.popupStack.size() - 1));
            this.popupPage = this.topPage;
        }
    }

    public int getCurrentPage() {
        return this.currentPageId;
    }

    public Object[] getStackInfo(int pageId) {
        return (Object[]) this.stackInfo.get(Integer.valueOf(pageId));
    }

    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        // Each forwarding method returns false when there is no top page, so the outer host falls
        // back to its own handling.
        if (this.topPage != null) {
            bool = this.topPage.onActivityKeyDown(keyCode, event);
        }
        return bool;
    }

    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        boolean bool = false;
        if (this.topPage != null) {
            bool = this.topPage.onActivityKeyUp(keyCode, event);
        }
        return bool;
    }

    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        boolean bool = false;
        if (this.topPage != null) {
            bool = this.topPage.onActivityResult_2(requestCode, resultCode, data);
        }
        return bool;
    }

    public boolean onBack() {
        boolean bool = false;
        // The child gets the back press first. Only if it declines does this host step back in its
        // own history, and the result tells the outer host whether the press was used.
        if (this.topPage != null) {
            bool = this.topPage.onBack();
        }
        if (!bool) {
            bool = goBack();
        }
        return bool;
    }

    public void onClose() {
        if (this.topPage != null) {
            this.topPage.onClose();
        }
    }

    public boolean onDestroy() {
        if (this.topPage != null) {
            this.topPage.onDestroy();
        }
        // Always returns false after forwarding, as do onPause, onResume, onStart and onStop, so
        // these results never report handling.
        return false;
    }

    public boolean onPause() {
        if (this.topPage != null) {
            this.topPage.onPause();
        }
        return false;
    }

    public void onRestore() {

    }

    public boolean onResume() {
        if (this.topPage != null) {
            this.topPage.onResume();
        }
        return false;
    }

    public boolean onStart() {
        if (this.topPage != null) {
            this.topPage.onStart();
        }
        return false;
    }

    public boolean onStop() {
        if (this.topPage != null) {
            this.topPage.onStop();
        }
        return false;
    }

    public int peekLastPage() {
        int i = -1;

        int j = this.pageStack.size();
        if (j >= 2) {
            i = ((Integer) this.pageStack.get(j - 2)).intValue();
        }
        return i;
    }

    public int popFromPageStack() {
        int i = -1;

        int j = this.pageStack.size();
        // Needs at least two entries: the top id is dropped and the new top is returned, otherwise
        // -1.
        if (j < 2) {

        } else {
            this.pageStack.remove(j - 1);
            j = this.pageStack.size();
            i = ((Integer) this.pageStack.get(j - 1)).intValue();

        }
        return i;
    }

    public void popPopupPage() {
        if (!this.popupStack.contains(this.popupPage)) {
            return;
        }
        View view = (View) this.popupPage;
        this.popupPage.onClose();
        this.popupLayout.removeView(view);
        this.popupStack.remove(this.popupPage);
        if (this.popupStack.size() == 0) {
            this.popupPage = null;
            if ((this.topPage != this.activePage) && (this.activePage != null)) {
                this.activePage.onResume();
                this.activePage.onStart();
            }
            this.topPage = this.activePage;
            this.popupLayout.setVisibility(8);
            return;
        }
        this.topPage = ((IPage) this.popupStack.get(this.popupStack.size() - 1));
        this.popupPage = this.topPage;
    }

    public int popStackTopPage() {
        int i = -1;

        int j = this.pageStack.size();
        if (j >= 1) {
            i = ((Integer) this.pageStack.get(j - 1)).intValue();
            this.pageStack.remove(j - 1);

        }
        return i;
    }

    public void popupPage(IPage page) {
        if ((page == null) || (page == this.popupPage)) {
            return;
        }
        // The active page is paused and stopped, not the current top popup, and the new popup
        // itself is not started.
        if (this.activePage != null) {
            this.activePage.onPause();
            this.activePage.onStop();
        }

        // An older popup of the same class (below the top one) is closed and dropped
        int i = this.popupStack.size() - 2;
        // The scan starts below the top popup and stops at the nearest match. Example: stack [A1,
        // B1, A2] with A3 pushed checks B1, then removes A1, leaving [B1, A2, A3].
        while (i >= 0) {
            IPage olderPage = (IPage) this.popupStack.get(i);
            // Classes are compared by name, so any other instance of the same class counts as a
            // match.
            if (olderPage.getClass().getName().equals(page.getClass().getName())) {
                olderPage.onPause();
                olderPage.onStop();
                olderPage.onClose();
                // Both the stack entry and its view in popupLayout are removed.
                this.popupStack.remove(olderPage);
                this.popupLayout.removeView((View) olderPage);
                break;
            }
            else {
                i -= 1;
            }
        }
        this.popupPage = page;
        this.topPage = this.popupPage;
        this.popupStack.add(page);
        View view = (View) page;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // A clickable view consumes touches, so taps on empty parts of the popup do not reach the
        // page underneath.
        view.setClickable(true);
        this.popupLayout.addView(view, layoutParams);

        if (this.popupLayout.getVisibility() != 0) {
            this.popupLayout.setVisibility(0);
        }
    }

    public void pushToPageStack(int pageId) {
        if (this.pageStack.contains(Integer.valueOf(pageId))) {
            this.pageStack.remove(this.pageStack.indexOf(Integer.valueOf(pageId)));
        }
        this.pageStack.add(Integer.valueOf(pageId));
    }

    /**
     * Rebuilds the current id with onClose as the only lifecycle call. The page stack and stored
     * arguments are untouched.
     */
    public void refreshPage() {
        if (this.activePage != null) {
            this.activePage.onClose();
            this.pageLayout.removeAllViews();

        }
        View view = (View) loadPage(this.currentPageId);
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            this.pageLayout.addView(view, layoutParams);
            this.activePage = ((IPage) view);
            if (this.popupPage == null) {
                this.topPage = this.activePage;
            }

        }
    }

    public IPage setActivePage(int pageId, Object[] args) {
        return setActivePage(pageId, args, true);
    }

    public IPage setActivePage(int pageId, Object[] args, boolean addToStack) {
        // Asking for -1 or the current id returns the existing page. Otherwise the old page is
        // only closed, not paused or stopped.
        if ((pageId == -1) || (pageId == this.currentPageId)) {
            return this.activePage;
        }
        if (this.activePage != null) {
            this.activePage.onClose();
            this.pageLayout.removeAllViews();
        }
        if (addToStack) {
            pushToPageStack(pageId);
        }
        this.currentPageId = pageId;
        View view = (View) loadPage(pageId);
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            this.pageLayout.addView(view, layoutParams);
            this.activePage = ((IPage) view);
            if (this.popupPage == null) {
                this.topPage = this.activePage;
            }

            // Arguments are stored only when a view was loaded.
            setStackInfo(pageId, args);

        }
        return this.activePage;
    }

    public void setStackInfo(int pageId, Object[] args) {
        this.stackInfo.put(Integer.valueOf(pageId), args);
    }
}
