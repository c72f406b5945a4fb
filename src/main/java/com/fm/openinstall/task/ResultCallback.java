package com.fm.openinstall.task;

import com.fm.openinstall.net.Result;

/**
 * Gets a task's result, on the task's worker thread.
 */
public interface ResultCallback {
    /**
     * Runs on a pool thread, not the UI thread, so views must be touched through the UI thread.
     */
    void onResult(Result result);
}
