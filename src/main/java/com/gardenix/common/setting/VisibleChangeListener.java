package com.gardenix.common.setting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Restart" on the developer mode dialog: the mode is already saved, so this only relaunches the
 * app through an alarm one second ahead and ends the process.
 */
class VisibleChangeListener implements DialogInterface.OnClickListener {
        final DeveloperModeToggleListener toggleListener;

        VisibleChangeListener(DeveloperModeToggleListener toggleListenerRef) {
            this.toggleListener = toggleListenerRef;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Context context = toggleListener.aboutPage.getContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                PendingIntent pending = PendingIntent.getActivity(context.getApplicationContext(), 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pending);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
