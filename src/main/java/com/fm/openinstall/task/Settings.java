package com.fm.openinstall.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings, read from the manifest's meta-data: the service's address, the app key and
 * the wake-up and register stats switches (on unless set to false).
 */
class Settings {
    final String serverUrl;
    final String appKey;
    private final boolean wakeupStatsEnabled;
    private final boolean registerStatsEnabled;

    Settings(Context context) {
        Bundle meta = null;
        try {
            meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        // metaData is null when the manifest has no meta-data; an empty Bundle then gives every
        // default.
        if (meta == null) {
            meta = new Bundle();
        }
        // A missing value gives ""; one the manifest holds as a number is not a String, so it also
        // gives "".
        serverUrl = meta.getString("com.openinstall.SERVER_URL", "");
        appKey = meta.getString("com.openinstall.APP_KEY", "");
        // Only an explicit false turns a switch off.
        wakeupStatsEnabled = meta.getBoolean("com.openinstall.WAKEUP_STATS", true);
        registerStatsEnabled = meta.getBoolean("com.openinstall.REGISTER_STATS", true);
    }

    public boolean isWakeupStatsEnabled() {
        return wakeupStatsEnabled;
    }

    public boolean isRegisterStatsEnabled() {
        return registerStatsEnabled;
    }
}
