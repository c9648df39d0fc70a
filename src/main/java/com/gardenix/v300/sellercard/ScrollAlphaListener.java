/*
 * Fades the detail page's top bar as the main scroll view moves, and switches between a main and
 * an alternate set of three header buttons.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Color;

import com.gardenix.utils.Utils;
import com.gardenix.v300.card.ScrollView.OnScrollChangedListener;

class ScrollAlphaListener implements OnScrollChangedListener{
	final ServiceDetailPage page;
	ScrollAlphaListener(ServiceDetailPage page){
		this.page = page;
	}
	@Override
	public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// Reads the offset from the page's scroll view rather than from the callback arguments;
		// the fade range is the header image height minus Utils.getRealPixel2(250).
		int currentTop = page.mainScrollView.getScrollY();
		int totalScrollHeight = page.headerImageView.getHeight() - Utils.getRealPixel2(250);
		// Beyond the range, the bar and the alternate buttons are fully opaque.
		if(currentTop > totalScrollHeight){
			page.topSpacer.setBackgroundColor(Color.argb(255, 250, 250, 250));
			page.bottomDivider.setBackgroundColor(Color.argb(255, 204, 204, 204));
			page.firstAltButton.setAlpha(255);
			page.secondAltButton.setAlpha(255);
			page.thirdAltButton.setAlpha(255);
		}else{
			// Example: a range of 500 and an offset of 100 give alpha 255 * 100 / 500 = 51. Being
			// below the halfway point of 250, the main button set shows with alpha 2 * (255 - 51)
			// = 408.
			int alpha = (255 * currentTop / totalScrollHeight);

			page.topSpacer.setBackgroundColor(Color.argb(alpha, 250, 250, 250));
			page.bottomDivider.setBackgroundColor(Color.argb(alpha, 204, 204, 204));
			if(currentTop < totalScrollHeight / 2){
				int transprent = 255 - alpha;
				page.setActionButtonsVisible(true);
				page.firstButton.setAlpha(2 * transprent);
				page.secondButton.setAlpha(2 * transprent);
				page.thirdButton.setAlpha(2 * transprent);
			}else{
				int altTransprent = 0;
				if(scrollY > oldScrollY) altTransprent = Math.abs(255 - 2 * alpha);
				else altTransprent = Math.abs(2 * alpha - 255);
				
				page.setActionButtonsVisible(false);
				page.firstAltButton.setAlpha(altTransprent);
				page.secondAltButton.setAlpha(altTransprent);
				page.thirdAltButton.setAlpha(altTransprent);
			}
		}
	}
}
