/*
 * When the configuration turns third-party statistics on, sets up the StatConfig/StatService SDK
 * once at startup. It uses a fixed app key and an install channel taken from the app version, or
 * "nochannel" when that is empty. It then records an "onCreate" custom event. The context is cast
 * to Activity for that event, and every exception, including a failed cast, is swallowed after
 * enabled is already true.
 */
package com.gardenix.common.statistics;

import android.app.Activity;
import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.gardenix.Yue.Configure;
import com.gardenix.utils.Utils;

public class MTAStat {
    private static boolean enabled = false;

    public static void initStat(Context context) {
        if(Configure.getConfigInfo(false).boolThirdPartyStatOn) {
            try {
                enabled = true;
                StatConfig.setDebugEnable(false);
                StatConfig.setAppKey(context, "YOUR_MTA_APP_KEY");
                String channel = Utils.getAppVersion(context);
                if(channel == null || channel.length() == 0) {
                    channel = "nochannel";
                }

                StatConfig.setInstallChannel(channel);
                StatService.trackCustomEvent((Activity)context, "onCreate", new String[]{""});
            } catch (Exception e) {
                ;
            }
        }

    }
}
