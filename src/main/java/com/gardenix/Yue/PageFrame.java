package com.gardenix.Yue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.gardenix.framework.BasePage;

/**
 * Hosts one page of the older kind (Yue.IPage, boolean lifecycle) as a page of Main, so the older
 * pages open and close through Main.popupPage / closePopupPage. Lifecycle, keys, back and results
 * are passed on to the held page.
 */
public class PageFrame extends BasePage {
	private final IPage page;

	public PageFrame(Context context, IPage page) {
		super(context);
		this.page = page;
		addView((View) page, new LayoutParams(-1, -1));
	}

	/**
	 * The frame that holds page, or null when it is not shown in one.
	 */
	public static PageFrame of(Object page) {
		if (page instanceof View) {
			ViewParent parent = ((View) page).getParent();
			if (parent instanceof PageFrame) {
				return (PageFrame) parent;
			}
		}
		return null;
	}

	public IPage getPage() {
		return page;
	}

	@Override
	public Object callMethod(String method, Object... params) {
		return page.callMethod(method, params);
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return page.onActivityKeyDown(keyCode, event);
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return page.onActivityKeyUp(keyCode, event);
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return page.onActivityResult_2(requestCode, resultCode, data);
	}

	@Override
	public boolean onBack() {
		return page.onBack();
	}

	@Override
	public void onStart() {
		page.onStart();
	}

	@Override
	public void onResume() {
		page.onResume();
	}

	@Override
	public void onPause() {
		page.onPause();
	}

	@Override
	public void onStop() {
		page.onStop();
	}

	/**
	 * The held page is closed and destroyed with its frame.
	 */
	@Override
	public void onClose() {
		page.onClose();
		page.onDestroy();
	}

	@Override
	public void onRestore() {
		page.onRestore();
	}
}
