/*
 * Wraps one listener and a result code so SendWXAPI can post the onCallFinish call to the main
 * thread and run it there later.
 */
package com.gardenix.Yue.wxapi;

class CallFinishTask implements Runnable{
    private final SendWXAPI.WXCallListener l;
    private final int code;
    CallFinishTask(SendWXAPI.WXCallListener l, int code) {
        this.l = l;
        this.code = code;
    }
    public void run() {
        l.onCallFinish(code);
    }
}
