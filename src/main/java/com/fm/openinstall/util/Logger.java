/*
 * Wraps android.util.Log with a fixed tag, the simple class name, such as "FileUtil" for FileUtil;
 * only the debug and warn levels exist.
 */
package com.fm.openinstall.util;

import android.util.Log;

/**
 * android.util.Log under the class's simple name as tag.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger forClass(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
