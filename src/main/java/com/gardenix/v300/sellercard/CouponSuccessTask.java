/*
 * Applies a successful coupon claim on the owner's handler. When the refreshed list info is
 * present, it updates the panel, notifies the page's receive listener if one is set, and hides the
 * status tips.
 */
package com.gardenix.v300.sellercard;

import android.text.TextUtils;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;

class CouponSuccessTask implements Runnable {
    final CouponFetchTask task;
    private final PageDataInfo.CouponPageInfo info;
    private final PageDataInfo.ResultMessage message;

    CouponSuccessTask(CouponFetchTask task, PageDataInfo.CouponPageInfo info, PageDataInfo.ResultMessage message) {
        this.task = task;
        this.info = info;
        this.message = message;
    }

    @Override
    public void run() {
        if (null != info) {
            task.owner.setCouponData(info);
            if (null != task.owner.page.receiveListener) {
                task.owner.page.receiveListener.onReceived(info);
            }
            task.owner.statusTips.hide();
        }
        // The toast is shown even when info is null, using the server message or a fixed success
        // text. Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(
                task.owner.getContext(),
                !TextUtils.isEmpty(message.msg) ? message.msg : "领取成功", 0
        ).show();
    }
}
