package com.fm.openinstall.stats;

import android.content.Context;

/**
 * Feeds the collector while it runs: open starts, close stops.
 */
abstract class StatsStorage {
    final Context context;
    final StatsCollector collector;

    StatsStorage(Context context, StatsCollector collector) {
        this.context = context;
        this.collector = collector;
    }

    /**
     * In StatsStorageV14, close undoes the registration open made, so each open needs one close.
     */
    abstract void open();

    abstract void close();
}
