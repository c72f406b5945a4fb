package com.fm.openinstall.task;

import com.fm.openinstall.net.NetworkUtil;
import com.fm.openinstall.net.Result;
import com.fm.openinstall.net.Status;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

/**
 * 注册统计上报
 */
class RegisterStatsTask extends TimedTask {
    final OpenInstallCore collector;

    RegisterStatsTask(OpenInstallCore collector, ExecutorService executor, ResultCallback callback, long timeout) {
        super(executor, callback, timeout);
        this.collector = collector;
    }

    @Override
    public Result fetch(long timeout) {
        // Same order as the wakeup report: cache first, then the enabled flag, then the network,
        // then the post.
        Result result = OpenInstallCore.loadCached(collector, timeout);

        if (result == null) {
            if (!collector.settings.isRegisterStatsEnabled()) {
                result = new Result(Status.ERROR, -20);
                result.setMessage("RegisterStatsEnabled is disable");
            } else if (!NetworkUtil.isNetworkAvailable(collector.context)) {
                result = new Result(Status.FAIL, -10);
                result.setMessage("network unavailable");
            } else {
                // The register report sends no body parameters.
                result = collector.client().post(
                        OpenInstallCore.buildUrl(collector, "stats/register"),
                        OpenInstallCore.buildHeaders(collector, collector.context),
                        Collections.<String, String>emptyMap());
                // Local error results are returned but never cached, so the next call checks
                // again.
                OpenInstallCore.saveResult(collector, result.getData());
            }
        }
        return result;
    }
}
