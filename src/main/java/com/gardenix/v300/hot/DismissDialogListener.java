/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked, whatever the
 * button.
 */
package com.gardenix.v300.hot;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LocationPage page;

    DismissDialogListener(LocationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
