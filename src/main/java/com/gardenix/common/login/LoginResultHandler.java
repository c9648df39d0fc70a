/*
 * Applies a server login result to the page held by VerifyCodeTask. It closes the progress dialog,
 * then on success stores the session and notifies Main. It then shows a bind-success dialog or
 * opens a returned link. On failure it shows a toast with the server's message or a default text.
 */
package com.gardenix.common.login;

import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.NoReplyReminder;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class LoginResultHandler implements Runnable
{
    final VerifyCodeTask                    page;
    private final PageDataInfo.LoginInfo    info;
    
    LoginResultHandler(VerifyCodeTask verifycodetask, PageDataInfo.LoginInfo logininfo)
    {
        this.page = verifycodetask;
        this.info = logininfo;
    }
    
    public void run()
    {
        if (page.page.progressDialog != null)
        {
        	page.page.progressDialog.dismiss();
        	page.page.progressDialog = null;
        }
        // Any code of 1 or more counts as success; a null result falls through to the error
        // branch.
        if (info != null && info.code >= 1)
        {
            // Credentials are saved only when user id, token and refresh token are all non-empty,
            // yet the finish event below is sent on every success either way.
            if (info.userId != null && info.userId.length() > 0
                    && info.token != null && info.token.length() > 0 
                    && info.refreshToken != null && info.refreshToken.length() > 0)
            {
            	page.page.setLoginConfig(info);
            	NoReplyReminder.clearAllSendTime();
            	Main.getInstance().onLogin();
            }
            
            Event.sendEvent(EventId.LOGIN_CHANAGE_FINISH);
            
            if (info.tips != null && info.tips.length() > 0)
            {
            	AlertDialog dialog = new AlertDialog(page.page.getContext());
            	dialog.setPriceText("绑定成功", info.tips);
            	// Tips take precedence over a link: when both are present, only the dialog is
            	// shown and the link is never opened.
            	dialog.setPositiveButton("确认", new BindSuccessClickListener(this, dialog));
            	dialog.setCanceledOnTouchOutside(false);
            	dialog.show();
            }
            else if (info.link != null)
            {
            	Main.getInstance().popPopupPage(2);
                Main.getInstance().openLink(info.link);
            }
        }
        else
        {
            // Default text, used when the result is null or carries no message.
            String errorT = "操作出错";
            if (info != null)
            {
            	if (info.msg != null && info.msg.length() > 0)
            	    errorT = info.msg;
            }
            Toast.makeText(page.page.getContext(), "" + errorT, Toast.LENGTH_SHORT).show();
        }
    }

}
