/*
 * Button listener for the no-update message. Its click does nothing, so pressing it only closes
 * the dialog.
 */
package com.gardenix.common.setting;

import android.content.DialogInterface;

class UpdateLatestDialogListener implements DialogInterface.OnClickListener {
    final UpdateCheckListener parent;

    UpdateLatestDialogListener(UpdateCheckListener parentRef) {
        this.parent = parentRef;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
