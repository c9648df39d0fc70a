package com.gardenix.framework;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Page host shown by a PluginActivity: one current page chosen by id (setActivePage) plus a stack
 * of popups above it (popupPage). The page on top receives the lifecycle, keys, back and results.
 */
public abstract class PluginBase extends FrameLayout implements IPlugin {
	private static final int MAX_POPUPS = 5;
	private static final int ANIM_DURATION = 250;

	private static PluginBase instance;

	/**
	 * The page on top: the top popup, or the current page when no popup is open.
	 */
	public IPage activePage = null;
	public IPage topPopup = null;
	/**
	 * The page chosen by id, under the popups.
	 */
	public IPage currentPage = null;

	/**
	 * Page ids in visit order, each id at most once; the last entry is the current page.
	 */
	private ArrayList<Integer> pageStack = new ArrayList<Integer>();
	private ArrayList<IPage> popupStack = new ArrayList<IPage>();
	private HashMap<Integer, Object[]> stackInfo = new HashMap<Integer, Object[]>();
	private int currentPageId = -1;
	private FrameLayout pageLayout;
	private FrameLayout popupLayout;
	/**
	 * Between onStart and onStop; pages shown while stopped are started by onStart.
	 */
	private boolean started = false;

	public PluginBase(Context context) {
		super(context);
		initLayout(context);
	}

	public PluginBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public PluginBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	private void initLayout(Context context) {
		instance = this;
		pageLayout = new FrameLayout(context);
		addView(pageLayout, new FrameLayout.LayoutParams(-1, -1));
		popupLayout = new FrameLayout(context);
		addView(popupLayout, new FrameLayout.LayoutParams(-1, -1));
	}

	/**
	 * The host most recently created.
	 */
	public static PluginBase getInstance() {
		return instance;
	}

	/**
	 * Creates the page for an id; null when there is none.
	 */
	protected abstract IPage createPage(int id);

	/**
	 * Shows the page of an id again with the arguments it was shown with (going back).
	 */
	protected abstract IPage activatePage(int id, Object[] params);

	public IPage setActivePage(int id, Object[] params) {
		return setActivePage(id, params, true);
	}

	/**
	 * Replaces the current page by a new page for id; -1 and the current id change nothing. With
	 * addToStack false the id is not recorded in the history (as when going back). While a popup
	 * is open the new page stays covered and is started when the popups close.
	 */
	public IPage setActivePage(int id, Object[] params, boolean addToStack) {
		if (id == -1 || id == currentPageId) {
			return currentPage;
		}
		if (currentPage != null) {
			if (currentPage == activePage && started) {
				currentPage.onPause();
				currentPage.onStop();
			}
			currentPage.onClose();
			pageLayout.removeAllViews();
			if (activePage == currentPage) {
				activePage = null;
			}
			currentPage = null;
		}

		if (addToStack) {
			pushToPageStack(id);
		}
		currentPageId = id;

		IPage page = createPage(id);
		if (page != null) {
			pageLayout.addView((View) page, new FrameLayout.LayoutParams(-1, -1));
			currentPage = page;
			if (topPopup == null) {
				activePage = page;
				if (started) {
					page.onStart();
					page.onResume();
				}
			}
			// Arguments are kept only for a page that loaded.
			stackInfo.put(Integer.valueOf(id), params);
		}
		return currentPage;
	}

	/**
	 * Rebuilds the current page from its id, e.g. after the login state changed.
	 */
	public void refreshPage() {
		if (currentPage != null) {
			if (currentPage == activePage && started) {
				currentPage.onPause();
				currentPage.onStop();
			}
			currentPage.onClose();
			pageLayout.removeAllViews();
			if (activePage == currentPage) {
				activePage = null;
			}
			currentPage = null;
		}
		IPage page = createPage(currentPageId);
		if (page != null) {
			pageLayout.addView((View) page, new FrameLayout.LayoutParams(-1, -1));
			currentPage = page;
			if (topPopup == null) {
				activePage = page;
				if (started) {
					page.onStart();
					page.onResume();
				}
			}
		}
	}

	public void popupPage(IPage page) {
		popupPage(page, true);
	}

	/**
	 * Shows page above everything else; anim slides it in. The page below is paused and stopped.
	 * With MAX_POPUPS open, the oldest popup is closed first.
	 */
	public void popupPage(IPage page, boolean anim) {
		if (page == null || page == topPopup) {
			return;
		}
		if (activePage != null && started) {
			activePage.onPause();
			activePage.onStop();
		}
		if (popupStack.size() >= MAX_POPUPS) {
			// the oldest popup is covered, so it was stopped already
			IPage oldest = popupStack.remove(0);
			oldest.onClose();
			popupLayout.removeView((View) oldest);
		}
		topPopup = page;
		activePage = page;
		popupStack.add(page);

		View view = (View) page;
		// Clickable so touches on the popup do not reach the page underneath.
		view.setClickable(true);
		popupLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
		if (anim) {
			view.startAnimation(slide(1f, 0f));
		}
		if (started) {
			page.onStart();
			page.onResume();
		}
	}

