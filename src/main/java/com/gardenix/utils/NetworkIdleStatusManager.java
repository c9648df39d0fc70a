/*
 * Counts network operations in progress and tells listeners when the network becomes busy and,
 * after a quiet second, idle again. Callers pair incNetworkUsingCount with decNetworkUsingCount.
 * The first increment notifies listeners with false at once. The decrement that reaches zero
 * reposts IdleNotifier one second later on the main looper, replacing any pending post, so a burst
 * of short requests gives a single idle call.
 */
package com.gardenix.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class NetworkIdleStatusManager {
	
	static int networkUsingCount = 0;
	static int idleCount = 0;
	private static Handler handler = new Handler(Looper.getMainLooper());
	static ArrayList<NetworkIdleListener> listeners = new ArrayList<NetworkIdleListener>();
	private static Runnable idleRunnable = new IdleNotifier();
	public static boolean isIdle(){
		return networkUsingCount == 0;
	}
	public static void addNetworkIdleListener(NetworkIdleListener listener){
		// The same listener is stored only once; adding it again does nothing.
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}

	public static void removeNetworkIdleListener(NetworkIdleListener listener){
		listeners.remove(listener);
	}
	
	public static void incNetworkUsingCount(){
		networkUsingCount++;
		// Only the step from 0 to 1 notifies listeners, so nested requests don't repeat the busy
		// call.
		if(networkUsingCount == 1){
			for(NetworkIdleListener listener:listeners){
				listener.onIdle(false, idleCount);
			}
		}
	}
	
	public static void decNetworkUsingCount(){
		// Clamping keeps an unpaired extra decrement from driving the count negative and delaying
		// later idle detection.
		networkUsingCount --;
		if (networkUsingCount <0){
			networkUsingCount = 0;
		}
		if(networkUsingCount == 0){
			handler.removeCallbacks(idleRunnable);
			handler.postDelayed(idleRunnable, 1000);
		}
	}
	
	public interface NetworkIdleListener{
		void onIdle(boolean isIdle, int idleCount);
		
	}

}
