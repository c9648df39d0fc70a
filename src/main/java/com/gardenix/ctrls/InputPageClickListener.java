/*
 * Routes clicks from the page's negative and positive buttons to the matching page listener,
 * passing the page itself; clicks from any other view, or with no listener set, do nothing.
 */
package com.gardenix.ctrls;

import android.view.View;

class InputPageClickListener implements View.OnClickListener {
	final InputPage page;

	InputPageClickListener(InputPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if(v == page.negativeButton) {
			if(page.negativeListener != null) {
				page.negativeListener.onClick(page);
			}
			return;
		} else if(v == page.positiveButton) {
			if(page.positiveListener != null) {
				page.positiveListener.onClick(page);
			}
			return;
		}
	}
}
