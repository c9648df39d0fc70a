/*
 * Makes the spec buttons act as a single choice: the tapped LineEdgingButton gets a filled
 * highlight with white text, and every other one goes back to a white fill with dark text.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;

class PropertyOptionClickListener implements View.OnClickListener {
	final PropertyChoosePage owner;

	PropertyOptionClickListener(PropertyChoosePage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(v instanceof LineEdgingButton) {
			for(int i = 0; i < owner.specFlowLayout.getChildCount(); i++) {
				if(owner.specFlowLayout.getChildAt(i) instanceof LineEdgingButton) {
					if(owner.specFlowLayout.getChildAt(i) == v) {
						((LineEdgingButton)owner.specFlowLayout.getChildAt(i)).setInsideColor(0xffff6a6e);
						((LineEdgingButton)owner.specFlowLayout.getChildAt(i)).setTextColor(0xffffffff, 0xffffffff);
						
						// Copies the chosen button's label into the selection summary.
						owner.selectedText.setText(((LineEdgingButton)owner.specFlowLayout.getChildAt(i)).getText());
						
						// The price changes only when there is more than one property item. The
						// child index i is also used as the index into propertyItems, so the
						// layout's children and that list must match one to one.
						if(owner.propertyItems.size() > 1)
							owner.priceText.setText(((PageDataInfo.GoodsInfo) owner.propertyItems.get(i)).price);
					}else {
						((LineEdgingButton)owner.specFlowLayout.getChildAt(i)).setInsideColor(0xffffffff);
						((LineEdgingButton)owner.specFlowLayout.getChildAt(i)).setTextColor(0xff333333, 0xff333333);
					}
				}
			}
		}
		
	}
}
