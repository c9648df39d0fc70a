/*
 * Handles three buttons on the property chooser. Close plays the panel's exit animation and leaves
 * through a delayed back press, while plus and minus change the quantity and show it in
 * quantityText.
 */
package com.gardenix.v300.sellercard;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class PropertyChooseClickListener implements View.OnClickListener {
	final PropertyChoosePage owner;

	PropertyChooseClickListener(PropertyChoosePage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(v == owner.closeButton) {
			owner.startPanelAnimation(false);
			owner.animatedLayout.setVisibility(View.GONE);
			// The back press is posted 400 ms later on the main looper, which gives the panel
			// animation time to run before the page goes away.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new BackPressRunnable(this), 400);
			
		}else if(v == owner.increaseButton) {
			owner.quantity = owner.quantity + 1;
			owner.quantityText.setText(new StringBuilder().append(owner.quantity).toString());
			
		}else if(v == owner.decreaseButton) {
			// Minus never takes the quantity below zero.
			if(owner.quantity > 0) {
				owner.quantity--;
				owner.quantityText.setText(new StringBuilder().append(owner.quantity).toString());
			}
		}
	}
}
