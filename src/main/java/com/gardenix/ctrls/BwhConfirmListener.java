/*
 * Confirms the three-number entry page for the bar. It runs only when all three fields pass the
 * bar's check. It then joins the numbers with dashes, copies them into chest, waist and hip, hides
 * the keyboard and closes the page.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class BwhConfirmListener implements View.OnClickListener {
	final MixedModelAttributeBar bar;
	private final InputPage page;

	BwhConfirmListener(MixedModelAttributeBar bar, InputPage page) {
		this.bar = bar;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// If any field fails the check, nothing happens and the page stays open.
		if (bar.isItemValid(page, 0) && bar.isItemValid(page, 1) && bar.isItemValid(page, 2)) {
			// Blank fields stay 0, so entries 86, empty and 90 give "86-0-90".
			int bwh[] = {0, 0, 0};
			if (!TextUtils.isEmpty(page.getItemText(0)))
				bwh[0] = Integer.parseInt(page.getItemText(0));
			if (!TextUtils.isEmpty(page.getItemText(1)))
				bwh[1] = Integer.parseInt(page.getItemText(1));
			if (!TextUtils.isEmpty(page.getItemText(2)))
				bwh[2] = Integer.parseInt(page.getItemText(2));
			bar.setBwh(bwh[0] + "-" + bwh[1] + "-" + bwh[2]);
			bar.modelInfo.chest = Integer.toString(bwh[0]);
			bar.modelInfo.waist = Integer.toString(bwh[1]);
			bar.modelInfo.hip = Integer.toString(bwh[2]);
			Utils.hideInput((Activity)bar.getContext());
			Main.getInstance().closePopupPage(page);
		}
	}
}
