/*
 * Cancel button of the delete confirmation: it only closes the dialog and leaves the photo list
 * and URLs untouched.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class DeleteCancelListener implements View.OnClickListener {
    final BuyerShowPhotoView photoItem;
    private final AlertPage dialog;

    DeleteCancelListener(BuyerShowPhotoView photoItem, AlertPage dialog) {
        this.photoItem = photoItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(dialog);
    }
}
