/*
 * Broadcast receiver that keeps the push service running. On boot it starts the service. On a
 * connectivity change or user unlock it acts only when the active network is available: it starts
 * the service if the class-name check finds it not running, and otherwise calls checkAlive.
 */
package com.gardenix.Yue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardenix.common.mqttchat.PushService;
import com.gardenix.utils.Utils;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		PLog.out("debug", "yue 系统广播："+action);
		if(action != null){
			if(action.equals(Intent.ACTION_BOOT_COMPLETED)){
				PushService.actionStart(context);
			} else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || action.equals(Intent.ACTION_USER_PRESENT)){
				boolean NetworkState = false;
				ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
				NetworkInfo networkInfo = cm.getActiveNetworkInfo(); 
				// No active network means NetworkState stays false and nothing is done.
				if(networkInfo!= null){ 
					NetworkState = networkInfo.isAvailable();
				}
				if(NetworkState)
				{
					boolean b = Utils.checkService(context, "com.gardenix.common.mqttchat.PushService");
					if (!b) {
						PLog.out("debug", "重启服务" );
						PushService.actionStart(context);
					}else{
						PLog.out("debug", "验证链接");
						PushService.checkAlive(context);
					}
				}
			}
		}
	}
}
