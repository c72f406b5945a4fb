package com.fm.openinstall.task;

import com.fm.openinstall.net.Result;

import java.util.concurrent.ExecutorService;

/**
 * A task that runs on the executor and hands its result to the callback; fetch may wait at most
 * the timeout for the init request to finish.
 */
abstract class TimedTask implements Runnable {
    private final ExecutorService executor;
    private final ResultCallback callback;
    private final long timeout;

    TimedTask(ExecutorService executor, ResultCallback callback, long timeout) {
        this.executor = executor;
        this.callback = callback;
        this.timeout = timeout;
    }

    public abstract Result fetch(long timeout);

    void start() {
        // Returns at once; the callback runs later on a pool thread.
        executor.execute(this);
    }

    @Override
    public void run() {
        // Whatever fetch returns, null included, goes to the callback unchanged; if fetch throws,
        // no callback runs.
        callback.onResult(fetch(timeout));
    }
}
