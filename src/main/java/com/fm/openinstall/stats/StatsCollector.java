/*
 * Collects usage statistics as text records and decides when a silent upload is due. Custom events
 * become "name,time,count;" and durations become "time,duration;". Each record is handed to a
 * WriteLogTask, and each upload to an UploadTask. Both run on one single-thread executor, so they
 * run one at a time in the order they were submitted. getInstance builds the singleton; start runs
 * the looper thread and opens the storage layer chosen by API level, and stop clears running and
 * closes storage. The "FM_last_time" preference written by markAlive is the reference point
 * isUploadDue measures from.
 */
package com.fm.openinstall.stats;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fm.openinstall.util.FileUtil;
import com.fm.openinstall.util.Logger;
import com.fm.openinstall.util.SpUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 日志相关处理
 */
public class StatsCollector {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built collector.
     */
    private static volatile StatsCollector instance;
    Context context;
    /**
     * 日志存储层
     */
    private StatsStorage storage;
    /**
     * 主任务线程
     */
    private Thread looperThread;
    /**
     * 日志处理任务池
     */
    private ExecutorService executor;
    /**
     * 静默上报轮询时间间隔，如果不为null时，表示开启静默上报
     */
    private Long intervalSeconds = null;
    /**
     * 日志信息队列
     */
    LinkedBlockingQueue queue = new LinkedBlockingQueue(1);
    /**
     * 锁
     */
    Object lock = new Object();
    /**
     * 是否运行中
     */
    volatile boolean running = true;

    private Logger logger = Logger.forClass(StatsCollector.class);

    private StatsCollector(Context context) {
        this.context = context;
        // One worker thread with at most 30 waiting tasks; a task submitted while the queue is
        // full goes to StatsRejectHandler instead of running.
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(30),
                new StatsThreadFactory(this),
                new StatsRejectHandler(this));
        // Created here but started only in start(); a Thread can be started once, so start() must
        // not be called twice.
        looperThread = new Thread(new LooperTask(this));
        looperThread.setName("StatsCollector-looper");
        // API 14 and above uses StatsStorageV14; older devices use StatsStorageLegacy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            storage = new StatsStorageV14(this.context, this);
        } else {
            storage = new StatsStorageLegacy(this.context, this);
        }
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static StatsCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsCollector.class) {
                if (instance == null) {
                    instance = new StatsCollector(context);
                }
            }
        }
        return instance;
    }

    /**
     * 异步存储日志
     *
     * @param line 日志信息，单条数据内部逗号分隔，多条数据分号分割
     */
    private void writeLog(String line) {
        executor.execute(new WriteLogTask(this, line));
    }

    /**
     * 判断是否满足上报点
     *
     * @return 是否满足
     */
    final boolean isUploadDue() {
        // Null until setIntervalSeconds is called, so without it no upload is ever due.
        if (intervalSeconds != null) {
            long now = System.currentTimeMillis();
            long last = SpUtil.getLong(context, "FM_last_time", 0L);
            // A stored 0 means no timestamp yet, so an upload is due at once. Example: with an
            // interval of 60 s and the last stamp 90 000 ms ago, 60 000 < 90 000 gives true. At
            // exactly 60 000 ms it is still false.
            return last == 0L || intervalSeconds * 1000 < (now - last);
        }
        return false;
    }

    /**
     * 异步上传日志
     */
    final void uploadAsync() {
        executor.execute(new UploadTask(this));
    }

    /**
     * 开启日志收集容器
     */
    public void start() {
        this.running = true;
        looperThread.start();
        storage.open();
    }

    public void setIntervalSeconds(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    /**
     * 记录自定义事件
     *
     * @param eventName 事件名
     * @param count     数量
     */
    public void recordEvent(String eventName, long count) {
        // Null or empty event names are dropped without writing anything.
        if (!TextUtils.isEmpty(eventName)) {
            //{eventname},{time},{count};
            writeLog(eventName + "," + System.currentTimeMillis() + "," + count + ";");
        }
    }

    /**
     * 停止日志收集容器
     */
    public void stop() {
        running = false;
        storage.close();
    }

    /**
     * 记录时长
     *
     * @param duration 时长
     */
    public void recordDuration(long duration) {
        // Durations of 0 or 1 (and negatives) are dropped. Example: recordDuration(5) at time T
        // writes "T,5;".
        if (duration > 1) {
            //{time},{duration};
            writeLog(System.currentTimeMillis() + "," + duration + ";");
        }
    }

    /**
     * 触发日志上报
     */
    public void triggerUpload() {
        uploadAsync();
    }

    public void recordDurationAndUpload(long duration) {
        // The write is submitted before the upload, so on the single-thread executor it runs first
        // and its record can be part of that upload.
        recordDuration(duration);
        triggerUpload();
    }

    public void markAlive() {
        // Deletes AliveLog.txt and stamps the current time, which restarts the isUploadDue
        // countdown.
        FileUtil.delete(context, "AliveLog.txt");
        SpUtil.putLong(context, "FM_last_time", System.currentTimeMillis());
    }
}
