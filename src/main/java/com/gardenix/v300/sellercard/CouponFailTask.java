/*
 * Runs on the panel's handler when a coupon request answers with a non-success code. It hides the
 * status tips and shows a short toast with the server message, or a fixed fallback text when that
 * message is empty.
 */
package com.gardenix.v300.sellercard;

import android.text.TextUtils;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;

class CouponFailTask implements Runnable {
    private final PageDataInfo.ResultMessage message;
    final CouponFetchTask task;

    CouponFailTask(CouponFetchTask task, PageDataInfo.ResultMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.owner.statusTips.hide();
        Toast.makeText(task.owner.getContext(), !TextUtils.isEmpty(message.msg) ? message.msg : "领取失败", 0).show();
    }
}
