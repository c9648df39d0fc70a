/*
 * Wraps the StatService analytics SDK behind a static enabled flag. initStat sets the flag only
 * when the configuration's third-party stat option is on, and it configures the app key, the
 * channel and the send policy. Every event and page method is a no-op until then. Each SDK call is
 * wrapped so that an exception is swallowed instead of reaching the caller.
 */
package com.gardenix.common.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.gardenix.Yue.Configure;
import com.gardenix.utils.Utils;

public class ThirdPartyStat {
    private static boolean enabled = false;

    public static void initStat(Context context) {
        if(Configure.getConfigInfo(false).boolThirdPartyStatOn) {
            try {
                // The flag is set before any SDK call, so it stays true even if a later setup call
                // throws.
                enabled = true;
                StatService.setAppKey("YOUR_BAIDU_APP_KEY");
                String channel = Utils.getAppVersion(context);
                if(channel == null || channel.length() == 0) {
                    channel = "nochannel";
                }

                // Sessions time out after 30 seconds, logs are sent without delay, and the send
                // strategy is set to APP_START with an interval of 0.
                StatService.setAppChannel(context, channel, true);
                StatService.setSessionTimeOut(30);
                StatService.setLogSenderDelayed(0);
                StatService.setSendLogStrategy(context, SendStrategyEnum.APP_START, 0);
                StatService.start(context);
                StatService.setDebugOn(false);
            } catch (Exception e) {
                ;
            }
        }

    }

    public static void onEvent(Context context, String mode_id, String eventName) {
        if(enabled) {
            try {
                // Every event is reported with a count of 1.
                StatService.onEvent(context, mode_id, eventName, 1);
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * Starts the page, then posts a CommentAdapter for this context and name to the main thread
     * after 1000 ms. The post happens even if onPageStart threw, because it sits outside the try.
     */
    public static void onPage(Context context, String eventName) {
        if(enabled) {
            try {
                StatService.onPageStart(context, eventName);
            } catch (Exception e) {
                ;
            }

            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.postDelayed(new CommentAdapter(context, eventName), 1000L);
        }

    }

    public static void onPageEnd(Context context, String eventName) {
        if(enabled) {
            try {
                StatService.onPageEnd(context, eventName);
            } catch (Exception e) {
                ;
            }
        }

    }

    public static void onPageStart(Context context, String eventName) {
        if(enabled) {
            try {
                StatService.onPageStart(context, eventName);
            } catch (Exception e) {
                ;
            }
        }

    }

    public static void onPause(Context context) {
        if(enabled) {
            try {
                StatService.onPause(context);
            } catch (Exception e) {
                ;
            }
        }

    }

    public static void onResume(Context context) {
        if(enabled) {
            try {
                StatService.onResume(context);
            } catch (Exception e) {
                ;
            }
        }

    }
}
