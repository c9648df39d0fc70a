/*
 * Lets callers reach SendAndPayWXAPI through the Context's class loader rather than by a direct
 * call. WXPay invokes its JSON overload by reflection. addListener keeps the listener in a local
 * list and registers a dynamic proxy whose ListenerProxyHandler relays the first result to that
 * whole list. Reflection failures only print a stack trace.
 */
package com.gardenix.Yue.wxapi;

import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.json.JSONObject;

public class WXPayReflect {
    /**
     * Package-visible because ListenerProxyHandler reads it when a proxy fires.
     */
    static ArrayList listeners = new ArrayList();
    public static void WXPay(Context context, JSONObject obj) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class cls =cl.loadClass(SendAndPayWXAPI.class.getName());
            Method method = cls.getMethod("WXPay", Context.class, JSONObject.class);
            method.invoke(null, context, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each call registers a new proxy, and each proxy notifies every listener currently in the
     * list, not just l.
     */
    public static void addListener(Context context, SendAndPayWXAPI.WXCallListener l) {
        listeners.add(l);
        try {
            ClassLoader cl = context.getClassLoader();
            Class cls = cl.loadClass(SendAndPayWXAPI.class.getName());
            Class cls2 = cl.loadClass(SendAndPayWXAPI.WXCallListener.class.getName());
            ListenerProxyHandler handler = new ListenerProxyHandler(cls, cls2);
            // The proxy implements the interface as loaded by cl, so it matches the parameter type
            // of the reflected addListener.
            Object proxy = Proxy.newProxyInstance(cls2.getClassLoader(), new Class[] {cls2}, handler);
            Method method = cls.getMethod("addListener", cls2);
            method.invoke(null, proxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeListener(SendAndPayWXAPI.WXCallListener l) {
        // Drops l from the local list only. A proxy that is already registered stays with
        // SendAndPayWXAPI until it fires and removes itself.
        listeners.remove(l);
    }

}
