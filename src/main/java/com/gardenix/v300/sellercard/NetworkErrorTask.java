/*
 * Posted when the coupon request returns null: hides the status tips and shows a short
 * network-error toast.
 */
package com.gardenix.v300.sellercard;

import android.widget.Toast;

class NetworkErrorTask implements Runnable {
    final CouponFetchTask task;

    NetworkErrorTask(CouponFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.owner.statusTips.hide();
        Toast.makeText(this.task.owner.getContext(), "网络异常", 0).show();
    }
}
