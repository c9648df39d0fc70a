package com.gardenix.common.statistics;

import android.database.sqlite.SQLiteDatabase;

/**
 * CountCoreV2.IAmLive: sends the usage record (run count, device and app info) to the stat
 * server.
 */
class ConfirmRequestTask implements Runnable {
    final CountCoreV2 core;

    ConfirmRequestTask(CountCoreV2 core) {
        this.core = core;
    }

    @Override
    public void run() {
        String params = null;
        // Only the parameters are built under the lock, so the request does not block database use.
        synchronized (core.lock) {
            SQLiteDatabase db = core.openDatabase();
            if (db != null) {
                try {
                    params = core.buildParams(core.context, db, null, true);
                } catch (Throwable t) {
                    System.out.println("tongji params failed");
                }
            }
        }
        if (params != null) {
            CountCoreV2.httpGet("https://stat.example/phone_tj.php?" + params);
        }
    }
}
