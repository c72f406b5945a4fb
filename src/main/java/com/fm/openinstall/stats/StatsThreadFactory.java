/*
 * Marks the worker a daemon, so it shows by name in thread dumps and does not by itself keep the
 * JVM running.
 */
package com.fm.openinstall.stats;

import java.util.concurrent.ThreadFactory;

/**
 * Names the collector's worker thread.
 */
class StatsThreadFactory implements ThreadFactory {
    StatsThreadFactory(StatsCollector collector) {
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(task, "StatsCollector-worker");
        thread.setDaemon(true);
        return thread;
    }
}
