package com.gardenix.common.statistics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gardenix.Yue.Configure;

/**
 * Started by Main when the app closes, with the screen size as extra "screen": uploads the stored
 * statistics events (CountCoreV2.sendOffline) and stops. Main ends its own process right after
 * starting it, so this service is meant to run in a process of its own; that is why it reads the
 * config itself and gets the screen size passed in.
 */
public class SendTongji extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Configure.readConfig(getApplicationContext());
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String screen = intent != null ? intent.getStringExtra("screen") : null;
        new Thread(new OfflineSendTask(this, screen, startId)).start();
        return START_NOT_STICKY;
    }

    /**
     * Sends the stored events on a worker thread, then stops the service for that start.
     */
    static class OfflineSendTask implements Runnable {
        final SendTongji service;
        private final String screen;
        private final int startId;

        OfflineSendTask(SendTongji service, String screen, int startId) {
            this.service = service;
            this.screen = screen;
            this.startId = startId;
        }

        @Override
        public void run() {
            CountCoreV2 core = new CountCoreV2(service.getApplicationContext());
            core.openDatabase();
            core.sendOffline(screen);
            service.stopSelf(startId);
        }
    }
}
