/*
 * Shows a loading indicator and asks the PageLoader to download the module for pageId. When the
 * download finishes, it either attaches the loaded page full size in place of the indicator, or
 * shows a failure state whose retry button repeats the same request.
 */
package com.gardenix.framework.module;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.Yue.R;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;

import java.util.ArrayList;

/**
 * Placeholder page shown while a module is downloaded; calls made before
 * the real page arrives are queued and replayed on it.
 */
class PendingPage extends BasePage {
	private IPage page;
	private ArrayList pendingCalls = new ArrayList();
	final PageLoader loader;
	/**
	 * -1 means nothing has been requested yet; requestPage does nothing until startLoading sets a
	 * real id.
	 */
	int pageId = -1;
	private StatusTips tips;
	
	public PendingPage(PageLoader loader, Context context) {
		super(context);
		this.loader = loader;
		setupViews();
	}

	private void setupViews() {
		setBackgroundColor(getResources().getColor(R.color.coloreeeeee));

		RelativeLayout.LayoutParams params;

		tips = new StatusTips(getContext());
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(tips, params);
		tips.showLoading();
		tips.setOnRetryListener(new StatusTips.OnRetryListener() {
			@Override
			public void onRetry() {
				requestPage();
			}
		});
	}

	private void showPage(IPage page) {
		this.page = page;
		if (this.page != null) {
			removeAllViews();

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
			addView((View) this.page, params);

			// Replayed in the order they were queued, after the page is attached.
			for (int i = 0; i < pendingCalls.size(); i++) {
				Pair pair = (Pair) pendingCalls.get(i);
				this.page.callMethod((String) pair.first, (Object[]) pair.second);
			}
			
			pendingCalls.clear();
		} else {
			// Queued calls are kept here, so a later successful retry still delivers them.
			tips.showAccessFail();
		}
	}

	final void requestPage() {
		tips.showLoading();
		if (pageId != -1) {
			loader.downloadModule(pageId, getContext(), new ModuleLoader.OnDownloadListener() {

				@Override
				public void onFinish(boolean success) {
					if (success) {
						// A download reported as successful can still give null from loadModule,
						// which leads to the failure state.
						showPage((IPage) loader.loadModule(pageId, getContext()));
					} else {
						showPage(null);
					}
				}
			});
		}
	}

	public void startLoading(int pageId) {
		this.pageId = pageId;
		requestPage();
	}

	@Override
	public Object callMethod(String method, Object... params) {
		if (page != null) {
			return page.callMethod(method, params);
		} else {
			pendingCalls.add(new Pair(method, params));
		}
		// Queued calls return null, so callers get no result until the real page is shown.
		return null;
	}
}
