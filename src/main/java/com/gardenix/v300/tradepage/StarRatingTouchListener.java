/*
 * Maps a touch on the star bar to a rating by testing the raw screen point against each star's
 * on-screen bounds.
 */
package com.gardenix.v300.tradepage;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.gardenix.Yue.R;

class StarRatingTouchListener implements View.OnTouchListener {
	final StarRatingBar owner;

	StarRatingTouchListener(StarRatingBar r) {
		owner = r;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		for (int i = 0; i < owner.stars.length; ++i) {
			ImageView image = owner.stars[i];
			Rect rect = new Rect();
			// Stars that are not visible on screen are skipped. A hit on star i marks stars 0 to i
			// as rated and the rest as unrated, with rating ending at i + 1; a touch on the third
			// star gives rating 3 and leaves two stars unrated.
			if (image.getGlobalVisibleRect(rect)) {
				if (rect.contains(x, y)) {
					owner.rating = i + 1;
					for (int j = 0; j <= i; ++j) {
						owner.rating = j + 1;
						owner.stars[j].setImageResource(R.drawable.rated_star);
					}
					for (int j = 4; j > i; --j) {
						owner.stars[j].setImageResource(R.drawable.unrated_star);
					}
					// The page rechecks its submit state before the optional callback runs.
					owner.page.refreshSubmitState();
					if (owner.callback != null) {
						owner.callback.OnChangelistener(owner);
					}
				}
			}
		}
		// Consumes every event, so later move events keep arriving.
		return true;
	}
}
