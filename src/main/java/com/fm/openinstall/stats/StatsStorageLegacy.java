package com.fm.openinstall.stats;

import android.content.Context;

/**
 * Before API 14 there are no activity lifecycle callbacks, so no durations are recorded; events
 * are still stored and uploaded.
 */
class StatsStorageLegacy extends StatsStorage {
    StatsStorageLegacy(Context context, StatsCollector collector) {
        super(context, collector);
    }

    /**
     * Nothing is registered here, so there is nothing for close to undo.
     */
    @Override
    void open() {
    }

    @Override
    void close() {
    }
}
