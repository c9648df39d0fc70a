/*
 * Keeps the login button in step with the password field: it is enabled with a pressable
 * background while the password is non-empty, and disabled with a fixed light background
 * otherwise.
 */
package com.gardenix.common.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardenix.utils.Utils;

class LoginTextWatcher implements TextWatcher
{
    final LoginPage    page;
    
    LoginTextWatcher(LoginPage loginpage)
    {
        page = loginpage;
    }
    
    public void afterTextChanged(Editable editable)
    {}
    
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {}
    
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if (page.loginButton != null)
        {
            // Only the password is read, whichever field fired the event, so an empty phone still
            // enables the button; LoginPageClickListener rejects it on click.
            String password = page.passwordEdit.getText().toString();
            if (password.length() > 0)
            {
                page.loginButton.setEnabled(true);
                // The page's disabledDrawable holds the dark normal look, enabledDrawable the
                // light one shown while disabled.
                page.loginButton.setBackgroundDrawable(Utils.newSelector(page.disabledDrawable, page.enabledDrawable));
            }
            else
            {
                page.loginButton.setEnabled(false);
                page.loginButton.setBackgroundDrawable(Utils.newSelector(page.enabledDrawable, page.enabledDrawable));
            }
        }
    }
}
