/*
 * On API 19 and above, makes an activity's status and navigation bars translucent and tints them
 * with one colour through SystemBarTintManager. It then pads a given view so its content clears
 * both bars. Window flags are found by name through reflection and either OR'ed into or cleared
 * from the window's flags. Below KitKat, or with a null activity or view, nothing changes.
 */
package com.gardenix.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.readystatesoftware.systembartint.SystemBarTintManager.SystemBarConfig;
import com.gardenix.Yue.PLog;

import java.lang.reflect.Field;

public class SystemBarTintUtils {


    public static void initSystemBar(Activity activity, View topLayer, int color){
        if (Build.VERSION.SDK_INT < minTintSdk || activity==null || topLayer==null){
            return;
        }
        // The flags are set before the tint manager is built because that manager checks the
        // window's translucent flags when constructed.
        setTranslucentStatus(activity, true);
        setTranslucentNavigation(activity, true);

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(color);

        SystemBarConfig config = tintManager.getConfig();
        // Left and right padding are replaced with 0. Top padding becomes the status bar height
        // and bottom padding the config's bottom inset.
        topLayer.setPadding(0, config.getStatusBarHeight(), 0, config.getPixelInsetBottom());
    }

    private static int minTintSdk = Build.VERSION_CODES.KITKAT;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        if (activity == null) {
            return;
        }
        setTranslucentFlag(activity, on,"FLAG_TRANSLUCENT_STATUS");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentFlag(Activity activity,boolean on,String name){
        if (activity == null) {
            return;
        }
        Window win = activity.getWindow();
        if(win != null)
        {
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = 0;
            try {
                // If the field is missing, bits stays 0. OR-ing in 0 or clearing ~0 then leaves
                // the flags unchanged, so the call has no effect.
                Field f = WindowManager.LayoutParams.class.getField(name);
                if(null != f) {
                    bits = f.getInt(null);
                }
            }catch(Exception e){
                PLog.out("setTranslucentSystemBar Exception in cn.garmevio.utils.TranslucentStatusUtils");
            }
            if(on)
            {
                winParams.flags |= bits;
            }
            else
            {
                winParams.flags &= ~bits;
            }
            // Passing the params back is what makes the window apply the changed flags.
            win.setAttributes(winParams);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentNavigation(Activity activity, boolean on) {
        if (activity == null) {
            return;
        }
        setTranslucentFlag(activity, on,"FLAG_TRANSLUCENT_NAVIGATION");
    }
}
