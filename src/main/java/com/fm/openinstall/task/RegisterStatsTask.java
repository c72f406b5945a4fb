/*
 * Reports an app registration to the "stats/register" endpoint as a TimedTask. A cached result
 * from OpenInstallCore wins if one loads within the timeout. Otherwise the task returns ERROR -20
 * when register stats are disabled in settings, or FAIL -10 when there is no network. In the
 * remaining case it posts an empty body with the core's headers and saves the response data.
 */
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
    final OpenInstallCore core;

    RegisterStatsTask(OpenInstallCore core, ExecutorService executor, ResultCallback callback, long timeout) {
        super(executor, callback, timeout);
        this.core = core;
    }

    @Override
    public Result fetch(long timeout) {
        Result result = OpenInstallCore.loadCached(core, timeout);

        if (result == null) {
            // The settings flag is checked before the network, so a disabled feature reports -20
            // even when the device is offline.
            if (!core.settings.isRegisterStatsEnabled()) {
                result = new Result(Status.ERROR, -20);
                result.setMessage("RegisterStatsEnabled is disable");
            } else if (!NetworkUtil.isNetworkAvailable(core.context)) {
                result = new Result(Status.FAIL, -10);
                result.setMessage("network unavailable");
            } else {
                result = core.client().post(
                        OpenInstallCore.buildUrl(core, "stats/register"),
                        OpenInstallCore.buildHeaders(core, core.context),
                        Collections.<String, String>emptyMap());
                OpenInstallCore.saveResult(core, result.getData());
            }
        }
        return result;
    }
}
