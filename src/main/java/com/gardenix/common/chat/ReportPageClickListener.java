/*
 * Handles clicks on the report page: back, submit, and single-choice selection of a reason row.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.view.View;

class ReportPageClickListener implements View.OnClickListener
{
    final ReportPage page;

    ReportPageClickListener(ReportPage p)
    {
        page = p;
    }

    @Override
    public void onClick(View v) {
		if (v == page.backButton) {
			// Assumes the page's context is an Activity.
			Activity a = (Activity)page.getContext();
			a.onBackPressed();
		} else if (v == page.submitButton && !page.submitting) {
            page.submitReport();
		} else if (v instanceof ReportOptionItemView) {
			// Single choice: all reasons are cleared and every option row is unchecked, then only
			// the tapped row is checked. After an option tap, selectedReasons holds just that
			// row's text.
			page.selectedReasons.clear();
			for (int i = 0; i < page.reasonsContainer.getChildCount(); i ++) {
				if (page.reasonsContainer.getChildAt(i) instanceof ReportOptionItemView) {
					((ReportOptionItemView)page.reasonsContainer.getChildAt(i)).setChecked(false);
				}
			}
			ReportOptionItemView clickedItem = (ReportOptionItemView)v;
			clickedItem.setChecked(true);
			page.selectedReasons.add(clickedItem.getText());
		}
    }
}
