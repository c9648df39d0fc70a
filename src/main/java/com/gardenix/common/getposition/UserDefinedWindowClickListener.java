package com.gardenix.common.getposition;

import android.view.View;

/**
 * Hands a click on the navigation button to the listener set on the window, with the window as the
 * clicked view.
 */
class UserDefinedWindowClickListener implements View.OnClickListener {
    final UserDefinedWindow window;

    UserDefinedWindowClickListener(UserDefinedWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (window.clickListener != null) {
            window.clickListener.onClick(window);
        }
    }
}
