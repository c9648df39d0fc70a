package com.gardenix.common.mqttchat;

import android.os.IBinder;

/**
 * Remote side of the push client Binder. The interface has no calls of its own, so the proxy
 * only carries the Binder.
 */
class IPushMsgClientProxy implements IPushMsgClient {
	private IBinder remote;

	IPushMsgClientProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
