/*
 * Rejects a reading whose speed differs from that of the last accepted reading by more than
 * maxSpeed per thousand timestamp units, which is per second for millisecond timestamps. The last
 * accepted reading is kept in the ReadingHolder supplied by the caller. A rejected reading does
 * not replace it, so the next reading is compared with the same reference.
 */
package parking.filter;

import location2.CoordinateData;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedLimitFilter implements CoordinateFilter {
    public static final SpeedLimitCompanion companion = new SpeedLimitCompanion(null);
    private final double maxSpeed;
    private final ReadingHolder cache;

    public SpeedLimitFilter(double maxSpeed, ReadingHolder cache) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        this.maxSpeed = maxSpeed;
        this.cache = cache;
    }

    @Override
    public boolean accept(CoordinateData coordinateData) {
        Intrinsics.checkNotNullParameter(coordinateData, "coordinateData");
        ReadingHolder.Reading last = cache.getLast();
        // Example: the last reading has speed 10 at time 1000 and the new one has speed 13 at time
        // 1500. That gives 3 / 500 × 1000 = 6, so the reading is rejected when maxSpeed is below
        // 6. When the holder is empty, the reading is always accepted.
        if ((last != null)
                && (Math.abs(coordinateData.getSpeed() - last.getValue())
                / (coordinateData.getTimestamp() - last.getTime())
                * 1000) > maxSpeed) {
            return false;
        }
        cache.setLast(new ReadingHolder.Reading(coordinateData.getTimestamp(), coordinateData.getSpeed()));
        return true;
    }

    /**
     * Stores the most recently accepted reading. clear empties it, so the next reading is accepted
     * without comparison.
     */
    public static final class ReadingHolder {
        private ReadingHolder.Reading last;

        public final Reading getLast() {
            return last;
        }

        public final void clear() {
            last = null;
        }

        public final void setLast(ReadingHolder.Reading value) {
            last = value;
        }
        /**
         * An immutable pair of a timestamp and a speed value.
         */
        public static final class Reading {
            private final double value;
            private final long time;

            public Reading(long time, double value) {
                this.time = time;
                this.value = value;
            }

            public final double getValue() {
                return value;
            }

            public final long getTime() {
                return time;
            }
        }
    }

    public static final class SpeedLimitCompanion {
        private SpeedLimitCompanion() {
        }

        public SpeedLimitCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
