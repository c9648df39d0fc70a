/*
 * Reports the verification-code result as a toast, preferring the server's message over the
 * default texts. On success it starts the page's resend timer; otherwise it resets the get-code
 * button text and sets autoFetchPending.
 */
package com.gardenix.common.login;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class VerityCodeResultHandler implements Runnable
{
    final VerityCodeFetcher             parent;
    private final PageDataInfo.ResultMessage    message;
    
    VerityCodeResultHandler(VerityCodeFetcher veritycodefetcher, PageDataInfo.ResultMessage resultmessage)
    {
        parent = veritycodefetcher;
        message = resultmessage;
    }
    
    public void run()
    {
        // A null message is treated as a network failure and gets its own text.
        if (message != null)
        {
            String toastText = "获取验证码失败";
            if (message.code == PageDataInfo.ResultMessage.CODE_SUCCESS)
            {
                toastText = "验证码发送成功";
                // On success an empty server message keeps the default success text.
                if (message.msg != null && message.msg.length() > 0)
                    toastText = message.msg;
            }
            else
            {
                if (message.msg != null && message.msg.length() > 0)
                    toastText = message.msg;
            }
            Toast mToast = Toast.makeText(parent.page.getContext(), toastText, Toast.LENGTH_SHORT);
            mToast.setGravity(128, 0, 0);
            mToast.show();
        }
        else
        {
            Toast mToast = Toast.makeText(parent.page.getContext(), "获取验证码失败，网络异常", Toast.LENGTH_SHORT);
            mToast.setGravity(128, 0, 0);
            mToast.show();
        }
        // Any code other than CODE_SUCCESS, and a null response, restores the button text instead
        // of starting the countdown.
        if (message != null && message.code == PageDataInfo.ResultMessage.CODE_SUCCESS)
            parent.page.resendTimer.start();
        else
        {
            parent.page.getCodeButton.setText("重新获取");
            parent.page.autoFetchPending = true;
        }
    }
}
