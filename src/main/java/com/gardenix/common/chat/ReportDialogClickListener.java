/*
 * Routes clicks on the report dialog's two buttons to its choose listener: the report button
 * confirms and the cancel button cancels.
 */
package com.gardenix.common.chat;

import android.view.View;

class ReportDialogClickListener implements View.OnClickListener
{
    final ReportDialog dialog;

    ReportDialogClickListener(ReportDialog d)
    {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, and clicks are dropped when no choose listener is set.
        if (v == dialog.reportButton) {
            if (dialog.dialogChooseListener != null)
                dialog.dialogChooseListener.onChooseOk();
        } else if (v == dialog.cancelButton) {
            if (dialog.dialogChooseListener != null)
                dialog.dialogChooseListener.onChooseCancel();
        }
    }
}
