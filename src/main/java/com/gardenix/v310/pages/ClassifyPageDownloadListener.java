package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo.CategoryPageInfo310;

/**
 * Takes the first category download only; once pageInfo is set, later results are ignored.
 */
class ClassifyPageDownloadListener implements ClassifyPage.OnDownloadedListener {
	final ClassifyPage page;
	ClassifyPageDownloadListener(ClassifyPage page) {
		this.page = page;
	}
	
	public void OnComplete(final CategoryPageInfo310 _pageInfo) {
		if(page.pageInfo == null) {
			if(_pageInfo != null) {
				page.pageInfo = _pageInfo;
				page.singlePage = false;
				page.setPageInfo(page.pageInfo);
			} else {
				// A failed first download leaves no tabs, so the failure view is shown.
				page.statusTips.showAccessFail();
			}
		}
	}
}
