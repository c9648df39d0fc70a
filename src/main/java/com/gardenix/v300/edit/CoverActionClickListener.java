/*
 * Click handler that asks the view's CoverAndWorkItem to open the works upload flow, using the
 * view's context.
 */
package com.gardenix.v300.edit;

import android.view.View;

class CoverActionClickListener implements View.OnClickListener {

    final CoverActionView view;

    CoverActionClickListener(CoverActionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.item.openWorksUpload(view.getContext());
    }
}
