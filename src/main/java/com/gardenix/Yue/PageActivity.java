package com.gardenix.Yue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts one active page plus a stack of popups above it; topPage is whichever of them receives
 * lifecycle, key, back and result events.
 */
public abstract class PageActivity extends Activity {
    protected IPage activePage = null;
    protected IPage popupPage = null;
    protected FrameLayout rootLayout;
    /**
     * Page ids in visit order, each id at most once; the last entry is the current page.
     */
    protected ArrayList pageStack = new ArrayList();
    protected ArrayList popupStack = new ArrayList();
    @SuppressLint({"UseSparseArrays"})
    private HashMap stackInfo = new HashMap();
    protected IPage topPage = null;
    private int currentPageId = -1;
    private FrameLayout pageLayout;
    private FrameLayout popupLayout;
    private boolean started = false;

    protected abstract IPage createPage(int paramInt, Object[] paramArrayOfObject);

    protected void restorePage(int paramInt) {
        createPage(paramInt, getStackInfo(paramInt)).onRestore();
    }

    /**
     * Popups are closed before any page history is used; false means nothing was left to go back
     * to.
     */
    protected boolean goBack() {
        if (this.popupPage != null) {
            popPopupPage();
            return true;
        }
        int last= popFromPageStack();
        if(last!=-1){
            restorePage(last);
            return true;
        }
        return false;
    }

    protected abstract IPage loadPage(int paramInt);

    public void clearPageStack() {
        this.pageStack.clear();
    }

    public void clearStackInfo() {
        this.stackInfo.clear();
    }

    /**
     * Stops only the visible popup; the others were already stopped when covered, so they only get
     * onClose.
     */
    public void closeAllPopupPage() {
        if (this.popupPage != null) {
            this.popupPage.onPause();
            this.popupPage.onStop();
        }
        int i = 0;
        while (i < this.popupStack.size()) {
            ((IPage) this.popupStack.get(i)).onClose();
            i += 1;
        }
        // The active page is restarted only if it was covered, and only while the activity itself
        // is started.
        if ((this.popupStack.size() > 0) && (this.topPage != this.activePage) && (this.activePage != null) && (this.started)) {
            this.activePage.onStart();
            this.activePage.onResume();
        }
        this.popupLayout.removeAllViews();
        this.popupStack.clear();
        this.popupPage = null;
        this.topPage = this.activePage;
        this.popupLayout.setVisibility(8);
    }

    /**
     * Only the visible popup needs pause and stop; a covered one was stopped when the next popup
     * opened.
     */
    public void closePopupPage(IPage paramIPage) {
        if ((paramIPage == null) || (!this.popupStack.contains(paramIPage))) {
            return;
        }
        View localView = (View) paramIPage;
        if (paramIPage == this.popupPage) {
            paramIPage.onPause();
            paramIPage.onStop();
        }
        paramIPage.onClose();
        this.popupLayout.removeView(localView);
        this.popupStack.remove(paramIPage);
        if (this.popupStack.size() == 0) {
            this.popupPage = null;
            if ((this.topPage != this.activePage) && (this.activePage != null) && (this.started)) {
                this.activePage.onStart();
                this.activePage.onResume();
            }
            this.topPage = this.activePage;
            this.popupLayout.setVisibility(8);
            return;
        }
        // Closing a covered popup leaves the visible one untouched; closing the visible one brings
        // the next one up.
        if (paramIPage == this.popupPage) {
            this.topPage = ((IPage) this.popupStack.get(this.popupStack.size() - 1));
            this.popupPage = this.topPage;
            this.popupPage.onStart();
            this.popupPage.onResume();
        }
    }

    public int getCurrentPage() {
        return this.currentPageId;
    }

