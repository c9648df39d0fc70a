/*
 * Keeps the binding page's phone controls in step with the phone input: a non-empty phone shows
 * the clear button and enables the confirm button, and an empty one hides and disables them.
 */
package com.gardenix.common.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.gardenix.utils.Utils;

class BindingPhoneTextWatcher implements TextWatcher {
    final BindingPhonePage page;

    BindingPhoneTextWatcher(BindingPhonePage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing is touched while confirmButton is null, including the clear button.
        if (page.confirmButton != null) {
            // Reads phoneInput rather than s; the disabled state uses the disabled drawable for
            // both selector states, so a press shows no change.
            if (page.phoneInput.getText().toString().length() > 0) {
                page.clearButton.setVisibility(View.VISIBLE);
                page.confirmButton.setEnabled(true);
                page.confirmButton.setBackgroundDrawable(Utils.newSelector(page.enabledBackground, page.disabledBackground));
            } else {
                page.clearButton.setVisibility(View.GONE);
                page.confirmButton.setEnabled(false);
                page.confirmButton.setBackgroundDrawable(Utils.newSelector(page.disabledBackground, page.disabledBackground));
            }
        }
    }
}
