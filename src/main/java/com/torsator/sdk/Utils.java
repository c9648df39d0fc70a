package com.torsator.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

public class Utils {

    /**
     * All fields stay 0 or null until init is called. Pixel helpers return 0 before then.
     */
    public static int sCount = 0;
    public static ActivityManager sActivityManager = null;
    public static int sScreenW = 0;
    public static int sScreenH = 0;
    public static float sDensity = 0f;
    public static float sDensityDpi = 0f;

    // 默认以720x1280分辨率为基准所得px值
    public static int sRelativeScreenW = 720;
    public static int sRelativeScreenH = 1280;

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static int getRealPixel(int dp) {

        // Assumes the dp values were designed at density 2: at density 3, 10 gives 15. A 1 that
        // rounds down to 0 is raised to 1 so hairlines stay visible.
        int ret = (int)(sDensity * dp / 2f);
        if (dp == 1 && ret == 0) {
            ret = 1;
        }
        return ret;
    }

    public static int getRealPixel2(int dp) {

        // Scales against a 720 px short side using integer division. With sScreenW 1080, 30 gives
        // 45. Only 1 is protected from rounding to 0.
        int ret = sScreenW * dp / sRelativeScreenW;
        if (dp == 1 && ret == 0) {
            ret = 1;
        }
        return ret;
    }

    public static int getScreenH() {

        return sScreenH;
    }

    public static int getScreenW() {

        return sScreenW;
    }

    public static void init(final Activity activity) {

        // 分辨率信息
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        int height = display.getHeight();
        int width = display.getWidth();

        // Short and long sides are stored rather than width and height, so the values do not
        // depend on orientation at init time.
        sScreenW = (width < height ? width : height);
        sScreenH = (width >= height ? width : height);
        sDensity = dm.density;
        sDensityDpi = dm.densityDpi;
        sActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
