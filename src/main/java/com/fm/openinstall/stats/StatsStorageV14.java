/*
 * open registers this object for the app's activity callbacks and close removes it; between the
 * two, each pause turns the time since the last resume into whole seconds for the collector.
 */
package com.fm.openinstall.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Records how long each activity stays in the foreground, in seconds, through the activity
 * lifecycle callbacks that API 14 brought.
 */
class StatsStorageV14 extends StatsStorage implements Application.ActivityLifecycleCallbacks {
    /**
     * One start time serves all activities, because Android pauses the outgoing activity before it
     * resumes the next one.
     */
    private long resumedAt;

    StatsStorageV14(Context context, StatsCollector collector) {
        super(context, collector);
    }

    @Override
    void open() {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    void close() {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Integer division truncates: resumed at 10000 ms and paused at 12500 ms records 2
        // seconds.
        collector.recordDurationAndUpload((System.currentTimeMillis() - resumedAt) / 1000);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
