/*
 * Decides whether the vehicle is stopped and, while it is, pins every reading to the position
 * where the stop began. The reading counts as stopped when the spread of recent acceleration
 * samples is low, or when a straight-line fit of recent coordinates over time gives a speed below
 * a threshold. StopDetectorBuffer holds the shared state. Accelerations arrive through
 * addAcceleration under a lock, accept appends coordinates, and both lists are trimmed to time
 * windows set by configure, which the constructor calls. accept updates the stopped flag in
 * generalCache and the begin position. It always returns true and only ever changes the reading's
 * position.
 */
package parking.filter;

import app.location2.FilterCaches;
import location2.CoordinateData;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class StopDetector implements CoordinateFilter {
    public static final StopDetectorCompanion companion = new StopDetectorCompanion(null);
    /**
     * The limit for the combined mean absolute deviation computed in isStationary.
     */
    private final double spreadThreshold;
    /**
     * The limit for the fitted speed in isDrifting, in metres per timestamp unit.
     */
    private final double distanceThreshold;
    private final FilterCaches.GeneralCache generalCache;
    /**
     * When true, accept treats the reading as stationary without looking at accelerations.
     */
    private boolean stopped;
    private final StopDetector.StopDetectorBuffer cache;

    public StopDetector(
        long historyWindowMs,
        double spreadThreshold,
        long coordWindowMs,
        double distanceThreshold,
        FilterCaches.GeneralCache generalCache,
        StopDetectorBuffer cache
    ) {
        Intrinsics.checkNotNullParameter(generalCache, "generalCache");
        Intrinsics.checkNotNullParameter(cache, "cache");
        this.spreadThreshold = spreadThreshold;
        this.distanceThreshold = distanceThreshold;
        this.generalCache = generalCache;
        this.cache = cache;
        cache.configure(historyWindowMs, coordWindowMs);
    }

    /**
     * Returns false for an empty list. Otherwise it takes the mean absolute deviation of each
     * axis, combines the three as a vector length and compares that with spreadThreshold. Example:
     * x values 1 and 3 with constant y and z give a mean of 2, deviations of 1, and a length of 1.
     */
    private final boolean isStationary(List samples) {
        if (!samples.isEmpty()) {
            double sumX = 0.0;
            double sumY = 0.0;
            double sumZ = 0.0;
            int size = samples.size();
            Iterable<StopDetector.StopDetectorBuffer.AccelerationSample> stationarySamples = (Iterable<StopDetector.StopDetectorBuffer.AccelerationSample>)samples;

            for (StopDetector.StopDetectorBuffer.AccelerationSample sample : stationarySamples) {
                sumX += sample.getAx();
                sumY += sample.getAy();
                sumZ += sample.getAz();
            }

            double averageX = sumX / size;
            double averageY = sumY / size;
            double averageZ = sumZ / size;
            double deviationX = 0.0;
            double deviationY = 0.0;
            double deviationZ = 0.0;

            // mean absolute deviation of each axis
            for (StopDetector.StopDetectorBuffer.AccelerationSample sample : stationarySamples) {
                deviationX += Math.abs(averageX - sample.getAx());
                deviationY += Math.abs(averageY - sample.getAy());
                deviationZ += Math.abs(averageZ - sample.getAz());
            }

            // Combines the three per-axis deviations as a Euclidean length.
            return Math.sqrt(Math.pow(deviationX / size, 2.0) + Math.pow(deviationY / size, 2.0) + Math.pow(deviationZ / size, 2.0)) < spreadThreshold;
        } else {
            return false;
        }
    }

    /**
     * Fits lat and lon against time by least squares and returns true when the resulting speed is
     * below distanceThreshold. With fewer than two samples it returns false.
     */
    private final boolean isDrifting(double lat, double lng, List samples) {
        if (!samples.isEmpty() && samples.size() != 1) {
            int size = samples.size();
            // Measures times from the first sample, which keeps the sums of squares small.
            long startTime = ((StopDetector.StopDetectorBuffer.CoordinateSample) CollectionsKt.first(samples)).getTime();
            double sumTimeSquared = 0.0;
            double sumLat = 0.0;
            double sumTime = 0.0;
            double sumLatTime = 0.0;
            double sumLon = 0.0;
            double sumLonTime = 0.0;
            for (StopDetector.StopDetectorBuffer.CoordinateSample sample : (List<StopDetector.StopDetectorBuffer.CoordinateSample>) samples) {
                sumLat += sample.getLat();
                sumLon += sample.getLon();
                double elapsed = sample.getTime() - startTime;
                sumTime += elapsed;
                sumTimeSquared += Math.pow(elapsed, 2);
                sumLatTime += sample.getLat() * elapsed;
                sumLonTime += sample.getLon() * elapsed;
            }
            double count = size;
            // Both the denominator and the slope numerators are the negatives of the usual
            // least-squares forms, so each ratio is the ordinary slope. If every sample has the
            // same timestamp, both are 0 and the result is NaN, so the method returns false.
            double denominator = sumTime * sumTime - count * sumTimeSquared;
            // movement rate along each axis, converted to metres
            double latRate = (sumLat * sumTime - sumLatTime * count) / denominator * metersPerLatDegree(lat);
            // The longitude slope is scaled by metres per degree of longitude at the reading's
            // latitude.
            return Math.sqrt(Math.pow(latRate, 2.0) + Math.pow(metersPerLonDegree(lat) * ((sumLon * sumTime - count * sumLonTime) / denominator), 2.0)) < distanceThreshold;
        }
        return false;
    }

    /**
     * Gives metres per degree of latitude as a cosine series in multiples of the latitude. At
     * latitude 0 this is 111132.92 − 559.82 + 1.175 − 0.0023 ≈ 110574.27.
     */
    private final double metersPerLatDegree(double lat) {
        double rad = lat / 180.0D * 3.141592653589793D;
        return 111132.92D - 559.82D * Math.cos(2 * rad) + 1.175D * Math.cos(4 * rad) - 0.0023D * Math.cos(6 * rad);
    }

    /**
     * Gives metres per degree of longitude at the given latitude. At 0 this is 111412.84 − 93.5 +
     * 0.118 ≈ 111319.46, and the value shrinks with the cosine toward the poles.
     */
    private final double metersPerLonDegree(double lng) {
        double rad = lng / 180.0D * 3.141592653589793D;
        return 111412.84D * Math.cos(rad) - 93.5D * Math.cos(3 * rad) + 0.118D * Math.cos(5 * rad);
    }

    @Override
    public boolean accept(CoordinateData coordinateData) {
        Intrinsics.checkNotNullParameter(coordinateData, "coordinateData");
        cache.addCoordinate(coordinateData.getTimestamp(), coordinateData.getLatitude(), coordinateData.getLongitude());
        // Adds the coordinate first so the fit below includes it. The acceleration snapshot, which
        // also evicts old samples, is skipped when stopped is true.
        boolean stationary = stopped || isStationary(cache.snapshotAccelerations(coordinateData.getTimestamp()));
        // The coordinate fit runs only when the acceleration test fails, so drifting is true when
        // either test finds the vehicle still.
        boolean drifting = stationary || isDrifting(coordinateData.getLatitude(), coordinateData.getLongitude(), cache.snapshotCoordinates());
        if (drifting) {
            generalCache.setStopped(true);
            // unit stays null when no begin position is stored yet.
            Unit unit = null;
            // while stopped, report the position where parking began
            StopDetector.StopDetectorBuffer.ParkingStart begin = cache.getBegin();
            if (begin != null) {
                // Overwrites the reading with the stored stop position, so every reading during a
                // stop reports the same place.
                coordinateData.resetPosition(begin.getLat(), begin.getLon());
                unit = Unit.INSTANCE;
            }

            if (unit == null) {
                // The first reading of a stop becomes the begin position and keeps its own
                // coordinates.
                cache.setBegin(new StopDetector.StopDetectorBuffer.ParkingStart(coordinateData.getLatitude(), coordinateData.getLongitude()));
            }
        } else {
            generalCache.setStopped(false);
            // Clearing begin when moving means the next stop records a fresh position.
            cache.setBegin(null);
        }

        return true;
    }

    /**
     * Holds the sample windows and the stop position. accelerations is read and written only while
     * lock is held. coordinates and begin are used without the lock.
     */
    public static final class StopDetectorBuffer {
        private final ReentrantLock lock = new ReentrantLock();
        /**
         * The maximum number of acceleration samples kept. configure sets it.
         */
        private long maxSize;
        private long historyWindowMs;
        private long coordWindowMs;
        private List accelerations = new ArrayList();
        private List coordinates = new ArrayList();
        private StopDetector.StopDetectorBuffer.ParkingStart begin;
        public static final StopDetector.StopDetectorBuffer.BufferCompanion companion = new StopDetector.StopDetectorBuffer.BufferCompanion(null);
        public final void addAcceleration(AccelerationSample data) {
            Intrinsics.checkNotNullParameter(data, "data");

            try {
                lock.lock();
                // Drops the oldest sample when the list is at the cap, so the list stays within
                // maxSize.
                if ((long)accelerations.size() >= maxSize) {
                    CollectionsKt.removeFirst(accelerations);
                }
                accelerations.add(data);
            } finally {
                lock.unlock();
            }

        }

        public final void addCoordinate(long time, double lat, double lon) {
            long coordWindow = coordWindowMs;

            // Evicts samples older than coordWindowMs before adding the new one. A sample exactly
            // coordWindowMs old is kept. Example: with a window of 5000 and a new time of 12000,
            // samples before 7000 are removed.
            while(!coordinates.isEmpty() && (time - ((CoordinateSample) CollectionsKt.first(coordinates)).getTime()) > coordWindow) {
                CollectionsKt.removeFirst(coordinates);
            }

            StopDetector.StopDetectorBuffer.CoordinateSample coordTime = new StopDetector.StopDetectorBuffer.CoordinateSample(time, lat, lon);
            coordinates.add(coordTime);
        }

        /**
         * Must run before samples are added; the StopDetector constructor calls it. maxSize is
         * historyWindowMs / 20 with a floor of 50: 2000 gives 100, and 500 gives 50.
         */
        public final void configure(long historyWindowMs, long coordWindowMs) {
            this.historyWindowMs = historyWindowMs;
            this.coordWindowMs = coordWindowMs;
            long minSize = historyWindowMs / 20L;
            maxSize = minSize < 50L ? 50L : minSize;
        }

        public final StopDetector.StopDetectorBuffer.ParkingStart getBegin() {
            return begin;
        }

        /**
         * Under the lock, removes samples more than historyWindowMs older than now, keeping one
         * exactly at the edge. It returns a copy so the caller can iterate outside the lock.
         */
        public final List snapshotAccelerations(long now) {
            try {
                lock.lock();
                long historyWindow = historyWindowMs;

                AccelerationSample oldest;
                for(; !accelerations.isEmpty(); CollectionsKt.removeFirst(accelerations)) {
                    oldest = (AccelerationSample) CollectionsKt.first(accelerations);
                    if ((now - oldest.getTime()) <= historyWindow) {
                        break;
                    }
                }

                return new ArrayList(accelerations);
            } finally {
                lock.unlock();
            }

        }

        /**
         * Returns a copy without trimming; addCoordinate does the trimming.
         */
        public final List snapshotCoordinates() {
            return new ArrayList(coordinates);
        }

        /**
         * Clears begin and coordinates first, then clears accelerations while holding the lock.
         */
        public final void reset() {
            try {
                begin = null;
                coordinates.clear();
                lock.lock();
                accelerations.clear();
            } finally {
                lock.unlock();
            }

        }

        public final void setBegin(StopDetector.StopDetectorBuffer.ParkingStart value) {
            begin = value;
        }

        /**
         * An immutable position where a stop began.
         */
        public static final class ParkingStart {
            private final double lat;
            private final double lon;

            public ParkingStart(double lat, double lon) {
                this.lat = lat;
                this.lon = lon;
            }

            public final double getLat() {
                return lat;
            }

            public final double getLon() {
                return lon;
            }

            public String toString() {
                return "BeginParking(lat=" + lat + ", lon=" + lon + ")";
            }

            public int hashCode() {
                int latHash = Double.hashCode(lat);
                return latHash * 31 + Double.hashCode(lon);
            }

            /**
             * Compares both coordinates with Double.compare, matching the fields used by hashCode.
             */
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof StopDetector.StopDetectorBuffer.ParkingStart)) {
                    return false;
                } else {
                    StopDetector.StopDetectorBuffer.ParkingStart start = (StopDetector.StopDetectorBuffer.ParkingStart)other;
                    if (Double.compare(lat, start.lat) != 0) {
                        return false;
                    } else {
                        return Double.compare(lon, start.lon) == 0;
                    }
                }
            }
        }

        public static final class BufferCompanion {
            private BufferCompanion() {
            }

            public BufferCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }

        /**
         * An immutable coordinate sample with its timestamp.
         */
        public static final class CoordinateSample {
            private final long time;
            private final double lat;
            private final double lon;

            public CoordinateSample(long time, double lat, double lon) {
                this.time = time;
                this.lat = lat;
                this.lon = lon;
            }

            public final double getLat() {
                return lat;
            }

            public final double getLon() {
                return lon;
            }

            public final long getTime() {
                return time;
            }

            /**
             * Compares time exactly and the coordinates with Double.compare; hashCode uses the
             * same three fields.
             */
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof StopDetector.StopDetectorBuffer.CoordinateSample)) {
                    return false;
                } else {
                    StopDetector.StopDetectorBuffer.CoordinateSample sample
                            = (StopDetector.StopDetectorBuffer.CoordinateSample)other;
                    if (time != sample.time) {
                        return false;
                    } else if (Double.compare(lat, sample.lat) != 0) {
                        return false;
                    } else {
                        return Double.compare(lon, sample.lon) == 0;
                    }
                }
            }

            public int hashCode() {
                int timeHash = Long.hashCode(time);
                int partial = timeHash * 31 + Double.hashCode(lat);
                return partial * 31 + Double.hashCode(lon);
            }

            public String toString() {
                double latValue = lat;
                double lonValue = lon;
                return "CoordinateParams(time=" + time + ", lat=" + latValue + ", lon=" + lonValue + ")";
            }
        }

        /**
         * An immutable three-axis acceleration sample with its timestamp.
         */
        public static final class AccelerationSample {
            private final long time;
            private final double ax;
            private final double ay;
            private final double az;

            public AccelerationSample(long time, double ax, double ay, double az) {
                this.time = time;
                this.ax = ax;
                this.ay = ay;
                this.az = az;
            }

            public final double getAx() {
                return ax;
            }

            public final double getAy() {
                return ay;
            }

            public final double getAz() {
                return az;
            }

            public final long getTime() {
                return time;
            }

            /**
             * Compares all four fields. Double.compare makes NaN equal to itself and treats 0.0
             * and −0.0 as different.
             */
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof StopDetector.StopDetectorBuffer.AccelerationSample)) {
                    return false;
                } else {
                    StopDetector.StopDetectorBuffer.AccelerationSample sample
                            = (StopDetector.StopDetectorBuffer.AccelerationSample)other;
                    if (time != sample.time) {
                        return false;
                    } else if (Double.compare(ax, sample.ax) != 0) {
                        return false;
                    } else if (Double.compare(ay, sample.ay) != 0) {
                        return false;
                    } else {
                        return Double.compare(az, sample.az) == 0;
                    }
                }
            }

            public int hashCode() {
                int timeHash = Long.hashCode(time);
                int partial = timeHash * 31 + Double.hashCode(ax);
                partial = partial * 31 + Double.hashCode(ay);
                return partial * 31 + Double.hashCode(az);
            }

            public String toString() {
                double axValue = ax;
                double ayValue = ay;
                double azValue = az;
                return "AccelerationData(time=" + time + ", ax=" + axValue + ", ay=" + ayValue + ", az=" + azValue + ")";
            }
        }
    }

    /**
     * Holds no state; the constructor that takes a marker only builds the static companion
     * instance.
     */
    public static final class StopDetectorCompanion {
        private StopDetectorCompanion() {
        }

        public StopDetectorCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
