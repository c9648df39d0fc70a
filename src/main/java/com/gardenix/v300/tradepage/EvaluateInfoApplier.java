/*
 * Main-thread step after loading evaluate data: a non-null result goes to the page's setPageInfo,
 * and null makes the status view show its access-failure state.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.common.serverapi.PageDataInfo.EvaluatePageInfo;

class EvaluateInfoApplier implements Runnable {
	final EvaluateInfoLoader loader;
	private final EvaluatePageInfo evaluateInfo;

	EvaluateInfoApplier(EvaluateInfoLoader l, EvaluatePageInfo epi) {
		loader = l;
		evaluateInfo = epi;
	}

	@Override
	public void run() {
		if (evaluateInfo != null) {
			loader.page.setPageInfo(evaluateInfo);
		} else {
			loader.page.statusTips.showAccessFail();
		}
	}
}
