package com.fm.openinstall.stats;

import java.util.concurrent.TimeUnit;

/**
 * Wakes on each stored line, or every second, while the collector runs, and uploads when an
 * upload is due.
 */
class LooperTask implements Runnable {
    private final StatsCollector collector;

    LooperTask(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        while (collector.running) {
            try {
                // The polled line is discarded; polling only wakes the loop early, and the
                // one-second wait bounds how late a due upload starts.
                collector.queue.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt ends the loop even while the collector runs.
                return;
            }
            if (collector.isUploadDue()) {
                collector.uploadAsync();
            }
        }
    }
}