	public void closePopupPage(IPage page) {
		removePopup(page, true);
	}

	public void closePopupPageNoAnim(IPage page) {
		removePopup(page, false);
	}

	/**
	 * Closes the top popup.
	 */
	public void popPopupPage() {
		removePopup(topPopup, true);
	}

	/**
	 * Closes the top count popups; only the top one slides out.
	 */
	public void popPopupPage(int count) {
		for (int i = 1; i < count && popupStack.size() > 1; i++) {
			removePopup(popupStack.get(popupStack.size() - 2), false);
		}
		popPopupPage();
	}

	/**
	 * Closes every popup: the visible one is paused and stopped, all get onClose, and the current
	 * page is started again.
	 */
	public void closeAllPopupPage() {
		if (popupStack.isEmpty()) {
			return;
		}
		if (topPopup != null && started) {
			topPopup.onPause();
			topPopup.onStop();
		}
		IPage[] popups = popupStack.toArray(new IPage[popupStack.size()]);
		popupStack.clear();
		topPopup = null;
		activePage = currentPage;
		for (int i = 0; i < popups.length; i++) {
			popups[i].onClose();
		}
		popupLayout.removeAllViews();
		if (currentPage != null && started) {
			currentPage.onStart();
			currentPage.onResume();
		}
	}

	/**
	 * A covered popup only gets onClose; closing the visible one starts the one below, or the
	 * current page.
	 */
	private void removePopup(IPage page, boolean anim) {
		if (page == null || !popupStack.contains(page)) {
			return;
		}
		boolean wasTop = (page == topPopup);
		if (wasTop && started) {
			page.onPause();
			page.onStop();
		}
		popupStack.remove(page);
		if (wasTop) {
			topPopup = popupStack.isEmpty() ? null : popupStack.get(popupStack.size() - 1);
			activePage = topPopup != null ? topPopup : currentPage;
		}
		page.onClose();

		View view = (View) page;
		if (anim) {
			// a view removed while animating stays drawn until the animation ends
			view.startAnimation(slide(0f, 1f));
		}
		popupLayout.removeView(view);

		if (wasTop && activePage != null && started) {
			activePage.onStart();
			activePage.onResume();
		}
	}

	private static Animation slide(float fromX, float toX) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(ANIM_DURATION);
		return animation;
	}

	/**
	 * The live page of that class, the top popup first; null when none is shown.
	 */
	public IPage getPage(Class cls) {
		for (int i = popupStack.size() - 1; i >= 0; i--) {
			IPage page = popupStack.get(i);
			if (cls.isInstance(page)) {
				return page;
			}
		}
		if (cls.isInstance(currentPage)) {
			return currentPage;
		}
		return null;
	}

	public int getCurrentPage() {
		return currentPageId;
	}

	/**
	 * The id shown before the current one, or -1.
	 */
	public int peekLastPage() {
		int size = pageStack.size();
		if (size >= 2) {
			return pageStack.get(size - 2).intValue();
		}
		return -1;
	}

	/**
	 * Closes the top popup, or else shows the previous page of the history; false when there was
	 * nothing to go back to.
	 */
	public boolean goBack() {
		if (topPopup != null) {
			popPopupPage();
			return true;
		}
		int size = pageStack.size();
		if (size < 2) {
			return false;
		}
		pageStack.remove(size - 1);
		int last = pageStack.get(size - 2).intValue();
		IPage page = activatePage(last, stackInfo.get(Integer.valueOf(last)));
		if (page != null) {
			page.onRestore();
		}
		return true;
	}

	/**
	 * Moves an id already in the history to its end instead of adding it twice.
	 */
	private void pushToPageStack(int id) {
		pageStack.remove(Integer.valueOf(id));
		pageStack.add(Integer.valueOf(id));
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		if (activePage != null) {
			return activePage.onActivityKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		if (activePage != null) {
			return activePage.onActivityKeyUp(keyCode, event);
		}
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		if (activePage != null) {
			return activePage.onActivityResult_2(requestCode, resultCode, data);
		}
		return false;
	}

	@Override
	public void onStart() {
		// Set before forwarding so pages shown during start see the host as started.
		started = true;
		if (activePage != null) {
			activePage.onStart();
		}
	}

	@Override
	public void onResume() {
		if (activePage != null) {
			activePage.onResume();
		}
	}

	@Override
	public void onPause() {
		if (activePage != null) {
			activePage.onPause();
		}
	}

	@Override
	public void onStop() {
		if (activePage != null) {
			activePage.onStop();
		}
		started = false;
	}

	/**
	 * Forgets the history; the pages themselves are closed by onRelease.
	 */
	@Override
	public void onClose() {
		pageStack.clear();
		stackInfo.clear();
	}
}
