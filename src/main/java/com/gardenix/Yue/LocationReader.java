/*
 * Requests a location fix from the AMap location client, creating the client and its listener
 * through Reflect instead of direct calls. The client is built on first use and reused afterwards.
 * Each getLocation installs a new listener proxy wrapping the caller's callback, then starts
 * location; stopLocation stops that same client.
 */
package com.gardenix.Yue;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.gardenix.utils.Reflect;

public class LocationReader {
	public static final int ERROR_NOERROR 	= 0;
	public static final int ERROR_UNKNOW 	= 1;
	public static final int ERROR_TIMEOUT 	= 2;
	
	public Object mLocationClient;

	public interface OnLocationListener {
		void onComplete(double lat, double lng, int errorCode);
	}

	private void requestLocation(Context context, final OnLocationListener listener) {
		// Only the first request's context builds the client; later requests reuse it whatever
		// context they pass.
		if (mLocationClient == null) {
			mLocationClient = Reflect.newInstance(context.getClassLoader(),
					AMapLocationClient.class.getName(),new Object[] {context},
					new Class[] {Context.class});
		}
		// A fresh proxy per request replaces the listener set by any earlier request.
		Object proxy = Reflect.createProxy(context.getClassLoader(),
				AMapLocationListener.class.getName(), new LocationCallbackProxy(this,listener));
		Reflect.callMethod(mLocationClient, "setLocationListener", proxy);
		Reflect.callMethod(mLocationClient, "startLocation");
	}

	public void getLocation(Context context, OnLocationListener listener) {
		requestLocation(context, listener);
	}

	public void stopLocation() {
		Reflect.callMethod(mLocationClient, "stopLocation");
	}
}
