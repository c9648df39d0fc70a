/*
 * Follows the same pattern as SendWXAPI but carries the SDK's BaseResp. Listeners sit in one
 * static, synchronized list, and dispatchResult posts a CallbackTask for each of them onto the
 * main looper. Because delivery is deferred, a callback can unregister itself without touching the
 * list while it is being iterated.
 */
package com.gardenix.Yue.wxapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;

public class WXCallback {
    private static ArrayList listeners = new ArrayList();
    public static void addListener(WXCallbackListener l) {
        synchronized (listeners) {
            if (!listeners.contains(l))
                listeners.add(l);
        }
    }

    /**
     * The same response object is handed to every listener. Nothing is posted when the list is
     * empty.
     */
    public static void dispatchResult(final BaseResp code) {
        synchronized (listeners) {
            if (listeners.size()>0) {
                Handler handler = new Handler(Looper.getMainLooper());
                for (Object o:listeners) {
                    WXCallbackListener l = (WXCallbackListener)o;
                    if (l!=null) {
                        CallbackTask runnable = new CallbackTask(l, code);
                        handler.post(runnable);
                    }
                }
            }
        }
    }

    /**
     * Clears every registration at once; callbacks already posted to the main looper still run.
     */
    public static void removeAllListener() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public static void removeListener(WXCallbackListener l) {
        synchronized (listeners) {
            if (listeners.size()>0) {
                for (int i=0; i < listeners.size(); i++) {
                    // Matches by reference; i-- keeps an equal entry right after a removed one
                    // from being skipped.
                    if (l==listeners.get(i)) {
                        listeners.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    public interface WXCallbackListener {
        public void onCallback(BaseResp respone);
    }
}
