package com.gardenix.common.chat;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.common.chat.ChatList.DeletDialog;

/**
 * Forwards a click on the delete dialog to its callBackListener's onClickDelet, and does nothing
 * when no callback is set.
 */
class DeletDialogClickListener implements OnClickListener {
    final DeletDialog dialog;

    DeletDialogClickListener(DeletDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.callBackListener != null) {
            this.dialog.callBackListener.onClickDelet();
        }
    }
}
