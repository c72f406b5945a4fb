package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.net.Result;
import com.fm.openinstall.task.ResultCallback;

/**
 * Gets the install data of a SUCCESS result; other results are not passed on.
 */
public abstract class AppInstallAdapter implements ResultCallback {
    public abstract void onInstall(AppData appData);

    @Override
    public void onResult(Result result) {
        // AppData.from returns null for FAIL and ERROR, so onInstall only ever sees a successful
        // answer.
        AppData appData = AppData.from(result);
        if (appData != null) {
            onInstall(appData);
        }
    }
}
