package cn.jiguang.analytics.android.api;

/**
 * Stand-in for the JIGUANG analytics SDK, which no registry serves here: what it is handed is
 * written to android.util.Log under the tag "JAnalytics".
 */
public enum Currency {
    CNY
}
