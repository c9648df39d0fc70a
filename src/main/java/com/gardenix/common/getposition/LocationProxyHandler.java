/*
 * Bridges a dynamic proxy to an AMapLocationListener page. Any method other than
 * `onLocationChanged`, or a call with no arguments, is ignored and returns null. For
 * `onLocationChanged`, the first argument is read only through reflective getter calls by name, so
 * its class never has to be known here. The values are copied into a fresh AMapLocation, which is
 * passed to the page's own `onLocationChanged`. A null first argument is dropped without calling
 * the page.
 */
package com.gardenix.common.getposition;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.gardenix.utils.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxy handler that turns the location object passed to onLocationChanged into an AMapLocation
 * for the page (PositionPage or SearchPositionPage).
 */
class LocationProxyHandler implements InvocationHandler {
    /**
     * Receives every converted location; the handler holds no other state.
     */
    final AMapLocationListener page;

    LocationProxyHandler(AMapLocationListener page) {
        this.page = page;
    }

    // copies the proxied location object into an AMapLocation via reflection
    @Override // java.lang.reflect.InvocationHandler
    public Object invoke(Object proxy, Method method, Object[] args) {
        // The name check also filters `toString`, `hashCode` and `equals` calls made on the proxy;
        // they return null.
        if (!method.getName().equals("onLocationChanged") || args.length <= 0) {
            return null;
        }
        Object innerLocation = args[0];
        if (innerLocation != null) {
            // The provider string is read here for the constructor and set again below.
            AMapLocation aMapLocation = new AMapLocation((String) Reflect.callMethod(innerLocation, "getProvider"));
            // Numeric getters come back boxed and are unboxed right away. A null result from any
            // of them would throw NullPointerException here, and the page would not be called.
            aMapLocation.setAccuracy(((Float) Reflect.callMethod(innerLocation, "getAccuracy")).floatValue());
            aMapLocation.setAdCode((String) Reflect.callMethod(innerLocation, "getAdCode"));
            aMapLocation.setAddress((String) Reflect.callMethod(innerLocation, "getAddress"));
            aMapLocation.setAltitude(((Double) Reflect.callMethod(innerLocation, "getAltitude")).doubleValue());
            aMapLocation.setBearing(((Float) Reflect.callMethod(innerLocation, "getBearing")).floatValue());
            aMapLocation.setCity((String) Reflect.callMethod(innerLocation, "getCity"));
            aMapLocation.setCityCode((String) Reflect.callMethod(innerLocation, "getCityCode"));
            aMapLocation.setCountry((String) Reflect.callMethod(innerLocation, "getCountry"));
            aMapLocation.setDistrict((String) Reflect.callMethod(innerLocation, "getDistrict"));
            // The error code and error info are copied like any other field. The page can then
            // tell a failed fix from a good one on the converted object.
            aMapLocation.setErrorCode(((Integer) Reflect.callMethod(innerLocation, "getErrorCode")).intValue());
            aMapLocation.setErrorInfo((String) Reflect.callMethod(innerLocation, "getErrorInfo"));
            aMapLocation.setExtras((Bundle) Reflect.callMethod(innerLocation, "getExtras"));
            aMapLocation.setLatitude(((Double) Reflect.callMethod(innerLocation, "getLatitude")).doubleValue());
            aMapLocation.setLocationDetail((String) Reflect.callMethod(innerLocation, "getLocationDetail"));
            aMapLocation.setLocationType(((Integer) Reflect.callMethod(innerLocation, "getLocationType")).intValue());
            aMapLocation.setLongitude(((Double) Reflect.callMethod(innerLocation, "getLongitude")).doubleValue());
            aMapLocation.setPoiName((String) Reflect.callMethod(innerLocation, "getPoiName"));
            aMapLocation.setProvider((String) Reflect.callMethod(innerLocation, "getProvider"));
            aMapLocation.setProvince((String) Reflect.callMethod(innerLocation, "getProvince"));
            aMapLocation.setRoad((String) Reflect.callMethod(innerLocation, "getRoad"));
            aMapLocation.setSpeed(((Float) Reflect.callMethod(innerLocation, "getSpeed")).floatValue());
            // Every field is copied before the page is called, so the page never sees a partly
            // filled location.
            aMapLocation.setTime(((Long) Reflect.callMethod(innerLocation, "getTime")).longValue());
            this.page.onLocationChanged(aMapLocation);
            return null;
        }
        return null;
    }
}
