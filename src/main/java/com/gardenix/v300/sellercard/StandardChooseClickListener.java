/*
 * Routes clicks from the close button, order button and content panel. A close tap dismisses the
 * keyboard or slides the view out. An order tap checks page flags and the chosen standard in a
 * fixed order and stops at the first failing check's toast.
 */
package com.gardenix.v300.sellercard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;

class StandardChooseClickListener implements View.OnClickListener {
	final StandardChooseView parent;

     StandardChooseClickListener(StandardChooseView standardchooseview) {
     	super();
		parent = standardchooseview;
	}
	
	public void onClick(View v) {
		if (v == parent.closeButton) {
			if (!parent.page.pageClosed) {
				// A non-visible order button means GlobalLayoutWatcher judged the keyboard open,
				// so this tap only hides the keyboard.
				if (parent.orderButton != null && parent.orderButton.getVisibility() != 0) {
					parent.hideKeyboard();
				} else {
					parent.slideOut();
					if (parent.callBack != null)
						parent.callBack.onEnableOrder();
				}
			}
		} else if (v == parent.orderButton) {
			if (!parent.page.isPopup) {
				if (parent.numberRow != null)
					parent.numberRow.clearFocus();
				if (parent.page.chosenStandard != null) {
					// bindData sets isSelectable when every standard button was disabled. The
					// toast then depends on whether a part id exists.
					if (parent.page.isSelectable) {
						if (!TextUtils.isEmpty(parent.page.chosenStandard.getPartId())) {
							Toast.makeText(parent.page.context, "该场次报名名额已满", 0).show();
						} else {
							Toast.makeText(parent.page.context, "库存不足", 0).show();
						}
					} else if (parent.standardRow != null && parent.standardRow.getGoodsButtons() != null && parent.standardRow.getGoodsButtons().size() == parent.page.buyNum && parent.page.buyNum != 0) {
						Toast.makeText(parent.page.context, "请选择规格", 0).show();
					} else if (TextUtils.isEmpty(parent.page.chosenStandard.getStandardId())) {
						Toast.makeText(parent.page.context, "请选择规格", 0).show();
					} else if (!TextUtils.isEmpty(parent.page.chosenStandard.getNumber())) {
						if (Integer.valueOf(parent.page.chosenStandard.getNumber()) <= 0) {
							Toast.makeText(parent.page.context, "请选择规格", 0).show();
						} else if (parent.page.chosenStandard.getLink() != null && parent.page.chosenStandard.configureLink()) {
							Main.getInstance().openLink(parent.page.chosenStandard.link);
							if (parent.callBack != null)
								parent.callBack.onEnableOrder();
						}
					}
				}
			} else {
				Toast.makeText(parent.getContext(), "不能购买自己的商品", 0).show();
			}
		} else if (v == parent.contentPanel) {
			parent.hideKeyboard();
		}
	}
}
