/*
 * Clears the page's loading flag; PeileiRecommendUpdater posts it with a 100 ms delay after
 * appending goods.
 */
package com.gardenix.v310.pages;

class PeileiRecommendFlagReset implements Runnable {
	final PeileiRecommendUpdater updater;
	PeileiRecommendFlagReset(PeileiRecommendUpdater peileirecommendupdater)
	{
		updater = peileirecommendupdater;
	}
	
	public void run(){
		updater.task.page.loading = false;
	}
}
