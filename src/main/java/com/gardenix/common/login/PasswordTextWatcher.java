/*
 * Enables InputPasswordPage's submit button with the normal background whenever the confirm field
 * holds text. Otherwise it disables the button, using the disabled background for both selector
 * states.
 */
package com.gardenix.common.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardenix.utils.Utils;

class PasswordTextWatcher implements TextWatcher
{
    final InputPasswordPage    page;
    
    PasswordTextWatcher(InputPasswordPage inputpasswordpage)
    {
        page = inputpasswordpage;
    }
    
    public void afterTextChanged(Editable editable)
    {}
    
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {}
    
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if (page.submitButton != null)
        {
            // Only the confirm field is checked, so an empty first field still enables submit; the
            // mismatch is caught on click by PasswordPageClickListener.
            String confirm = page.confirmInput.getText().toString();
            if (confirm.length() > 0)
            {
                page.submitButton.setEnabled(true);
                page.submitButton.setBackgroundDrawable(Utils.newSelector(page.normalBg, page.disabledBg));
            }
            else
            {
                page.submitButton.setEnabled(false);
                page.submitButton.setBackgroundDrawable(Utils.newSelector(page.disabledBg, page.disabledBg));
            }
        }
    }
}
