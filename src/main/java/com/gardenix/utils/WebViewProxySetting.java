/*
 * Routes a proxy host and port into a WebView's network stack by reflection over platform
 * internals, choosing one of four routes by API level in setProxy. The routes for 14 to 18 walk
 * the same chain of objects, WebViewCore to BrowserFrame to the static JWebCoreJavaBridge, and
 * hand it a new ProxyProperties. The route for 13 and lower writes an HttpHost into the request
 * queue of android.webkit.Network. The route for 19 and up sets the JVM proxy system properties
 * and then calls onReceive directly on registered receivers whose class name contains
 * ProxyChangeListener. getFieldValueSafely is the shared reader for private fields and restores
 * each field's accessible flag after a successful read.
 */
package com.gardenix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Set;

import org.apache.http.HttpHost;

/**
 * Points a WebView at an HTTP proxy by reaching into platform internals. A different route is used
 * for each API range, because those internals change between releases. Each route returns false
 * instead of throwing.
 */
public class WebViewProxySetting {

    /**
     * Tag for every log line of all four routes, so one filter shows which route ran and how it
     * ended.
     */
    private static String LOG_TAG = "WebViewProxySetting";

    /**
     * Puts back the field's original accessible flag after reading. Leaves the flag changed if get
     * throws.
     */
    private static Object getFieldValueSafely(Field field, Object classInstance) throws IllegalAccessException {
        boolean oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);

        Object result = field.get(classInstance);
        field.setAccessible(oldAccessibleValue);

