package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JIGUANG analytics SDK, which no registry serves here: what it is handed is
 * written to android.util.Log under the tag "JAnalytics".
 */
public class JAnalyticsInterface {
    private static void log(String message) {
        Log.i("JAnalytics", message);
    }

    public static void setDebugMode(boolean debug) {
        log("setDebugMode " + debug);
    }

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void onEvent(Context context, Event event) {
        log("onEvent " + event);
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd " + pageName);
    }

    public static void setChannel(Context context, String channel) {
        log("setChannel " + channel);
    }
}
