/*
 * Hosts full-screen pages inside one activity. Each page is an IPage that is also a View. A lower
 * frame holds the single active page and an upper frame stacks popup pages over it. topPage tracks
 * which page receives forwarded lifecycle calls, back presses, key events and activity results:
 * the newest popup if there is one, otherwise the active page. Visited page ids are kept in
 * pageStack and their arguments in stackInfo. Going back first closes popups, then pops an id and
 * asks the subclass to recreate that page from its stored arguments. The started flag decides
 * whether newly shown pages get onStart and onResume right away.
 */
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

public abstract class PageActivity extends Activity {
    protected IPage activePage = null;
    protected IPage popupPage = null;
    protected FrameLayout rootLayout;
    /**
     * Integer page ids in visit order, oldest first. pushToPageStack keeps each id at most once,
     * so when pages are opened with addToStack true the last entry is the page on screen.
     */
    protected ArrayList pageStack = new ArrayList();
    /**
     * Popups in opening order; the last entry is popupPage.
     */
    protected ArrayList popupStack = new ArrayList();
    /**
     * Maps a page id to the argument array stored for it by setActivePage; restorePage reads it
     * back when going back.
     */
    @SuppressLint({"UseSparseArrays"})
    private HashMap stackInfo = new HashMap();
    protected IPage topPage = null;
    private int currentPageId = -1;
    private FrameLayout pageLayout;
    private FrameLayout popupLayout;
    /**
     * True between this activity's onStart and onStop. A page shown while it is false is attached
     * but not started; the activity's own onStart reaches it later through topPage.
     */
    private boolean started = false;

    protected abstract IPage createPage(int pageId, Object[] args);

    protected void restorePage(int pageId) {
        // getStackInfo gives null for an id that never had arguments stored, and that null is
        // handed to createPage as is.
        createPage(pageId, getStackInfo(pageId)).onRestore();
    }

    protected boolean goBack() {
        // Popups are dismissed one at a time before the page history is touched.
        if (this.popupPage != null) {
            popPopupPage();
            return true;
        }
        // Example: with pageStack [3, 7, 9], popFromPageStack drops 9 and returns 7, which is
        // restored. A stack with one entry gives -1, and the false result lets onBackPressed fall
        // through to the default behaviour.
        int last= popFromPageStack();
        if(last!=-1){
            restorePage(last);
            return true;
        }
        return false;
    }

    protected abstract IPage loadPage(int pageId);

    public void clearPageStack() {
        this.pageStack.clear();
    }

    public void clearStackInfo() {
        this.stackInfo.clear();
    }

