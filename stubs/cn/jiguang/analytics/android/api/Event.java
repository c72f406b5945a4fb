package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the JIGUANG analytics SDK, which no registry serves here: what it is handed is
 * written to android.util.Log under the tag "JAnalytics".
 */
public abstract class Event {
    final Map<String, Object> values = new LinkedHashMap<String, Object>();

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
