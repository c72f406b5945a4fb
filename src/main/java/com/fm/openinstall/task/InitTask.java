/*
 * Produces the init result for a TimedTask. It prefers a cached result that OpenInstallCore can
 * load within the timeout; otherwise it builds a SUCCESS result from the stored "FM_init_data"
 * preference and saves it through saveResult.
 */
package com.fm.openinstall.task;

import com.fm.openinstall.net.Result;
import com.fm.openinstall.net.Status;
import com.fm.openinstall.util.SpUtil;

import java.util.concurrent.ExecutorService;

/**
 * 获取初始化信息
 */
class InitTask extends TimedTask {
    final OpenInstallCore core;

    InitTask(OpenInstallCore core, ExecutorService executor, ResultCallback callback, long timeout) {
        super(executor, callback, timeout);
        this.core = core;
    }

    @Override
    public Result fetch(long timeout) {
        Result result = OpenInstallCore.loadCached(core, timeout);
        // A SUCCESS result with code 0 is returned here even when the stored preference is empty
        // or missing.
        if (result == null) {
            String data = SpUtil.getString(core.context, "FM_init_data");
            result = new Result(Status.SUCCESS, 0);
            result.setData(data);
            OpenInstallCore.saveResult(core, result.getData());
        }
        return result;
    }
}
