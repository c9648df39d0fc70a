/*
 * Runnable that sets the wallet row's count text to a fixed loading message.
 */
package com.gardenix.common.mine;

class MineShowMoneyLoadingRunnable implements Runnable {
    final MinePage page;

    MineShowMoneyLoadingRunnable(MinePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.walletItem.setCountText("获取金额中...");
    }
}
