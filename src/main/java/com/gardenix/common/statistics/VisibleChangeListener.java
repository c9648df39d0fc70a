package com.gardenix.common.statistics;

import android.database.sqlite.SQLiteDatabase;

/**
 * CountCoreV2.AddCount(id, time): stores one event, sent later by sendOffline as
 * "event_id=..&event_time=..".
 */
class VisibleChangeListener implements Runnable {
    final CountCoreV2 core;
    private final String modeId;
    private final String time;

    VisibleChangeListener(CountCoreV2 core, String modeId, String time) {
        this.core = core;
        this.modeId = modeId;
        this.time = time;
    }

    @Override
    public void run() {
        synchronized (core.lock) {
            SQLiteDatabase db = core.openDatabase();
            if (db != null && modeId != null) {
                try {
                    db.execSQL("INSERT INTO dyn_count(_id, mode_id, _time) VALUES(?, NULL, ?)", new Object[]{modeId, time});
                } catch (Throwable t) {
                    System.out.println("tongji add event failed");
                }
            }
        }
    }
}
