/*
 * Receives the WeChat authorization result and closes the progress dialog started in
 * LoginPageClickListener. It then passes the second argument on to LoginPage.loginWithWxCode.
 */
package com.gardenix.common.login;

import android.widget.Toast;

class WXLoginCallback implements WXLogin.WXLoginListener
{
    final LoginPageClickListener    parent;
    
    WXLoginCallback(LoginPageClickListener loginpagelistener)
    {
        parent = loginpagelistener;
    }
    
    public void onCallback(String s, String s1)
    {
        if (parent.page.progressDialog != null)
        {
        	parent.page.progressDialog.dismiss();
        	parent.page.progressDialog = null;
        }
        // A null second argument means failure; the first argument is then shown as the error text
        // when present, or a default message otherwise.
        if (s1 == null)
        {
            String errorT = "微信登录失败";
            if (s != null)
                errorT = s;
            Toast.makeText(parent.page.getContext(), errorT, Toast.LENGTH_SHORT).show();
        }
        else
            parent.page.loginWithWxCode(s1);
    }
}
