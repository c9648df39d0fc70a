package com.gardenix.common.getposition;

import com.gardenix.v300.sellercard.HandlerHelper;

/**
 * Handler of PositionPage; it runs the page's posted runnables while the page is open.
 */
class PositionHandler extends HandlerHelper {
    PositionHandler(PositionPage page, Object referent) {
        super(referent);
    }
}
