package com.gardenix.questionnaire;

import cn.garmevio.ServiceUtils.PageDataInfo;

/**
 * Fetches the questions of QuestionPage off the UI thread and hands them to setPageData on the
 * page's handler.
 */
class LoadDataRunnable implements Runnable {
	final QuestionPage page;

	LoadDataRunnable(QuestionPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		final PageDataInfo.QuestionInfo info = page.fetchQuestionList();
		page.handler.post(new Runnable() {
			@Override
			public void run() {
				page.setPageData(info);
			}
		});
	}
}
