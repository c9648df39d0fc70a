/*
 * Records the reason the user picks in a choice popup by copying that entry of the host page's
 * reasonItems into its selectedReason field.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;

class ChoiceItemClickListener implements ChoicePage.OnChoiceClickListener {
	final ActOrderListPage host;

	ChoiceItemClickListener(ActOrderListPage pHost) {
		host = pHost;
	}

	@Override
	public void onClick(View v, int index) {
		// An index outside reasonItems is ignored, and the earlier selection stays in place.
		if(index >= 0 && index < host.reasonItems.length){
			host.selectedReason = host.reasonItems[index];
		}
	}
}
