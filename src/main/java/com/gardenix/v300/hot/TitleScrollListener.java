/*
 * Drives a pinned section title on the location page as the list scrolls. It picks the section
 * heading the title shows from the scroll position t, and slides the title up by a negative offset
 * as the next heading approaches. The offset field carries over between calls, so a branch that
 * does not set it reuses the last value.
 */
package com.gardenix.v300.hot;

import com.gardenix.v300.card.ScrollView.OnScrollChangedListener;

class TitleScrollListener implements OnScrollChangedListener {
	final LocationPage page;
	
	private int offset;
	
	TitleScrollListener(LocationPage page) {
		this.page = page;
	}
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
    	// Between the current-city label and the opened-city heading, the title starts moving only
    	// once t has come close enough to that heading.
    	if (t > page.currentCityLabel.getTop() && t < page.openedCityTitle.getTop()) {
    		if (t >= page.openedCityTitle.getTop() - page.currentCityLabel.getBottom()) {
	    		// For example, with the opened-city heading at 400, a title height of 50 and t at
	    		// 360, offset is 400 - 50 - 360 = -10, so the title is pushed up 10 pixels.
	    		offset = page.openedCityTitle.getTop() - page.locateTitle.getHeight() - t;
	    		if (page.locateTitle.getText() != page.currentCityLabel.getText()) {
    				page.locateTitle.setText(page.currentCityLabel.getText());
    			}
	    		if (offset < -page.locateTitle.getHeight()) {
	    			offset = 0;
	    			if (page.locateTitle.getText() != page.openedCityTitle.getText()) {
	    				page.locateTitle.setText(page.openedCityTitle.getText());
	    			}
	    		}
    		}
    	} else if (t >= page.openedCityTitle.getTop() && t < page.otherCityList.getTop() - page.locateTitle.getHeight()) {
    		if (page.locateTitle.getText() != page.openedCityTitle.getText()) {
    			page.locateTitle.setText(page.openedCityTitle.getText());
    			offset = 0;
    		}
    		if (oldt > t) {
    			offset = 0;
    		}
    	} else if (t > page.otherCityList.getTop() - page.locateTitle.getHeight()) {
    		// For example, with the other-cities list at 900 and a title height of 50, t at 870
    		// gives -20 and pushes the opened-city title up. t at 910 gives -60, which is past a
    		// full title height, so the offset resets and the other-locations heading is shown.
    		offset = page.otherCityList.getTop() - t - page.locateTitle.getHeight();
    		if (offset < -page.locateTitle.getHeight()) {
    			offset = 0;
    			if (page.locateTitle.getText() != page.otherLocationsTitle.getText()) {
    				page.locateTitle.setText(page.otherLocationsTitle.getText());
    			}
    		} else {
    			if (page.locateTitle.getText() != page.openedCityTitle.getText()) {
    				page.locateTitle.setText(page.openedCityTitle.getText());
    			}
    		}
    	} 
    	// Within one row of the current-city label, this overrides every branch above and shows
    	// the current-city heading unmoved.
    	if (t < page.currentCityLabel.getTop() + LocationPage.rowHeight) {
    		offset = 0;
    		if (page.locateTitle.getText() != page.currentCityLabel.getText()) {
				page.locateTitle.setText(page.currentCityLabel.getText());
			}
    	}
    	// The offset is applied on every scroll event, including one that changed neither the text
    	// nor the offset.
    	page.locateTitle.setTranslationY(offset);
	}
}
