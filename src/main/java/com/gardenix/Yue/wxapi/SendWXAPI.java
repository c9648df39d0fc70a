/*
 * Keeps a locked, static list of call listeners and fans a result code out to them on the Android
 * main thread. dispatchResult only posts one CallFinishTask per listener. The callbacks therefore
 * run after the lock is released, and they may add or remove listeners without disturbing the
 * loop.
 */
package com.gardenix.Yue.wxapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class SendWXAPI {
    private static ArrayList listeners = new ArrayList();
    public static void addListener(WXCallListener l) {
        synchronized (listeners) {
            // contains compares with equals, so a listener already present is not added again.
            if (!listeners.contains(l))
                listeners.add(l);
        }
    }

    public static void dispatchResult(final int code) {
        synchronized (listeners) {
            if (listeners.size()>0) {
                // Bound to the main looper, so the posted tasks run on the UI thread whichever
                // thread dispatches.
                Handler handler = new Handler(Looper.getMainLooper());
                for (Object o:listeners) {
                    WXCallListener l = (WXCallListener)o;
                    if (l!=null) {
                        CallFinishTask runnable = new CallFinishTask(l, code);
                        handler.post(runnable);
                    }
                }
            }
        }
    }

    public static void removeAllListener() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public static void removeListener(WXCallListener l) {
        synchronized (listeners) {
            if (listeners.size()>0) {
                for (int i=0; i < listeners.size(); i++) {
                    // Matches by reference; i-- re-checks the slot the next element shifted into.
                    if (l==listeners.get(i)) {
                        listeners.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    public interface WXCallListener {
        public void onCallFinish(int code);
    }
}
