package com.gardenix.common.statistics;

import android.database.sqlite.SQLiteDatabase;

/**
 * CountCoreV2.ClearAll: drops every stored event.
 */
class CommentLoadTask implements Runnable {
    final CountCoreV2 core;

    CommentLoadTask(CountCoreV2 core) {
        this.core = core;
    }

    @Override
    public void run() {
        synchronized (core.lock) {
            SQLiteDatabase db = core.openDatabase();
            if (db != null) {
                try {
                    db.execSQL("DELETE FROM dyn_count");
                } catch (Throwable t) {
                    System.out.println("tongji clear failed");
                }
            }
        }
    }
}
