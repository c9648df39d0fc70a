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

/**
 * Nested page host that is itself an IPage, forwarding lifecycle and input to its own topPage.
 */
public abstract class PageLayout extends RelativeLayout implements IPage {
    protected IPage activePage = null;
    protected IPage popupPage = null;
    protected ArrayList pageStack = new ArrayList();
    protected ArrayList popupStack = new ArrayList();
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

    public PageLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initLayout(paramContext);
    }

    public PageLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initLayout(paramContext);
    }

    private void initLayout(Context paramContext) {
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.pageLayout = new FrameLayout(paramContext);
        addView(this.pageLayout, localLayoutParams);
        localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.popupLayout = new FrameLayout(paramContext);
        addView(this.popupLayout, localLayoutParams);
        this.popupLayout.setVisibility(8);
    }

    protected abstract IPage createPage(int paramInt, Object[] paramArrayOfObject);

    /**
     * A null page from createPage is skipped rather than restored.
     */
    protected void restorePage(int paramInt) {
        IPage localIPage = createPage(paramInt, getStackInfo(paramInt));
        if (localIPage != null) {
            localIPage.onRestore();
        }
    }

    protected boolean goBack() {
        int i = popFromPageStack();
        if (i == -1) {
            return false;
        }
        restorePage(i);
        return true;
    }

    protected abstract IPage loadPage(int paramInt);

    public void clearPageStack() {
        this.pageStack.clear();
    }

    public void clearStackInfo() {
        this.stackInfo.clear();
    }

    /**
     * Here no popup gets pause or stop, and the active page is resumed before it is started.
     */
    public void closeAllPopupPage() {
        int i = 0;
        while (i < this.popupStack.size()) {
            ((IPage) this.popupStack.get(i)).onClose();
            i += 1;
        }
        if ((this.popupStack.size() > 0) && (this.topPage != this.activePage) && (this.activePage != null)) {
            // Resumed only if a popup had covered it; no started check exists at this level.
            this.activePage.onResume();
            this.activePage.onStart();
        }
        this.popupLayout.removeAllViews();
        this.popupStack.clear();
        this.popupPage = null;
        this.topPage = this.activePage;
        this.popupLayout.setVisibility(8);
    }

    public void closePopupPage(IPage paramIPage) {
        if ((paramIPage == null) || (!this.popupStack.contains(paramIPage))) {
            return;
        }
        View localView = (View) paramIPage;
        paramIPage.onClose();
        this.popupLayout.removeView(localView);
        this.popupStack.remove(paramIPage);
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
        // Closing a covered popup keeps the visible one; otherwise the next one becomes top,
        // without lifecycle calls.
        if (paramIPage == this.popupPage) {
            this.topPage = ((IPage) this.popupStack.get(this.popupStack.size() - 1));
            this.popupPage = this.topPage;
        }
    }

    public int getCurrentPage() {
        return this.currentPageId;
    }

    public Object[] getStackInfo(int paramInt) {
        return (Object[]) this.stackInfo.get(Integer.valueOf(paramInt));
    }

    public boolean onActivityKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = false;
        if (this.topPage != null) {
            bool = this.topPage.onActivityKeyDown(paramInt, paramKeyEvent);
        }
        return bool;
    }

    public boolean onActivityKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = false;
        if (this.topPage != null) {
            bool = this.topPage.onActivityKeyUp(paramInt, paramKeyEvent);
        }
        return bool;
    }

    public boolean onActivityResult_2(int paramInt1, int paramInt2, Intent paramIntent) {
        boolean bool = false;
        if (this.topPage != null) {
            bool = this.topPage.onActivityResult_2(paramInt1, paramInt2, paramIntent);
        }
        return bool;
    }

    /**
     * The top page gets the first chance; otherwise page history is popped, so false means neither
     * handled it.
     */
    public boolean onBack() {
        boolean bool = false;
        if (this.topPage != null) {
            bool = this.topPage.onBack();
        }
        if (!bool) {
            bool = goBack();
        }
        return bool;
    }

    /**
     * Only topPage is closed; a covered active page and other popups receive no onClose.
     */
    public void onClose() {
        if (this.topPage != null) {
            this.topPage.onClose();
        }
    }

    /**
     * All lifecycle forwards return false whatever the child returns.
     */
    public boolean onDestroy() {
        if (this.topPage != null) {
            this.topPage.onDestroy();
        }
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

    /**
     * Fewer than two entries leaves the stack untouched and returns -1.
     */
    public int popFromPageStack() {
        int i = -1;

        int j = this.pageStack.size();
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
        View localView = (View) this.popupPage;
        this.popupPage.onClose();
        this.popupLayout.removeView(localView);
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

    /**
     * Pauses the active page rather than topPage, so an already visible popup is not paused when
     * covered.
     */
    public void popupPage(IPage paramIPage) {
        if ((paramIPage == null) || (paramIPage == this.popupPage)) {
            return;
        }
        if (this.activePage != null) {
            this.activePage.onPause();
            this.activePage.onStop();
        }

        // An older popup of the same class (below the top one) is closed and dropped
        int i = this.popupStack.size() - 2;
        while (i >= 0) {
            IPage localIPage2 = (IPage) this.popupStack.get(i);
            // Matching is by class name, so at most one older popup of the same class is removed
            // per call.
            if (localIPage2.getClass().getName().equals(paramIPage.getClass().getName())) {
                localIPage2.onPause();
                localIPage2.onStop();
                localIPage2.onClose();
                // Both the stack entry and its view in popupLayout are removed.
                this.popupStack.remove(localIPage2);
                this.popupLayout.removeView((View) localIPage2);
                break;
            }
            else {
                i -= 1;
            }
        }
        this.popupPage = paramIPage;
        this.topPage = this.popupPage;
        this.popupStack.add(paramIPage);
        View localView = (View) paramIPage;
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        localView.setClickable(true);
        this.popupLayout.addView(localView, localLayoutParams);

        if (this.popupLayout.getVisibility() != 0) {
            this.popupLayout.setVisibility(0);
        }
    }

    /**
     * Keeps ids unique by moving an existing one to the end.
     */
    public void pushToPageStack(int paramInt) {
        if (this.pageStack.contains(Integer.valueOf(paramInt))) {
            this.pageStack.remove(this.pageStack.indexOf(Integer.valueOf(paramInt)));
        }
        this.pageStack.add(Integer.valueOf(paramInt));
    }

    public void refreshPage() {
        if (this.activePage != null) {
            this.activePage.onClose();
            this.pageLayout.removeAllViews();

        }
        View localView = (View) loadPage(this.currentPageId);
        if (localView != null) {
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
            this.pageLayout.addView(localView, localLayoutParams);
            this.activePage = ((IPage) localView);
            if (this.popupPage == null) {
                this.topPage = this.activePage;
            }

        }
    }

    public IPage setActivePage(int paramInt, Object[] paramArrayOfObject) {
        return setActivePage(paramInt, paramArrayOfObject, true);
    }

    /**
     * Switches pages without pause, stop or start calls; the caller's lifecycle forwarding decides
     * those.
     */
    public IPage setActivePage(int paramInt, Object[] paramArrayOfObject, boolean paramBoolean) {
        if ((paramInt == -1) || (paramInt == this.currentPageId)) {
            return this.activePage;
        }
        if (this.activePage != null) {
            this.activePage.onClose();
            this.pageLayout.removeAllViews();
        }
        if (paramBoolean) {
            pushToPageStack(paramInt);
        }
        this.currentPageId = paramInt;
        View localView = (View) loadPage(paramInt);
        if (localView != null) {
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
            this.pageLayout.addView(localView, localLayoutParams);
            this.activePage = ((IPage) localView);
            if (this.popupPage == null) {
                this.topPage = this.activePage;
            }

            setStackInfo(paramInt, paramArrayOfObject);

        }
        return this.activePage;
    }

    public void setStackInfo(int paramInt, Object[] paramArrayOfObject) {
        this.stackInfo.put(Integer.valueOf(paramInt), paramArrayOfObject);
    }
}
