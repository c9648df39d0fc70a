/*
 * Dismisses the coupon panel when its close button is clicked; clicks are ignored once the page's
 * closed flag is set.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final CouponPanel owner;

    PopupClickListener(CouponPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if ((view == owner.closeButton) && (!owner.page.closed)) {
            owner.dismiss();
        }
    }
}
