/*
 * Save action for the resume editor. When both a result listener and an input view exist, it
 * passes the current text on, hides the keyboard and closes the page popup. Empty text is passed
 * on as is. If either is missing, the click does nothing.
 */
package com.gardenix.v300.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class ResumeSaveListener implements View.OnClickListener {

    final ResumePage page;

    ResumeSaveListener(ResumePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if(page.resultListener != null && page.inputView != null) {
            page.resultListener.onResult(page.inputView.getText());
            Utils.hideInput((Activity) page.getContext());
            Main.getInstance().closePopupPage(page);
        }
    }
}
