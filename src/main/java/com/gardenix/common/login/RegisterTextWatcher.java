/*
 * Re-evaluates the register button after each text change: it is enabled with a grey normal and
 * light pressed background only when the agreement is checked and the code field is non-empty, and
 * otherwise disabled and light in both states.
 */
package com.gardenix.common.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardenix.utils.Utils;

class RegisterTextWatcher implements TextWatcher {
    final RegisterPage page;

    RegisterTextWatcher(RegisterPage page) {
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
        if (page.registerButton != null) {
            // The phone field is not part of this rule; the register click itself rejects an empty
            // phone.
            if (page.isAgreementChecked()
                    && page.codeEdit.getText().toString().length() > 0) {
                page.registerButton.setEnabled(true);
                page.registerButton.setBackgroundDrawable(Utils.newSelector(page.grayDrawable, page.lightGrayDrawable));
            }
            else{
                page.registerButton.setEnabled(false);
                page.registerButton.setBackgroundDrawable(Utils.newSelector(page.lightGrayDrawable, page.lightGrayDrawable));
            }
        }
    }
}
