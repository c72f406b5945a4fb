/*
 * Appends under the same lock that UploadTask holds, so a write never falls between an upload's
 * read and its clear.
 */
package com.fm.openinstall.stats;

import com.fm.openinstall.util.FileUtil;

/**
 * Stores one line in the log, then wakes the looper.
 */
class WriteLogTask implements Runnable {
    private final StatsCollector collector;
    private final String line;

    WriteLogTask(StatsCollector collector, String line) {
        this.collector = collector;
        this.line = line;
    }

    @Override
    public void run() {
        synchronized (collector.lock) {
            FileUtil.append(collector.context, "AliveLog.txt", line);
        }
        // The offer comes after the lock is released, so the woken looper finds the line already
        // in the file.
        collector.queue.offer(line);
    }
}
