package com.gardenix.common.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.gardenix.common.chat.ChatList.DeletDialog;

/**
 * Gives touch feedback on the dialog's delete button: a translucent dark background on press,
 * cleared again on release. Other actions leave the background unchanged.
 */
class DeletDialogTouchListener implements OnTouchListener {
    final DeletDialog dialog;

    DeletDialogTouchListener(DeletDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.dialog.deleteButton.setBackgroundColor(0x33000000);
                break;

            case MotionEvent.ACTION_UP:
                this.dialog.deleteButton.setBackgroundColor(0x00000000);
                break;
        }
        // Returning false leaves the touch unconsumed, so the button's click listener still
        // receives the tap.
        return false;
    }
}
