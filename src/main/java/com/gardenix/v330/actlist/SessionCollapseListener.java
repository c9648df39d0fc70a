/*
 * Collapses the sessions: scrolls back to the position saved on expand, hides the extra tabs and
 * this row, and shows the expand row.
 */
package com.gardenix.v330.actlist;

import android.view.View;

class SessionCollapseListener implements View.OnClickListener {
	final ActivitySessionView owner;

	SessionCollapseListener(
						ActivitySessionView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		 owner.page.pageScrollView.scrollTo(0,owner.scrollY);
		 owner.extraLayout.setVisibility(View.GONE);
		 owner.expandRow.setVisibility(View.VISIBLE);
		 owner.collapseRow.setVisibility(View.GONE);
	}
}
