/*
 * Binds one WXCallback listener to a response so the onCallback call can be posted to the main
 * thread and run there later.
 */
package com.gardenix.Yue.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

class CallbackTask implements Runnable{
    private final WXCallback.WXCallbackListener l;
    private final BaseResp r;
    CallbackTask(WXCallback.WXCallbackListener l, BaseResp r) {
        this.l = l;
        this.r = r;
    }
    public void run() {
        l.onCallback(r);
    }
}
