/*
 * Delivers one value read from JavaScript to the bridge's pending listener, after first removing
 * the bridge's timeout runnable.
 */
package com.gardenix.common.webview;

class GetJsValueTask implements Runnable {
    final JavascriptWebViewBridge bridge;
    private final String value;

    GetJsValueTask(JavascriptWebViewBridge javascriptWebViewBridge, String value) {
        this.bridge = javascriptWebViewBridge;
        this.value = value;
    }


    @Override
    public void run() {
        bridge.handler.removeCallbacks(bridge.timeoutRunnable);
        if (bridge.getJsValueListener != null) {
            bridge.getJsValueListener.onGetJsValue(value);
            // Clearing the listener means each request is answered at most once; a late value with
            // no listener is dropped.
            bridge.getJsValueListener = null;
        }
    }
}