        return result;
    }

    /**
     * proxyApplicationClassName is passed on only to the 19-and-up route; the older routes ignore
     * it.
     */
    @SuppressWarnings("rawtypes")
    public static boolean setProxy(WebView webview, String host, int port, String proxyApplicationClassName) {

        // The range limits follow the routes below: 13 and lower, 14 to 15, 16 to 18, and 19 and
        // up.
        if (Build.VERSION.SDK_INT <= 13) {
            // API 13 及以下api
            return setProxyUpToHC(webview, host, port);
        }
        else if (Build.VERSION.SDK_INT <= 15) {
            // API 14~15：
            return setProxyICS(webview, host, port);
        }
        else if (Build.VERSION.SDK_INT <= 18) {
            // API 16~18：Android 4.1 - 4.3 jb,jelly bean 果冻豆
            return setProxyJB(webview, host, port);
        }
        else  {
            // API 4.4 及以上
            return setProxyKKPlus(webview, host, port, proxyApplicationClassName);
        }
    }

    // For API level 19 or above：Android 4.4 kitkat
    @SuppressLint("NewApi")
    @SuppressWarnings("rawtypes")
    private static boolean setProxyKKPlus(WebView webview, String proxyHost, int port, String proxyApplicationClassName) {
        // Starts true and is set to false only inside the catch blocks below, so reaching the end
        // of the try block means success.
        boolean result = true;

        Log.d(LOG_TAG, "Setting proxy with >= 4.4 API.");

        // The application context serves twice: as the object mLoadedApk is read from and as the
        // context passed to each onReceive call.
        Context appContext = webview.getContext().getApplicationContext();
        // These properties are set before any reflection and are not undone when a later step
        // fails. They therefore stay in force for the whole process even when this method returns
        // false.
        System.setProperty("http.proxyHost", proxyHost);
        System.setProperty("http.proxyPort", port + "");
        System.setProperty("https.proxyHost", proxyHost);
        System.setProperty("https.proxyPort", port + "");

        try {
            // getField needs mLoadedApk to be public on the named class or a superclass. The value
            // is read from the application context, so that context must be an instance of this
            // class.
            Class applicationCls = Class.forName(proxyApplicationClassName);
            Field loadedApkField = applicationCls.getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(appContext);
            // mReceivers is read with getDeclaredField, because it is declared on LoadedApk itself
            // and is not public.
            Class loadedApkCls = Class.forName("android.app.LoadedApk");
            Field receiversField = loadedApkCls.getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            // mReceivers maps each registration to a map of receivers. Only the keys of the inner
            // maps, the receiver objects, are visited.
            Collection receivers = (Collection) Reflect.callMethod(receiversField.get(loadedApk), "values");

            // Each value is itself a map, reached through callMethod, so the raw Map type is never
            // named here.
            for (Object receiverMap : receivers) {
                for (Object rec : (Set) Reflect.callMethod(receiverMap, "keySet")) {
                    Class clz = rec.getClass();
                    // Matched by a substring of the class name. Every registered receiver whose
                    // name contains it is given a PROXY_CHANGE intent, delivered by a direct
                    // onReceive call rather than a broadcast.
                    if (clz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clz.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");

                        // A throw inside onReceive arrives wrapped as InvocationTargetException
                        // and ends the loop, so any receivers after it are not called. The system
                        // properties set above stay as they are.
                        onReceiveMethod.invoke(rec, appContext, intent);
                    }
                }
            }

            Log.d(LOG_TAG, "Setting proxy with >= 4.4 API successful!");

        }
        catch (ClassNotFoundException e) {
            // All six catch blocks do the same work: mark failure, print the stack trace into a
            // string through StringWriter, and log the message and trace at verbose level.
            result = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stackTrace = sw.toString();
            Log.v(LOG_TAG, e.getMessage());
            Log.v(LOG_TAG, stackTrace);
        }
        catch (NoSuchFieldException e) {
            result = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stackTrace = sw.toString();
            Log.v(LOG_TAG, e.getMessage());
            Log.v(LOG_TAG, stackTrace);
        }
        catch (IllegalAccessException e) {
            result = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stackTrace = sw.toString();
            Log.v(LOG_TAG, e.getMessage());
            Log.v(LOG_TAG, stackTrace);
        }
        catch (IllegalArgumentException e) {
            result = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stackTrace = sw.toString();
            Log.v(LOG_TAG, e.getMessage());
            Log.v(LOG_TAG, stackTrace);
        }
        catch (NoSuchMethodException e) {
            result = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stackTrace = sw.toString();
            Log.v(LOG_TAG, e.getMessage());
            Log.v(LOG_TAG, stackTrace);
        }
        catch (InvocationTargetException e) {
            result = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stackTrace = sw.toString();
            // getMessage of InvocationTargetException is usually null, because the detail sits in
            // its cause. String.valueOf turns that into the text "null", and the stack trace below
            // still shows the cause.
            Log.v(LOG_TAG, String.valueOf(e.getMessage()));
            Log.v(LOG_TAG, stackTrace);
        }

        return result;
    }


    // For API level 16 ~ 18: Android 4.1 - 4.3 jb
    @SuppressWarnings("rawtypes")
    private static boolean setProxyJB(WebView webview, String proxyHost, int port) {

        // The chain runs WebView to WebViewClassic (fromWebView), then mWebViewCore, then
        // mBrowserFrame, then sJavaBridge, and ends with updateProxy called with a new
        // ProxyProperties.
        Log.d(LOG_TAG, "Setting proxy with 4.1 - 4.3 API.");

        String proxyClassName = "android.net.ProxyProperties";
        // Since 4.1 the internals sit behind WebViewClassic, which is reached through fromWebView.
        // 4.0 reads mWebViewCore on WebView directly.
        String webviewClassName = "android.webkit.WebViewClassic";
        String webviewCoreClassName = "android.webkit.WebViewCore";
        String browserFrameClassName = "android.webkit.BrowserFrame";
        String jwebCoreJavaBridgeClassName = "android.webkit.JWebCoreJavaBridge";

        try {
            // All five classes are loaded before any field is touched, so if one is missing the
            // method fails before it changes anything.
            Class webViewClassicCls = Class.forName(webviewClassName);
            Class webViewCoreCls = Class.forName(webviewCoreClassName);
            Class browserFrameCls = Class.forName(browserFrameClassName);
            Class jwebCoreJavaBridgeCls = Class.forName(jwebCoreJavaBridgeClassName);
            Class proxyPropertiesCls = Class.forName(proxyClassName);

            // fromWebView is static, so invoke takes null as its receiver.
            Method fromWebViewMethod = webViewClassicCls.getDeclaredMethod("fromWebView", WebView.class);
            Object webViewClassic = fromWebViewMethod.invoke(null, webview);

            Field webViewCoreField = webViewClassicCls.getDeclaredField("mWebViewCore");
            // mWebViewCore and mBrowserFrame are private, so they are read through
            // getFieldValueSafely, which restores each field's accessible flag afterwards.
            Object mWebViewCoreFieldVal = getFieldValueSafely(webViewCoreField,webViewClassic);

            Field browserFrameField = webViewCoreCls.getDeclaredField("mBrowserFrame");
            Object browserFrame = getFieldValueSafely(browserFrameField, mWebViewCoreFieldVal);

            // sJavaBridge is static, so the browserFrame receiver passed to get is not needed for
            // the read.
            Field javaBridgeField = browserFrameCls.getDeclaredField("sJavaBridge");
            Object javaBridge = getFieldValueSafely(javaBridgeField, browserFrame);

            // The constructor is found by its exact signature (String, int, String). newInstance
            // then unboxes the Integer made from port into the int parameter.
            Constructor proxyPropertiesCtor =
                    proxyPropertiesCls.getConstructor(new Class[]{String.class, Integer.TYPE, String.class});

            Method updateProxyInstanceMethod =
                    jwebCoreJavaBridgeCls.getDeclaredMethod("updateProxy", proxyPropertiesCls);

            // updateProxy is an instance method, so the bridge object read from sJavaBridge is the
            // receiver.
            updateProxyInstanceMethod.invoke(
                    javaBridge,
                    proxyPropertiesCtor.newInstance(proxyHost, port, null));
        }
        catch (Exception e) {
            // Any failure along the chain ends here with false. Only the message is logged, not
            // the stack trace.
            Log.e(LOG_TAG, "Setting proxy with >= 4.1 API failed with error: " + e.getMessage());
            return false;
        }
        Log.d(LOG_TAG, "Setting proxy with 4.1 - 4.3 API successful!");
        return true;
    }

    // For API level 14 ~ 15
    // Android 4.0
    // android,Ice Cream Sandwich 冰淇凌三明治
    @SuppressWarnings("rawtypes")
    private static boolean setProxyICS(WebView webview, String proxyHost, int port) {

        // Same chain as the 4.1 to 4.3 route, except that mWebViewCore is read straight from the
        // WebView, with no WebViewClassic step.
        String proxyClassName = "android.net.ProxyProperties";
        String webviewClassName = "android.webkit.WebView";
        String webviewCoreClassName = "android.webkit.WebViewCore";
        String browserFrameClassName = "android.webkit.BrowserFrame";
        String jwebCoreJavaBridgeClassName = "android.webkit.JWebCoreJavaBridge";

        try {
            Log.d(LOG_TAG, "Setting proxy with 4.0 API.");

            Class jwebCoreJavaBridgeCls = Class.forName(jwebCoreJavaBridgeClassName);
            Class proxyPropertiesCls = Class.forName(proxyClassName);

            // updateProxy is looked up before any field is read, so a missing method fails before
            // the chain is walked.
            Method updateProxyInstanceMethod =
                    jwebCoreJavaBridgeCls.getDeclaredMethod("updateProxy", proxyPropertiesCls);


            Class webViewClass = Class.forName(webviewClassName);

            // The field is declared on android.webkit.WebView. Reading it from webview also works
            // when webview is a subclass instance.
            Field webViewCoreField = webViewClass.getDeclaredField("mWebViewCore");
            Object mWebViewCoreFieldVal = getFieldValueSafely(webViewCoreField,webview);

            Class webViewCoreClass = Class.forName(webviewCoreClassName);
            Field browserFrameField = webViewCoreClass.getDeclaredField("mBrowserFrame");
            Object browserFrame = getFieldValueSafely(browserFrameField, mWebViewCoreFieldVal);

            Class browserFrameClass = Class.forName(browserFrameClassName);
            Field javaBridgeField = browserFrameClass.getDeclaredField("sJavaBridge");
            Object javaBridge = getFieldValueSafely(javaBridgeField, browserFrame);

            Constructor proxyPropertiesCtor
                    = proxyPropertiesCls.getConstructor(new Class[]{String.class, Integer.TYPE,String.class});

            updateProxyInstanceMethod.invoke(
                    javaBridge,
                    proxyPropertiesCtor.newInstance(proxyHost, port, null));

            Log.d(LOG_TAG, "Setting proxy with 4.0 API successful!");
            return true;
        }
        catch (Exception e) {
            // Logs the exception through its toString, which includes the class name as well as
            // the message.
            Log.e(LOG_TAG, "failed to set HTTP proxy: " + e);
            return false;
        }
    }



    // Android API 13 及以下
    // Android 3.2,honeycomb
    @SuppressWarnings("rawtypes")
    private static boolean setProxyUpToHC(WebView webview, String proxyHost, int port) {

        // This route fetches the Network instance through its static getInstance(Context), reads
        // its mRequestQueue field, and writes the HttpHost into the queue's mProxyHost field.
        String mprClassName = "android.webkit.Network";
        Log.d(LOG_TAG, "Setting proxy with <= 3.2 API.");

        boolean successful = false;
        // Built before any lookup. The host and port only reach the request queue if every step
        // succeeds.
        HttpHost proxyServer = new HttpHost(proxyHost, port);

        Class networkClass = null;
        Object obj = null;
        try {
            networkClass = Class.forName(mprClassName);
            if (networkClass == null) {
                Log.e(LOG_TAG, "failed to get class for android.webkit.Network");
                return successful;
            }

            Method   method = networkClass.getMethod("getInstance", Context.class);
            if (method == null) {
                Log.e(LOG_TAG, "failed to get getInstance method");
            }
            // getInstance is static, so the class object passed as receiver is ignored.
            obj = method.invoke(networkClass, webview.getContext());
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "error getting network: " + e);
            return successful;
        }

        // A null Network or a null request queue is logged and leaves successful false.
        if (obj != null) {
            Object requestQueueObject;
            try {
                Field requestQueueField = networkClass.getDeclaredField("mRequestQueue");
                requestQueueObject = getFieldValueSafely(requestQueueField, obj);
            }
            catch (Exception e) {
                Log.e(LOG_TAG, "error getting field value");
                return successful;
            }
            if (requestQueueObject != null) {
                Field proxyHostField;
                try {
                    proxyHostField = Class.forName("android.net.http.RequestQueue").getDeclaredField("mProxyHost");
                }
                catch (Exception e) {
                    Log.e(LOG_TAG, "error getting proxy host field");
                    return successful;
                }
                // The flag is saved here and restored in finally, so it is put back even when set
                // throws. getFieldValueSafely does not restore it in that case.
                boolean temp = proxyHostField.isAccessible();
                try {
                    proxyHostField.setAccessible(true);
                    proxyHostField.set(requestQueueObject, proxyServer);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "error setting proxy host");
                } finally {
                    proxyHostField.setAccessible(temp);
                }
                // Logged and marked successful even when the set above threw. Success here means
                // only that the request queue was found.
                Log.d(LOG_TAG, "Setting proxy with <= 3.2 API successful!");
                successful = true;
            }
            else {
                Log.e(LOG_TAG, "Request queue is null");
            }
        }
        else {
            Log.e(LOG_TAG, "error getting network: network is null");
        }

        // True only when the request queue was found, with the meaning described in the comment
        // above.
        return successful;
    }
}
