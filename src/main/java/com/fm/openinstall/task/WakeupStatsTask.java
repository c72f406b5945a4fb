/*
 * Reports an app wakeup to the "stats/wakeup" endpoint as a TimedTask. A cached result from
 * OpenInstallCore wins if one loads within the timeout. Otherwise the task returns ERROR -20 when
 * wakeup stats are disabled, or FAIL -10 when there is no network. In the remaining case it posts
 * the optional source URL and saves the response data.
 */
package com.fm.openinstall.task;

import android.text.TextUtils;

import com.fm.openinstall.net.NetworkUtil;
import com.fm.openinstall.net.Result;
import com.fm.openinstall.net.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 启动统计上报
 */
class WakeupStatsTask extends TimedTask {
    final OpenInstallCore core;
    final String url;

    WakeupStatsTask(OpenInstallCore core, ExecutorService executor, ResultCallback callback, long timeout, String sourceUrl) {
        super(executor, callback, timeout);
        this.core = core;
        this.url = sourceUrl;
    }

    @Override
    public Result fetch(long timeout) {
        Result result = OpenInstallCore.loadCached(core, timeout);

        if (result == null) {
            if (!core.settings.isWakeupStatsEnabled()) {
                result = new Result(Status.ERROR, -20);
                result.setMessage("WakeupStatsEnabled is disable");
            } else if (!NetworkUtil.isNetworkAvailable(core.context)) {
                result = new Result(Status.FAIL, -10);
                result.setMessage("network unavailable");
            } else {
                Map<String, String> params = new HashMap<String, String>();
                // The "url" parameter is sent only when a source URL was given; null or empty
                // produces an empty parameter map.
                if (!TextUtils.isEmpty(url)) {
                    params.put("url", url);
                }
                result = core.client().post(
                        OpenInstallCore.buildUrl(core, "stats/wakeup"),
                        OpenInstallCore.buildHeaders(core, core.context),
                        params);
                OpenInstallCore.saveResult(core, result.getData());
            }
        }
        return result;
    }
}
