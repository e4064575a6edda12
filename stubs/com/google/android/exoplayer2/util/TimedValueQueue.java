/* Stand-in for ExoPlayer 2.14.1's com.google.android.exoplayer2.util.TimedValueQueue (not on Maven Central): values keyed by timestamp. */
package com.google.android.exoplayer2.util;

import java.util.Map;
import java.util.TreeMap;

public final class TimedValueQueue<V> {
    private final TreeMap<Long, V> values = new TreeMap<>();

    /** Returns the value with the greatest timestamp not after {@code timestamp} and drops it and all older ones. */
    public synchronized V pollFloor(long timestamp) {
        Map.Entry<Long, V> floor = values.floorEntry(timestamp);
        values.headMap(timestamp, true).clear();
        return floor == null ? null : floor.getValue();
    }
}
