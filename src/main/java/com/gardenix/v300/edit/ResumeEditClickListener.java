/*
 * Tapping the resume box focuses its text field, then toggles the soft keyboard. Focus comes first
 * so the keyboard targets this field. With HIDE_NOT_ALWAYS, a keyboard already shown hides on the
 * toggle unless it was forced open.
 */
package com.gardenix.v300.edit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ResumeEditClickListener implements View.OnClickListener {

    final ResumeEditView view;

    ResumeEditClickListener(ResumeEditView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
