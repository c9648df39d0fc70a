package com.gardenix.v300.edit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the count under the text in step with it, e.g. "12/140".
 */
class ResumeEditTextWatcher implements TextWatcher {

    final ResumeEditView view;

    ResumeEditTextWatcher(ResumeEditView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.countView.setText(s.length() + "/" + view.maxLength);
    }
}
