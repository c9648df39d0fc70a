package com.gardenix.common.statistics;

import android.database.sqlite.SQLiteDatabase;

/**
 * CountCoreV2.AddCount(session, line, screen): stores a prepared parameter line (such as the
 * module record "pid=..&mid=.." from TongJi), sent as it is by sendOffline.
 */
class RetryListener implements Runnable {
    final CountCoreV2 core;
    private final String sessionName;
    private final String runName;
    private final String screen;

    RetryListener(CountCoreV2 core, String sessionName, String runName, String screen) {
        this.core = core;
        this.sessionName = sessionName;
        this.runName = runName;
        this.screen = screen;
    }

    @Override
    public void run() {
        if (runName == null || runName.length() == 0) {
            return;
        }
        String line = runName;
        if (screen != null && screen.length() > 0) {
            line += "&screen=" + screen;
        }
        synchronized (core.lock) {
            SQLiteDatabase db = core.openDatabase();
            if (db != null) {
                try {
                    db.execSQL("INSERT INTO dyn_count(_id, mode_id, _time) VALUES(?, ?, ?)",
                            new Object[]{sessionName, line, "" + System.currentTimeMillis() / 1000});
                } catch (Throwable t) {
                    System.out.println("tongji add record failed");
                }
            }
        }
    }
}
