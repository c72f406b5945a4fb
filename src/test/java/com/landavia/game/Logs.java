package com.landavia.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads what the Unity stand-in received, running the main looper while it waits. */
final class Logs {
    static List<String> unity(String method) {
        // Runs what is queued on the main looper first, so answers posted there show up in the
        // log.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> found = new ArrayList<>();
        String prefix = "PluginManager." + method + ": ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }

    /** Waits up to 10 s until method has received count messages, and returns them. */
    static List<String> awaitUnity(String method, int count) throws InterruptedException {
        // 200 tries of 50 ms; on timeout it returns what it has, so the caller's assert reports
        // the shortfall.
        for (int i = 0; i < 200 && unity(method).size() < count; i++) {
            Thread.sleep(50);
        }
        return unity(method);
    }

    static List<String> tag(String tag) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            found.add(item.msg);
        }
        return found;
    }
}
