/*
 * Applies user info handed over from a load to the edit page. A non-null result replaces the
 * page's info, keeps a copy as originalUserInfo, hides the status tips and redraws the page.
 */
package com.gardenix.v300.edit;

class ApplyUserInfoTask implements Runnable {

	final EditPage page;

	private final EditUserInfo info;

	ApplyUserInfoTask(EditPage page, EditUserInfo info) {
		this.page = page;
		this.info = info;
	}

	@Override
	public void run() {
		if (info != null) {
			page.userInfo = info;
			try {
				// The copy is taken when the data arrives, so later edits to userInfo do not reach
				// originalUserInfo; if cloning fails, the stack trace is printed and the view is
				// still refreshed.
				page.originalUserInfo = (EditUserInfo)page.userInfo.clone();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			page.statusTips.hide();
			page.updateView();
		} else if (page.userInfo == null) {
			page.statusTips.showAccessFail();
		}
	}
}
