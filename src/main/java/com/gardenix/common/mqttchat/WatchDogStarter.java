/*
 * Calls Command.install with "bin" and "watchdog", then WatchDog.start with the stored context,
 * service class and interval. The two calls run in that order on whichever thread runs this task.
 */
package com.gardenix.common.mqttchat;

import android.content.Context;

class WatchDogStarter implements Runnable {
    private final int interval;
    private final Context context;
    private final Class serviceClass;

    WatchDogStarter(Context context, Class clazz, int interval) {
        this.context = context;
        this.serviceClass = clazz;
        this.interval = interval;
    }

    public void run() {
        Command.install(this.context, "bin", "watchdog");
        WatchDog.start(this.context, this.serviceClass, this.interval);
    }
}
