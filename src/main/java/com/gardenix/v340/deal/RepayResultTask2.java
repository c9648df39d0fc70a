package com.gardenix.v340.deal;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.torsator.sdk.TorsaTor;

/**
 * Main-thread handling of the repay reply. It always closes the pay dialog first, then opens a
 * link, starts TorsaTor, or shows an error.
 */
class RepayResultTask2 implements Runnable
{
    final RepayRequest task;

    private final ResultMessage result;

    RepayResultTask2(RepayRequest task, ResultMessage result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        boolean isOpened = false;
        String message = null;
        // Nulled after dismiss so a second reply does not dismiss it twice.
        if (task.page.payDialog != null) {
            task.page.payDialog.dismiss();
            task.page.payDialog = null;
        }
        if (result != null) {
            message = result.msg;
            if (result.code == 1) {
                // Code 1 counts as handled even when there is no link to open.
                if (result.link != null) {
                    Main.getInstance().openLink(result.link);
                }
                isOpened = true;
            } else if (result != null && result.code == 2 && result.link != null) {
                // For code 2 the link's url field is passed to TorsaTor as the pay sign.
                String sign = result.link.url;
                // The cast needs the page's context to be an Activity, or it throws.
                TorsaTor.startPay((Activity) task.page.getContext(), sign, new PayFinishCallback(this));
                task.page.loadingBar.setVisibility(View.GONE);
                isOpened = true;
            }
        }

        // Only unhandled replies toast, and an empty server message is still shown as is.
        if (!isOpened) {
            if (message == null)
                message = "支付失败！";
            Toast.makeText(task.page.getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
