/*
 * Goes back through the hosting activity, but only when the click came from the points page's back
 * button.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.view.View;

class PointsBackClickListener implements View.OnClickListener {
    final PointsDetail page;

    PointsBackClickListener(PointsDetail detail) {
        page = detail;
    }

    @Override
    public void onClick(View view) {
        if (view == page.backButton) {
            ((Activity) page.getContext()).onBackPressed();
        }
    }
}
