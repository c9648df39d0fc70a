/*
 * Calls the page's getRecommendData on its own thread, reaching the page through the applier's
 * loader.
 */
package com.gardenix.v310.pages;

class ClassifyRecommendLoader implements Runnable{
	final ClassifyIndexApplier applier;
	ClassifyRecommendLoader(ClassifyIndexApplier classifyindexapplier)
	{
		applier = classifyindexapplier;
	}
	public void run() {
		applier.loader.page.getRecommendData();
	}
}
