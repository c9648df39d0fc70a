/*
 * Closes the share page's dialog when the watched view is clicked, and does nothing while that
 * dialog is null.
 */
package com.gardenix.common.share;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareQrView qrView;

    DismissClickListener(ShareQrView view) {
        this.qrView = view;
    }

    @Override
    public void onClick(View view) {
        if(this.qrView.sharePage.dialog != null) {
            this.qrView.sharePage.dialog.dismiss();
        }

    }
}
