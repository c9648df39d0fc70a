/*
 * Expands the sessions after saving the scroll position for collapse: re-shows the extra tabs that
 * were already built, or builds them with showExtraSessions the first time.
 */
package com.gardenix.v330.actlist;

import android.view.View;

class SessionExpandListener implements View.OnClickListener {
	final ActivitySessionView owner;
	SessionExpandListener(
			ActivitySessionView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
    	owner.scrollY = owner.page.pageScrollView.getScrollY();
		if(owner.extraLayout != null){
				owner.extraLayout.setVisibility(View.VISIBLE);
				owner.collapseRow.setVisibility(View.VISIBLE);
				owner.expandRow.setVisibility(View.GONE);
			}else{
				owner.showExtraSessions();
			}
	}
}
