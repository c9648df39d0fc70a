/*
 * Dismisses the WeChat-login progress dialog when the user presses or long-presses Home, reaching
 * the dialog through the LoginPageClickListener that registered this listener.
 */
package com.gardenix.common.login;

import com.gardenix.Yue.wxapi.WXCallback;
import com.gardenix.framework.HomeWatcher;

class HomePressListener implements HomeWatcher.OnHomePressedListener
{
    final LoginPageClickListener    parent;
    
    HomePressListener(LoginPageClickListener loginpagelistener)
    {
        parent = loginpagelistener;
    }
    
    public void onHomeLongPressed()
    {
        // The null check makes repeated presses harmless: once the dialog is cleared, later Home
        // events skip both the dismissal and the WXCallback.removeAllListener call.
        if (parent.page.progressDialog != null)
        {
        	parent.page.progressDialog.dismiss();
        	parent.page.progressDialog = null;
            WXCallback.removeAllListener();
        }
    }
    
    public void onHomePressed()
    {
        if (parent.page.progressDialog != null)
        {
        	parent.page.progressDialog.dismiss();
        	parent.page.progressDialog = null;
            WXCallback.removeAllListener();
        }
    }
}
