package com.fm.openinstall.stats;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * When the worker's queue is full, a running collector does the task on the caller's thread so
 * that no line is lost; a stopped one drops it.
 */
class StatsRejectHandler implements RejectedExecutionHandler {
    private final StatsCollector collector;

    StatsRejectHandler(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        if (collector.running) {
            // The caller's thread then does the write or upload itself and blocks until it is
            // done.
            task.run();
        }
    }
}
