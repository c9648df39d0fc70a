/*
 * Infers from each layout pass whether the soft keyboard covers the choose view. While it does,
 * the order button is hidden. Once it clears, the button comes back and an empty or zero quantity
 * is reset to 1.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.gardenix.utils.Utils;

class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
	final StandardChooseView parent;

    GlobalLayoutWatcher(StandardChooseView standardchooseview) {
    	super();
		parent = standardchooseview;
	}
	
	public void onGlobalLayout() {
		Rect rect = new Rect();
		parent.getLocalVisibleRect(rect);
		// a visible area below 70% of the screen means the soft keyboard is up
		if ((double)rect.height() < Utils.getScreenH() * 0.69999999999999996D) {
			parent.orderButton.setVisibility(View.GONE);
		} else {
			parent.orderButton.setVisibility(View.VISIBLE);
			if (parent.numberRow != null) {
				String s = parent.numberRow.getQuantityText();
				// A lone "0" or an empty text becomes "1", loses focus and shows a short toast. A
				// null text is left alone.
				if (!TextUtils.isEmpty(s)) {
					if (s.length() == 1 && s.equals("0")) {
						parent.numberRow.setQuantityText("1");
						parent.numberRow.clearFocus();
						Toast.makeText(parent.page.context, "超出数量范围", 0).show();
					}
				} else if (s != null && (s.length() == 0 || s.equals(""))) {
					parent.numberRow.setQuantityText("1");
					parent.numberRow.clearFocus();
					Toast.makeText(parent.page.context, "超出数量范围", 0).show();
				}
			}
		}
	}
}
