/*
 * Fades the title bar background in as the page scrolls over the image banner. Over the same range
 * it fades out the back, follow and share buttons and then fades in the collect, cart and unfav
 * buttons.
 */
package com.gardenix.v330.actlist;

import android.graphics.Color;

import com.gardenix.utils.Utils;
import com.gardenix.v300.card.ScrollView;

class TitleBarScrollListener implements ScrollView.OnScrollChangedListener {
	final ActivityDetailPage page;

	TitleBarScrollListener(ActivityDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		int scrollY = page.pageScrollView.getScrollY();
		// maxH is the banner height minus 100 scaled pixels; beyond it the bar and the second
		// button set are fully opaque.
		int maxH = page.imageBanner.getHeight() - Utils.getRealPixel2(100);
		if (scrollY > maxH) {
			page.topSpacer.setBackgroundColor(Color.argb(255, 250, 250, 250));
			page.bottomDivider.setBackgroundColor(Color.argb(255, 204, 204, 204));
			page.collectButton.setAlpha(255);
			page.cartButton.setAlpha(255);
			page.unfavButton.setAlpha(255);
		} else {
			// Multiplying before dividing keeps precision: maxH 400 and scrollY 100 give alpha 63.
			int alpha = 255 * scrollY / maxH;

			page.topSpacer.setBackgroundColor(Color.argb(alpha, 250, 250, 250));
			page.bottomDivider.setBackgroundColor(Color.argb(alpha, 204, 204, 204));
			// In the first half of the range the first button set is shown, fading out as alpha
			// rises.
			if(scrollY < maxH / 2){
				page.setActionButtonsVisible(true);
				page.backButton.setAlpha((255 - alpha) * 2);
				page.followButton.setAlpha((255 - alpha) * 2);
				page.shareButton.setAlpha((255 - alpha) * 2);
			} else {
				if(t > oldt){
					// In the second half the value rises from near 0 at the midpoint to 255 at
					// maxH. For example, maxH 400 and scrollY 300 give alpha 191, then |255 - 382|
					// = 127.
					alpha = Math.abs(255 - (alpha << 1));
				}else{
					alpha = Math.abs((alpha << 1) - 255);
				}
				page.setActionButtonsVisible(false);
				page.collectButton.setAlpha(alpha);
				page.cartButton.setAlpha(alpha);
				page.unfavButton.setAlpha(alpha);
			}
		}
	}
}
