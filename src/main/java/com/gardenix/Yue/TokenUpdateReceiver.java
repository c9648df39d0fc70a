/*
 * On each broadcast it reloads the stored configuration through Main's context, so the in-memory
 * config matches what is saved. A read failure is only logged, and the log line is printed either
 * way.
 */
package com.gardenix.Yue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles token refresh events.
 */
class TokenUpdateReceiver extends BroadcastReceiver {

    final Main main;

    TokenUpdateReceiver(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Configure.readConfig(main.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PLog.out("update token");
    }
}
