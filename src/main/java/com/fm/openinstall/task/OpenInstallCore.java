package com.fm.openinstall.task;

import android.content.Context;

import com.fm.openinstall.net.HttpClient;
import com.fm.openinstall.net.Result;
import com.fm.openinstall.net.Status;
import com.fm.openinstall.util.SpUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * What the tasks share: the context, the settings, the HTTP client, the init request that they
 * wait for, and the cache of their results, kept per kind of task.
 */
public class OpenInstallCore {
    /**
     * How long a task may wait for the init request to finish.
     */
    private static final long INIT_TIMEOUT = 10000;
    /**
     * Cached pool: an idle thread is reused or a new one made, so no task waits behind another.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    final Context context;
    final Settings settings;
    private final HttpClient client;
    /**
     * Shared by every forKind copy, so one init releases the tasks of all kinds.
     */
    private final CountDownLatch initDone;
    /**
     * SharedPreferences key of this kind's cached result.
     */
    private final String cacheKey;

    public OpenInstallCore(Context context) {
        // The application context is kept, so tasks on the shared executor hold no activity.
        this(context.getApplicationContext(), new Settings(context), new HttpClient(), new CountDownLatch(1), null);
    }

    private OpenInstallCore(Context context, Settings settings, HttpClient client, CountDownLatch initDone,
                            String cacheKey) {
        this.context = context;
        this.settings = settings;
        this.client = client;
        this.initDone = initDone;
        this.cacheKey = cacheKey;
    }

    private OpenInstallCore forKind(String kind) {
        // Kinds share settings, client and latch but not the cache key, e.g. "install" gives
        // FM_install_result.
        return new OpenInstallCore(context, settings, client, initDone, "FM_" + kind + "_result");
    }

    public HttpClient client() {
        return client;
    }

    /**
     * Sends the init request; its answer, the install's channel and data, is stored as FM_init_data.
     */
    public void init() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = client.post(buildUrl(OpenInstallCore.this, "init"),
                            buildHeaders(OpenInstallCore.this, context), Collections.<String, String>emptyMap());
                    // Only a SUCCESS carries data, so a failed init leaves the earlier
                    // FM_init_data in place.
                    if (result.getData() != null) {
                        SpUtil.putString(context, "FM_init_data", result.getData());
                    }
                } finally {
                    // Counted down even when the post throws, so tasks in loadCached are not held
                    // for the full timeout.
                    initDone.countDown();
                }
            }
        });
    }

    public void getInstall(ResultCallback callback) {
        new InitTask(forKind("install"), executor, callback, INIT_TIMEOUT).start();
    }

    /**
     * Each link is its own wake-up, so its answer is cached under the link.
     */
    public void getWakeUp(String url, ResultCallback callback) {
        new WakeupStatsTask(forKind("wakeup_" + url), executor, callback, INIT_TIMEOUT, url).start();
    }

    public void reportRegister(ResultCallback callback) {
        new RegisterStatsTask(forKind("register"), executor, callback, INIT_TIMEOUT).start();
    }

    /**
     * Waits at most timeout ms for init, then gives this kind's cached result, or null.
     */
    static Result loadCached(OpenInstallCore core, long timeout) {
        try {
            // A timeout is not an error; the cache is read either way and may still be empty.
            core.initDone.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored for the caller, and the cache is still read.
            Thread.currentThread().interrupt();
        }
        String data = SpUtil.getString(core.context, core.cacheKey);
        if (data == null) {
            return null;
        }
        Result result = new Result(Status.SUCCESS, 0);
        result.setData(data);
        return result;
    }

    static void saveResult(OpenInstallCore core, String data) {
        // A null answer leaves the earlier cached result in place.
        if (data != null) {
            SpUtil.putString(core.context, core.cacheKey, data);
        }
    }

    public static String buildUrl(OpenInstallCore core, String path) {
        // Plain concatenation, so the server URL needs its own trailing slash; with no setting the
        // URL is just the path.
        return core.settings.serverUrl + path;
    }

    public static Map<String, String> buildHeaders(OpenInstallCore core, Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        // An unset app key goes out as an empty header value, not left out.
        headers.put("App-Key", core.settings.appKey);
        headers.put("Package", context.getPackageName());
        return headers;
    }
}
