/*
 * Reads the stored log under the collector's lock, posts it as the single "data" parameter to the
 * stats/events path with the app headers, and calls markAlive on SUCCESS.
 */
package com.fm.openinstall.stats;

import android.text.TextUtils;

import com.fm.openinstall.net.Result;
import com.fm.openinstall.net.Status;
import com.fm.openinstall.task.OpenInstallCore;
import com.fm.openinstall.util.FileUtil;

import java.util.Collections;

/**
 * Sends the stored lines to the service; once it has taken them, markAlive clears the log.
 */
class UploadTask implements Runnable {
    private final StatsCollector collector;

    UploadTask(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        // The lock is held through the read, the post and markAlive, so WriteLogTask cannot append
        // a line that markAlive would then clear before it is sent.
        synchronized (collector.lock) {
            String lines = FileUtil.read(collector.context, "AliveLog.txt");
            // A missing or empty log reads as "", so no request is sent.
            if (TextUtils.isEmpty(lines)) {
                return;
            }
            OpenInstallCore core = new OpenInstallCore(collector.context);
            Result result = core.client().post(OpenInstallCore.buildUrl(core, "stats/events"),
                    OpenInstallCore.buildHeaders(core, collector.context), Collections.singletonMap("data", lines));
            // On FAIL the log stays in place and is read again by the next upload.
            if (result.getStatus() == Status.SUCCESS) {
                collector.markAlive();
            }
        }
    }
}
