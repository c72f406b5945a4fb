/*
 * Static entry points over one shared task core and one stats collector for the process. init
 * builds both; getInstall, getWakeUp and reportRegister pass their work to the core, whose tasks
 * answer on a worker thread, while reportEffectPoint goes to the collector.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.net.Result;
import com.fm.openinstall.stats.StatsCollector;
import com.fm.openinstall.task.OpenInstallCore;
import com.fm.openinstall.task.ResultCallback;
import com.fm.openinstall.util.Logger;

/**
 * The SDK's entry points; init must run first, from the Application.
 */
public final class OpenInstall {
    private static final Logger logger = Logger.forClass(OpenInstall.class);
    private static OpenInstallCore core;
    private static StatsCollector stats;

    public static void init(Context context) {
        // The collector is made and started only on the first init; later calls keep the one
        // already running.
        if (stats == null) {
            stats = StatsCollector.getInstance(context.getApplicationContext());
            stats.start();
        }
        // Each init replaces the core and sends a fresh init request, so calls made after it wait
        // on the new request.
        core = new OpenInstallCore(context);
        core.init();
    }

    public static void getInstall(AppInstallAdapter adapter) {
        core.getInstall(adapter);
    }

    /**
     * An intent without a link is no wake-up, and a released (null) adapter takes none.
     */
    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (intent != null && intent.getData() != null && adapter != null) {
            core.getWakeUp(intent.getDataString(), adapter);
        }
    }

    public static void reportRegister() {
        // The register result is only logged at debug level; no caller ever sees it.
        core.reportRegister(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                logger.debug("reportRegister: " + result);
            }
        });
    }

    public static void reportEffectPoint(String pointId, long pointValue) {
        // Recording comes before triggerUpload, so the event is already stored when the upload is
        // asked for.
        stats.recordEvent(pointId, pointValue);
        stats.triggerUpload();
    }
}
