package com.gardenix.Yue;

import com.gardenix.utils.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class LocationCallbackProxy implements InvocationHandler {
	final LocationReader reader;
	private final LocationReader.OnLocationListener listener;

	LocationCallbackProxy(LocationReader reader, LocationReader.OnLocationListener listener) {
		this.reader = reader;
		this.listener = listener;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("onLocationChanged")) {
			if (args.length > 0) {
				Object aMapLocation = args[0];
				int errorCode = (Integer) Reflect.callMethod(aMapLocation, "getErrorCode");
				
				if (errorCode == 0) { // 成功
					Reflect.callMethod(reader.mLocationClient, "stopLocation");
					if (listener != null) {
						double latitude = (Double) Reflect.callMethod(aMapLocation, "getLatitude");
						double longitude = (Double) Reflect.callMethod(aMapLocation, "getLongitude");
						listener.onComplete(longitude, latitude, errorCode);
					}
				}
			}
		}
		return null;
	}
	
}
