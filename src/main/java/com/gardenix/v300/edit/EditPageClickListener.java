/*
 * Handles the edit page's back, save and display-record buttons by comparing the clicked view with
 * each of them.
 */
package com.gardenix.v300.edit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

class EditPageClickListener implements View.OnClickListener {

	final EditPage page;

	EditPageClickListener(EditPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		} else if (v == page.saveButton) {
			// Without loaded info there is nothing to save, so a failure toast is shown and the
			// page backs out.
			if (page.userInfo != null) {
				page.saveInBackground();
			} else {
				Toast.makeText(page.getContext(), "修改失败", 0).show();
				((Activity)page.getContext()).onBackPressed();
			}
		} else if (v == page.displayRecordIcon && page.userInfo != null) {
			// Flips the display-record flag in userInfo only; the icon swaps between two
			// drawables, and the change is sent only when the page is saved.
			page.userInfo.isDisplayRecord = !page.userInfo.isDisplayRecord;
			page.displayRecordIcon.setImageResource(page.userInfo.isDisplayRecord ? 2130837623 : 2130837622);
		}
	}
}
