package cn.jiguang.analytics.android.api;

/**
 * Stand-in for the JIGUANG analytics SDK, which no registry serves here: what it is handed is
 * written to android.util.Log under the tag "JAnalytics".
 */
public class LoginEvent extends Event {
    public LoginEvent setLoginMethod(String value) {
        values.put("method", value);
        return this;
    }

    public LoginEvent setLoginSuccess(boolean value) {
        values.put("success", value);
        return this;
    }
}
