/*
 * Uploads the page's user info, then posts SaveSuccessTask or SaveFailTask through the page
 * handler depending on the result.
 */
package com.gardenix.v300.edit;

class SaveInfoTask implements Runnable {

	final EditPage page;

	SaveInfoTask(EditPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.uploadUserInfo())
			page.handler.post(new SaveSuccessTask(this));
		else
			page.handler.post(new SaveFailTask(this));
	}
}
