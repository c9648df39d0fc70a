/*
 * Reacts to a picked standard. It bounds and clamps the quantity row to that standard's stock,
 * updates the price and selected-name texts, and reports the choice to the callback. It also
 * records the choice in page.chosenStandard and shows the promotion row only when all its texts
 * exist.
 */
package com.gardenix.v300.sellercard;

import android.text.TextUtils;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;

class StandardSelectedHandler implements StandardChoosePage.OnStandardSelectedListener {
	final StandardChooseView parent;

    StandardSelectedHandler(StandardChooseView standardchooseview) {
    	super();
		parent = standardchooseview;
	}
	
	public void onSelected(GoodsInfo goodsinfo) {
		String s = null;
		if (goodsinfo != null) {
			String s1;
			if (parent.numberRow != null && !TextUtils.isEmpty(goodsinfo.stock)) {
				int i = Integer.valueOf(goodsinfo.stock).intValue();
				// The promotion stock becomes the second limit, or -1 when there is none.
				if (!TextUtils.isEmpty(goodsinfo.promotionStock)) {
					int j = Integer.valueOf(goodsinfo.promotionStock).intValue();
					parent.numberRow.setQuantityLimit(i, j);
				} else {
					parent.numberRow.setQuantityLimit(i, -1);
				}
				if (!TextUtils.isEmpty(parent.numberRow.getQuantityText())) {
					int k = Integer.valueOf(parent.numberRow.getQuantityText()).intValue();
					// Example: with stock 5 and a typed quantity of 8, the text becomes "5".
					if (k >= i) {
						parent.numberRow.setQuantityText(goodsinfo.stock);
					} else if (parent.numberRow.getQuantity() == k && k == 1) {
						parent.numberRow.setPlusEnabled(false);
					} else {
						parent.numberRow.setPlusEnabled(true);
					}
				}
			}
			if (!TextUtils.isEmpty(goodsinfo.price)) 
				parent.priceText.setText(goodsinfo.price);
			if (!TextUtils.isEmpty(goodsinfo.goodsName)) {
				parent.hintText.setText((new StringBuilder()).append("已选择：").append(goodsinfo.goodsName).toString());
				if (parent.callBack != null) {
					s1 = goodsinfo.goodsName;
					String s2 = null;
					if (parent.numberRow != null)
						s2 = parent.numberRow.getQuantityText();
					parent.callBack.callback(s1, s2);
				}
			}
			// onSaveStandard gets only the goods id and the quantity, with the first two arguments
			// null. Both values are then copied into page.chosenStandard, which must be non-null
			// whenever a callback is set.
			if (parent.callBack != null) {
				String s2 = null;
				s1 = null;
				String s3 = goodsinfo.goodsId;
				if (parent.numberRow != null)
					s = parent.numberRow.getQuantityText();
				parent.callBack.onSaveStandard(s2, s1, s3, s);
				parent.page.chosenStandard.standardId = goodsinfo.goodsId;
				s1 = null;
				if (parent.numberRow != null)
					s1 = parent.numberRow.getQuantityText();
				parent.page.chosenStandard.number = s1;
			}
			// If any of the three strings is empty, the row is hidden, which clears a promotion
			// left from an earlier selection.
			if (!TextUtils.isEmpty(goodsinfo.promotionTitle) && !TextUtils.isEmpty(goodsinfo.promotionStr) && !TextUtils.isEmpty(goodsinfo.discountStr)) {
				parent.promotionRow.setVisibility(View.VISIBLE);
				parent.promotionRow.setPriceTexts(goodsinfo.promotionTitle, goodsinfo.promotionStr, goodsinfo.discountStr);
			} else {
				parent.promotionRow.setVisibility(View.GONE);
			}
		}
	}
}
