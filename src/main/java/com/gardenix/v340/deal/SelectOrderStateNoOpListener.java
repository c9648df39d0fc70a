/*
 * Click listener tied to a SelectOrderStateView; its onClick does nothing with the click.
 */
package com.gardenix.v340.deal;

import android.view.View;

class SelectOrderStateNoOpListener implements View.OnClickListener {
    final SelectOrderStateView view;

    SelectOrderStateNoOpListener(SelectOrderStateView view) {
        this.view = view;
    }

    public void onClick(View v) {
    }
}
