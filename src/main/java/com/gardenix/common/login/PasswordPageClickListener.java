/*
 * Handles InputPasswordPage's back and submit buttons. Submit passes the password to the page's
 * listener only when both entries match exactly and the page's checkPassword accepts it.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

class PasswordPageClickListener implements View.OnClickListener
{
    final InputPasswordPage    page;
    
    PasswordPageClickListener(InputPasswordPage inputpasswordpage)
    {
        page = inputpasswordpage;
    }
    
    public void onClick(View v)
    {
        if (v == page.backButton)
        {
            ((Activity) page.getContext()).onBackPressed();
        }
        else if (v == page.submitButton)
        {
            final String password = page.passwordInput.getText().toString();
            String afterPass = page.confirmInput.getText().toString();
            // The comparison is exact and case-sensitive, so "Abc1" and "abc1" count as a mismatch
            // and show the toast; a failing checkPassword produces no message here.
            if (password.equals(afterPass))
            {
                if (page.checkPassword(password))
                {
                    if (page.listener != null)
                        page.listener.onGetPass(password);
                }
            }
            else
            {
                Toast mToast = Toast.makeText(page.getContext(), "两次输入的密码不一致！", Toast.LENGTH_SHORT);
                mToast.setGravity(128, 0, 0);
                mToast.show();
            }
        }
    }
}
