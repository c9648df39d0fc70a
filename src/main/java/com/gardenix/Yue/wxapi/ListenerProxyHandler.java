/*
 * Backs the dynamic listener proxies that WXPayReflect registers with SendAndPayWXAPI. When a
 * proxy's onCallFinish fires, it first unregisters itself through the target class's
 * removeListener and then passes the code on to every listener in the shared
 * WXPayReflect.listeners list. Removing first means a later dispatch no longer reaches this proxy.
 */
package com.gardenix.Yue.wxapi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class ListenerProxyHandler implements InvocationHandler{

    private final Class targetClass;
    private final Class listenerClass;

    ListenerProxyHandler(Class targetClass, Class listenerClass) {
        this.targetClass = targetClass;
        this.listenerClass = listenerClass;
    }
    /**
     * Calls other than onCallFinish, or one with no arguments, do nothing and return null.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("onCallFinish")) {
            if (args.length>0) {
                int code = (Integer)args[0];
                try {
                    // Looked up by reflection on the class that WXPayReflect loaded. A failed
                    // lookup or call is ignored, and the listeners are still notified.
                    Method method2 = targetClass.getMethod("removeListener", listenerClass);
                    method2.invoke(null, proxy);
                } catch (Exception e) {

                }
                if (WXPayReflect.listeners.size()>0) {
                    for (int i = 0; i < WXPayReflect.listeners.size(); i++) {
                        SendAndPayWXAPI.WXCallListener l = (SendAndPayWXAPI.WXCallListener)WXPayReflect.listeners.get(i);
                        l.onCallFinish(code);
                    }
                }

            }

        }

        return null;
    }
}
