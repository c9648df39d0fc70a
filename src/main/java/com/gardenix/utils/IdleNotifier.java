/*
 * Runs on the main looper one second after the network-use count drops to zero. If the count is
 * still zero, it tells every listener the network is idle, passing the current idleCount, and then
 * increments that count.
 */
package com.gardenix.utils;

import com.gardenix.utils.NetworkIdleStatusManager.NetworkIdleListener;

class IdleNotifier implements Runnable {
	
	@Override
	public void run(){
		if(NetworkIdleStatusManager.networkUsingCount == 0){
			for(NetworkIdleListener listener:NetworkIdleStatusManager.listeners){
				listener.onIdle(true, NetworkIdleStatusManager.idleCount);
			}
			NetworkIdleStatusManager.idleCount++;
		}
	}
	
}
