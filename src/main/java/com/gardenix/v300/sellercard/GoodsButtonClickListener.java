/*
 * Handles a tap on one goods button. It restores the previous selection to the plain look,
 * highlights the tapped button, stores it as the panel's selection and passes the button's
 * GoodsInfo tag to the panel's listener. Tapping the button that is already selected does nothing.
 * It then clears the page's confirmed and promotion flags so QuantityTextWatcher may post its
 * notices again.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;

class GoodsButtonClickListener implements View.OnClickListener {

	final StandardChoosePanel standardChoosePanel;

	GoodsButtonClickListener(StandardChoosePanel panel) {
		standardChoosePanel = panel;
	}

	@Override
	public void onClick(View v) {
		LineEdgingButton selectedButton = (LineEdgingButton) v;
		PageDataInfo.GoodsInfo goodsInfo;
		if (standardChoosePanel.selectedGoodsButton != null) {
			if (standardChoosePanel.selectedGoodsButton == selectedButton) {
				return;
			}
			// These are the same colours addSection gives a new button, so the old selection looks
			// unselected again.
			standardChoosePanel.selectedGoodsButton.setTextColor(0xff666666, 0xff666666);
			standardChoosePanel.selectedGoodsButton.setLineColor(0xffcccccc, 0xffcccccc);
			standardChoosePanel.selectedGoodsButton.setInsideColor(0xffffffff);
		}
		selectedButton.setTextColor(0xFFFF5959, 0xFFFF5959);
		selectedButton.setLineColor(0xFFFF5959, 0xFFFF5959);
		selectedButton.setInsideColor(0xfffff2f2);

		standardChoosePanel.selectedGoodsButton = selectedButton;
		goodsInfo = (PageDataInfo.GoodsInfo) selectedButton.getTag();
		if (goodsInfo != null) {
			if (standardChoosePanel.listener != null) {
				standardChoosePanel.listener.onSelected(goodsInfo);
				standardChoosePanel.page.isLoading = false;
				standardChoosePanel.page.buyNum = -1;
			}
		}
		standardChoosePanel.page.isConfirmed = false;
		standardChoosePanel.page.isPromotion = false;
	}

}
