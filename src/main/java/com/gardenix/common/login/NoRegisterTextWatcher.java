/*
 * Re-evaluates the bind button whenever watched text changes: it is enabled with the dark
 * background only when the code and password fields are both non-empty and page.agreed is true,
 * and otherwise disabled with the light background.
 */
package com.gardenix.common.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardenix.utils.Utils;

class NoRegisterTextWatcher implements TextWatcher {
    final NoRegisterBindingPage page;

    NoRegisterTextWatcher(NoRegisterBindingPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The same rule appears in NoRegisterTextWatcher2 and in the checkbox branch of
        // NoRegisterClickListener, so the three must change together; a null bindButton skips the
        // check entirely.
        if (page.bindButton != null) {
            if (page.codeEdit
                    .getText().toString().length() > 0 && page.passwordEdit
                    .getText().toString().length() > 0 && page.agreed) {
                page.bindButton.setEnabled(true);
                page.bindButton.setBackgroundDrawable(Utils.newSelector(page.darkBackground, page.darkBackground));
            }
            else{
                page.bindButton.setEnabled(false);
                page.bindButton.setBackgroundDrawable(Utils.newSelector(page.lightBackground, page.lightBackground));
            }
        }
    }
}
