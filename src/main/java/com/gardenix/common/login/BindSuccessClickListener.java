/*
 * Handles the confirm button of the bind-success dialog that LoginResultHandler shows: it pops two
 * popup pages off Main's page stack, then dismisses the dialog.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertDialog;

class BindSuccessClickListener implements View.OnClickListener
{
    final LoginResultHandler    parent;
    private final AlertDialog   dialog;
    
    BindSuccessClickListener(LoginResultHandler loginresulthandler, AlertDialog alertdialog)
    {
        parent = loginresulthandler;
        dialog = alertdialog;
    }
    
    public void onClick(View v)
    {
        Main.getInstance().popPopupPage(2);
        dialog.dismiss();
    }
}
