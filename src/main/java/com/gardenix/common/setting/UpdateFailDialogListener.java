/*
 * Button listener for the update-failure message. Its click does nothing, so pressing it only
 * closes the dialog.
 */
package com.gardenix.common.setting;

import android.content.DialogInterface;

class UpdateFailDialogListener implements DialogInterface.OnClickListener {
    final UpdateCheckListener parent;

    UpdateFailDialogListener(UpdateCheckListener parentRef) {
        this.parent = parentRef;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
