/*
 * Flips the debug-mode flag in the stored configuration, saves it, then restarts the app. It finds
 * this package's launcher activity, schedules an alarm to start that activity about one second
 * later, and kills the current process. The save happens before the process is killed.
 */
package com.gardenix.common.setting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Iterator;
import java.util.List;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;

class DebugModeRestartListener implements DialogInterface.OnClickListener {
        final SettingPage settingPage;

        DebugModeRestartListener(SettingPage settingPageRef) {
            this.settingPage = settingPageRef;
        }

        @Override
		public void onClick(DialogInterface dialog, int which) {
            ConfigInfo configInfo = Configure.getConfigInfo();
            if (!configInfo.boolDebugMode) {
                configInfo.boolDebugMode = true;
            } else {
                configInfo.boolDebugMode = false;
            }
            Configure.setConfigInfo(configInfo);
            Configure.saveConfig(this.settingPage.getContext());
            ApplicationInfo info = settingPage.getContext().getApplicationInfo();
            Intent intent = new Intent( Intent.ACTION_MAIN );
            intent.addCategory( Intent.CATEGORY_LAUNCHER );
            intent.setPackage( info.packageName );
            PackageManager pm = settingPage.getContext().getPackageManager();
            // Looks for activities in this package that handle MAIN with the LAUNCHER category;
            // the first match is used as the activity to restart into.
            List <ResolveInfo> resloveInfos = pm.queryIntentActivities( intent, 0 );
            Iterator <ResolveInfo> iterator = resloveInfos.iterator();
            ResolveInfo resolveinfo = iterator.next();
            if( resolveinfo != null ) {
                String packageName = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;
                Intent n = new Intent( Intent.ACTION_MAIN );
                n.addCategory( Intent.CATEGORY_LAUNCHER );
                ComponentName cn = new ComponentName( packageName, className );
                n.setComponent( cn );
                // FLAG_CANCEL_CURRENT replaces any existing pending intent with request code 0 for
                // the same intent, so the alarm carries this one.
                PendingIntent temp = PendingIntent.getActivity( settingPage.getContext().getApplicationContext(), 0, n, PendingIntent.FLAG_CANCEL_CURRENT );
                AlarmManager mgr = (AlarmManager)settingPage.getContext().getSystemService( Context.ALARM_SERVICE );
                // This RTC alarm is set for the current time plus 1000 ms, so it fires after the
                // process is gone, and the system starts the launcher activity in a new process.
                mgr.set( AlarmManager.RTC, System.currentTimeMillis() + 1000, temp );
                // This ends the app immediately. The restart depends entirely on the alarm set
                // just before.
                android.os.Process.killProcess( android.os.Process.myPid() );
            }
         }
    }
