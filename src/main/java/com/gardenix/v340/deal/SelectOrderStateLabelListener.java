/*
 * Click handler for one order-state label. It captures the label's title, subtitle and index at
 * construction and passes them to the view's mSelectLabelListener, skipping the call when none is
 * set.
 */
package com.gardenix.v340.deal;

import android.view.View;

class SelectOrderStateLabelListener implements View.OnClickListener {
    final SelectOrderStateView view;
    private final int index;
    private final String subtitle;
    private final String title;

    SelectOrderStateLabelListener(SelectOrderStateView view, String title, String subtitle, int index) {
        this.view = view;
        this.title = title;
        this.subtitle = subtitle;
        this.index = index;
    }

    public void onClick(View v) {
        if (this.view.mSelectLabelListener != null) {
            this.view.mSelectLabelListener.setTitle(this.title, this.subtitle, this.index);
        }
    }
}