    public Object[] getStackInfo(int paramInt) {
        return (Object[]) this.stackInfo.get(Integer.valueOf(paramInt));
    }

    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        boolean bool = true;
        if (this.topPage != null) {
            // Falls through to the default handling unless the top page reports it handled the
            // result.
            bool = !this.topPage.onActivityResult_2(paramInt1, paramInt2, paramIntent);
        }
        if (bool) {
            super.onActivityResult(paramInt1, paramInt2, paramIntent);
        }
    }

    public void onBackPressed() {
        boolean bool = true;
        if (this.topPage != null) {
            bool = !this.topPage.onBack();
        }
        if (bool) {
            if (!goBack()) {
                super.onBackPressed();
            }
        }
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.rootLayout = new FrameLayout(this);
        setContentView(this.rootLayout, localLayoutParams);
        localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.pageLayout = new FrameLayout(this);
        this.rootLayout.addView(this.pageLayout, localLayoutParams);
        localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.popupLayout = new FrameLayout(this);
        this.rootLayout.addView(this.popupLayout, localLayoutParams);
        this.popupLayout.setVisibility(8);

    }

    protected void onDestroy() {
        if (this.topPage != null) {
            this.topPage.onDestroy();
        }
        clearPageStack();
        clearStackInfo();
        super.onDestroy();
    }

    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = false;
        if (this.topPage != null) {
            bool = this.topPage.onActivityKeyDown(paramInt, paramKeyEvent);
        }
        if (bool) {
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = true;
        if (this.topPage != null) {
            // These four key codes are consumed whenever a top page exists, even if it does not
            // handle them.
            if ((!this.topPage.onActivityKeyUp(paramInt, paramKeyEvent)) && (paramInt != 168) && (paramInt != 169) && (paramInt != 256) && (paramInt != 261)) {
                return super.onKeyUp(paramInt, paramKeyEvent);
            }
            return bool;
        }
        return super.onKeyUp(paramInt, paramKeyEvent);

    }

    protected void onPause() {
        if (this.topPage != null) {
            this.topPage.onPause();
        }
        super.onPause();
    }

    protected void onResume() {
        if (this.topPage != null) {
            this.topPage.onResume();
        }
        super.onResume();
    }

    protected void onStart() {
        // Set before forwarding so pages shown during start see the activity as started.
        this.started = true;
        if (this.topPage != null) {
            this.topPage.onStart();
        }
        super.onStart();
    }

    protected void onStop() {
        if (this.topPage != null) {
            this.topPage.onStop();
        }
        // Cleared after the top page stops so popups opened while stopped are not started.
        this.started = false;
        super.onStop();
    }

    /**
     * Returns the page below the current one without changing the stack, or -1 if there are fewer
     * than two.
     */
    public int peekLastPage() {
        int i = -1;

        int j = this.pageStack.size();
        if (j >= 2) {
            i = ((Integer) this.pageStack.get(j - 2)).intValue();
        }
        return i;
    }

    /**
     * Drops the current page and returns the new top; with fewer than two entries nothing is
     * removed, so the first page is never popped.
     */
    public int popFromPageStack() {
        int i = this.pageStack.size();
        if (i < 2) {
            i = -1;

        } else {
            this.pageStack.remove(i - 1);
            int j = this.pageStack.size();
            i = ((Integer) this.pageStack.get(j - 1)).intValue();
        }
        return i;

    }

    public void popPopupPage() {
        if (!this.popupStack.contains(this.popupPage)) {
            return;
        }
        View localView = (View) this.popupPage;
        this.popupPage.onPause();
        this.popupPage.onStop();
        this.popupPage.onClose();
        this.popupLayout.removeView(localView);
        this.popupStack.remove(this.popupPage);
        if (this.popupStack.size() == 0) {
            this.popupPage = null;
            if ((this.topPage != this.activePage) && (this.activePage != null) && (this.started)) {
                this.activePage.onStart();
                this.activePage.onResume();
            }
            this.topPage = this.activePage;
            this.popupLayout.setVisibility(8);
            return;
        }
        this.topPage = ((IPage) this.popupStack.get(this.popupStack.size() - 1));
        this.popupPage = this.topPage;
        this.popupPage.onStart();
        this.popupPage.onResume();
    }

    /**
     * Unlike popFromPageStack this removes and returns the current entry itself, even the last
     * one.
     */
    public int popStackTopPage() {
        int i = this.pageStack.size();
        if (i >= 1) {
            int j = ((Integer) this.pageStack.get(i - 1)).intValue();
            this.pageStack.remove(i - 1);
            return j;
        }
        return -1;
    }

    public void popupPage(IPage paramIPage) {
        if ((paramIPage == null) || (paramIPage == this.popupPage)) {
            return;
        }
        if (this.topPage != null) {
            this.topPage.onPause();
            this.topPage.onStop();
        }
        // Caps popups at five: when five are open the oldest is closed before the new one is
        // added.
        if (this.popupStack.size() >= 5) {
            IPage localIPage = (IPage) this.popupStack.get(0);
            localIPage.onPause();
            localIPage.onStop();
            localIPage.onClose();
            this.popupStack.remove(localIPage);
            this.popupLayout.removeView((View) localIPage);
        }
        this.popupPage = paramIPage;
        this.topPage = this.popupPage;
        // A popup opened while the activity is stopped is started later by onStart through
        // topPage.
        if (this.started) {
            this.topPage.onStart();
            this.topPage.onResume();
        }
        this.popupStack.add(paramIPage);
        View localView = (View) paramIPage;
        android.widget.FrameLayout.LayoutParams localLayoutParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        // Clickable so touches on the popup do not reach the page underneath.
        localView.setClickable(true);
        this.popupLayout.addView(localView, localLayoutParams);

        if (this.popupLayout.getVisibility() != 0) {
            this.popupLayout.setVisibility(0);
        }
    }

    /**
     * Moves an existing id to the top instead of duplicating it, e.g. [1,2,3] push 2 gives
     * [1,3,2].
     */
    public void pushToPageStack(int paramInt) {
        if (this.pageStack.contains(Integer.valueOf(paramInt))) {
            this.pageStack.remove(this.pageStack.indexOf(Integer.valueOf(paramInt)));
        }
        this.pageStack.add(Integer.valueOf(paramInt));
    }

    /**
     * Rebuilds the current page; unlike setActivePage it does not change the page stack or stored
     * arguments.
     */
    public void refreshPage() {
        if (this.activePage != null) {
            if (this.activePage == this.topPage) {
                if (this.started)
                {
                    this.activePage.onPause();
                    this.activePage.onStop();

                }
            }
            this.activePage.onClose();
            this.pageLayout.removeAllViews();

        }
        View localView = (View) loadPage(this.currentPageId);
        if (localView != null) {
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            this.pageLayout.addView(localView, localLayoutParams);
            this.activePage = ((IPage) localView);
            if (this.popupPage == null) {
                this.topPage = this.activePage;
            }
            if ((this.activePage == this.topPage) && (this.started)) {
                this.activePage.onStart();
                this.activePage.onResume();
            }
        }
    }

    public IPage setActivePage(int paramInt, Object[] paramArrayOfObject) {
        return setActivePage(paramInt, paramArrayOfObject, true);
    }

    public IPage setActivePage(int paramInt, Object[] paramArrayOfObject, boolean paramBoolean) {
        // -1 and the current id are no-ops and return the existing page.
        if ((paramInt == -1) || (paramInt == this.currentPageId)) {
            return this.activePage;
        }
        if (this.activePage != null) {
            if (this.activePage == this.topPage) {
                if (this.started)
                {
                    this.activePage.onPause();
                    this.activePage.onStop();

                }
            }
            this.activePage.onClose();
            this.pageLayout.removeAllViews();
        }

        // Passing false switches pages without recording them in history, as when going back.
        if (paramBoolean) {
            pushToPageStack(paramInt);
        }
        this.currentPageId = paramInt;

        View localView = (View) loadPage(paramInt);
        if (localView != null) {
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            this.pageLayout.addView(localView, localLayoutParams);
            this.activePage = ((IPage) localView);
            // While a popup is open the new page stays covered and is not started.
            if (this.popupPage == null) {
                this.topPage = this.activePage;
            }
            if (this.activePage == this.topPage) {
                if (this.started)
                {
                    this.activePage.onStart();
                    this.activePage.onResume();

                }
            }
            // Arguments are stored only when the page loaded, so a failed load keeps any earlier
            // arguments.
            setStackInfo(paramInt, paramArrayOfObject);

        }
        return this.activePage;
    }

    public void setStackInfo(int paramInt, Object[] paramArrayOfObject) {
        this.stackInfo.put(Integer.valueOf(paramInt), paramArrayOfObject);
    }
}