    public void closeAllPopupPage() {
        // Only the visible popup is paused and stopped, because the ones below it were stopped
        // when they were covered. Every popup then gets onClose.
        if (this.popupPage != null) {
            this.popupPage.onPause();
            this.popupPage.onStop();
        }
        int i = 0;
        while (i < this.popupStack.size()) {
            ((IPage) this.popupStack.get(i)).onClose();
            i += 1;
        }
        // The active page is restarted only when popups really existed, the page was covered, and
        // the activity is started.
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

    public void closePopupPage(IPage page) {
        // Null, or a page not in the popup stack, is ignored.
        if ((page == null) || (!this.popupStack.contains(page))) {
            return;
        }
        View view = (View) page;
        if (page == this.popupPage) {
            page.onPause();
            page.onStop();
        }
        page.onClose();
        this.popupLayout.removeView(view);
        this.popupStack.remove(page);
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
        // Closing the visible popup promotes the next one down and starts it. Closing a covered
        // popup only removes it.
        if (page == this.popupPage) {
            this.topPage = ((IPage) this.popupStack.get(this.popupStack.size() - 1));
            this.popupPage = this.topPage;
            this.popupPage.onStart();
            this.popupPage.onResume();
        }
    }

    public int getCurrentPage() {
        return this.currentPageId;
    }

    public Object[] getStackInfo(int pageId) {
        return (Object[]) this.stackInfo.get(Integer.valueOf(pageId));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean bool = true;
        // topPage gets first refusal. A true result means it consumed the result, so the
        // activity's default handling is skipped.
        if (this.topPage != null) {
            bool = !this.topPage.onActivityResult_2(requestCode, resultCode, data);
        }
        if (bool) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        boolean bool = true;
        if (this.topPage != null) {
            // The chain is: the top page's own onBack, then goBack, then the default activity
            // behaviour. Each step runs only if the one before declined.
            bool = !this.topPage.onBack();
        }
        if (bool) {
            if (!goBack()) {
                super.onBackPressed();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.rootLayout = new FrameLayout(this);
        setContentView(this.rootLayout, layoutParams);
        layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.pageLayout = new FrameLayout(this);
        this.rootLayout.addView(this.pageLayout, layoutParams);
        layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.popupLayout = new FrameLayout(this);
        // popupLayout is added after pageLayout, so it draws above it. Both fill the root (-1 is
        // MATCH_PARENT), and the popup layer stays GONE (8) until a popup is shown.
        this.rootLayout.addView(this.popupLayout, layoutParams);
        this.popupLayout.setVisibility(8);

    }

    protected void onDestroy() {
        // Only topPage is told of destruction. The history and the argument map are emptied
        // afterwards.
        if (this.topPage != null) {
            this.topPage.onDestroy();
        }
        clearPageStack();
        clearStackInfo();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        if (this.topPage != null) {
            bool = this.topPage.onActivityKeyDown(keyCode, event);
        }
        if (bool) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bool = true;
        if (this.topPage != null) {
            // While a top page exists, key-up counts as handled if the page consumes it or if the
            // code is one of the four listed values. Any other code goes to the default handler.
            if ((!this.topPage.onActivityKeyUp(keyCode, event)) && (keyCode != 168) && (keyCode != 169) && (keyCode != 256) && (keyCode != 261)) {
                return super.onKeyUp(keyCode, event);
            }
            return bool;
        }
        return super.onKeyUp(keyCode, event);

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
        // The flag is raised before forwarding here and lowered only after forwarding in onStop,
        // so it brackets the whole visible period.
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
        this.started = false;
        super.onStop();
    }

    /**
     * Example: with [3, 7, 9] this returns 7 and leaves the stack unchanged. Fewer than two
     * entries give -1.
     */
    public int peekLastPage() {
        int i = -1;

        int j = this.pageStack.size();
        if (j >= 2) {
            i = ((Integer) this.pageStack.get(j - 2)).intValue();
        }
        return i;
    }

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
        View view = (View) this.popupPage;
        this.popupPage.onPause();
        this.popupPage.onStop();
        this.popupPage.onClose();
        this.popupLayout.removeView(view);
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
     * Unlike popFromPageStack, this removes and returns the top entry itself, and it also works
     * with a single entry. An empty stack gives -1.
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

    public void popupPage(IPage page) {
        // Reopening the popup that is already on top does nothing.
        if ((page == null) || (page == this.popupPage)) {
            return;
        }
        if (this.topPage != null) {
            this.topPage.onPause();
            this.topPage.onStop();
        }
        // Caps the popup stack at five. When five are already open, the oldest one (index 0) is
        // fully shut down and removed before the new one is added.
        if (this.popupStack.size() >= 5) {
            IPage oldestPage = (IPage) this.popupStack.get(0);
            oldestPage.onPause();
            oldestPage.onStop();
            oldestPage.onClose();
            this.popupStack.remove(oldestPage);
            this.popupLayout.removeView((View) oldestPage);
        }
        this.popupPage = page;
        this.topPage = this.popupPage;
        // The new popup is started only while the activity is started; otherwise the activity's
        // onStart will reach it later as topPage.
        if (this.started) {
            this.topPage.onStart();
            this.topPage.onResume();
        }
        this.popupStack.add(page);
        View view = (View) page;
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        // A clickable view consumes touches, so taps on empty parts of the popup do not reach the
        // page underneath.
        view.setClickable(true);
        this.popupLayout.addView(view, layoutParams);

        if (this.popupLayout.getVisibility() != 0) {
            this.popupLayout.setVisibility(0);
        }
    }

    public void pushToPageStack(int pageId) {
        // Moves an existing id to the end instead of duplicating it. Example: [3, 7, 9] with push
        // 7 becomes [3, 9, 7].
        if (this.pageStack.contains(Integer.valueOf(pageId))) {
            this.pageStack.remove(this.pageStack.indexOf(Integer.valueOf(pageId)));
        }
        this.pageStack.add(Integer.valueOf(pageId));
    }

    /**
     * Rebuilds the current page; unlike setActivePage it does not change the page stack or stored
     * arguments.
     */
    public void refreshPage() {
        if (this.activePage != null) {
            if (this.activePage == this.topPage) {
                // The old page is paused and stopped only if it was the visible top page and the
                // activity is started.
                if (this.started)
                {
                    this.activePage.onPause();
                    this.activePage.onStop();

                }
            }
            this.activePage.onClose();
            this.pageLayout.removeAllViews();

        }
        View view = (View) loadPage(this.currentPageId);
        if (view != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            this.pageLayout.addView(view, layoutParams);
            this.activePage = ((IPage) view);
            // With a popup open, the reloaded page stays covered and is not started, and topPage
            // remains the popup.
            if (this.popupPage == null) {
                this.topPage = this.activePage;
            }
            if ((this.activePage == this.topPage) && (this.started)) {
                this.activePage.onStart();
                this.activePage.onResume();
            }
        }
    }

    public IPage setActivePage(int pageId, Object[] args) {
        return setActivePage(pageId, args, true);
    }

    public IPage setActivePage(int pageId, Object[] args, boolean addToStack) {
        // Asking for -1 or the current id returns the existing page without reloading it;
        // refreshPage is what rebuilds the current page.
        if ((pageId == -1) || (pageId == this.currentPageId)) {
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

        // With addToStack false the history is left unchanged, but currentPageId still moves to
        // the new id.
        if (addToStack) {
            pushToPageStack(pageId);
        }
        this.currentPageId = pageId;

        View view = (View) loadPage(pageId);
        if (view != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            this.pageLayout.addView(view, layoutParams);
            this.activePage = ((IPage) view);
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
            // Arguments are stored only when loadPage produced a view; restorePage later reads
            // them from here.
            setStackInfo(pageId, args);

        }
        return this.activePage;
    }

    public void setStackInfo(int pageId, Object[] args) {
        this.stackInfo.put(Integer.valueOf(pageId), args);
    }
}
