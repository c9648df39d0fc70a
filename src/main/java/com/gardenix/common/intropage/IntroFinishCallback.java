/*
 * Hands the end-of-pages signal from HelpPager to IntroViewPager.finishIntro.
 */
package com.gardenix.common.intropage;

class IntroFinishCallback implements HelpPager.HelpCallback {
	
	final IntroViewPager pager;
	
	IntroFinishCallback(IntroViewPager pager) {
		this.pager = pager;
	}
	
	@Override
	public void OnHelpFinish() {
		pager.finishIntro();
	}
}
