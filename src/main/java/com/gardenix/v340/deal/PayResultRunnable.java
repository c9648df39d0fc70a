/*
 * Handles the result of a repay request on the thread that runs it: closes the owner's progress
 * dialog, then opens the order's pay link on success or shows a toast otherwise.
 */
package com.gardenix.v340.deal;

import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class PayResultRunnable implements Runnable {
    final RepayOrderTask holder;
    private final PageDataInfo.ResultMessage result;

    PayResultRunnable(RepayOrderTask taskholder, PageDataInfo.ResultMessage resultmessage) {
        super();
        holder = taskholder;
        result = resultmessage;
    }

    @Override
    public void run() {
        String errMsg = null;
        boolean success = false;
        // The dialog is closed and nulled before the result is checked, so it goes away on
        // success, failure or a null result alike.
        if (holder.page.owner.progressDialog != null) {
            holder.page.owner.progressDialog.dismiss();
            holder.page.owner.progressDialog = null;
        }

        if (result != null) {
            errMsg = result.msg;
            if (result.code == 1) {
                Main.getInstance().openLink(holder.page.orderInfo.payLink);
                success = true;
            }
        }

        // A null result or any code but 1 lands here, e.g. code 0 with a null msg shows the
        // default failure text as a long toast.
        if (!success) {
            if (errMsg == null) {
                errMsg = "支付失败！";
            }
            Toast.makeText(holder.page.getContext(), errMsg, 1).show();
        }
    }
}
