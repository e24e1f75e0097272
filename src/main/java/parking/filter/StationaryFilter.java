/*
 * Thins out location readings in two ways. It requires a minimum time gap after the newest
 * accepted sample, and the gap grows with how sharply the path turns. It also rejects sharp turns
 * at low average speed when they come within three times minDuration. The two latest accepted
 * samples live in StationaryHistory, with first as the newest; accept reads both, and recordSample
 * shifts them. While a slot is still empty, each reading is recorded and accepted. A reading with
 * exactly the newest sample's coordinates is accepted but not recorded.
 */
package parking.filter;

import app.location2.GeoMath;
import location2.CoordinateData;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StationaryFilter implements CoordinateFilter {
    public static final StationaryFilterCompanion companion = new StationaryFilterCompanion(null);
    private final int maxBearingChange;
    private final long minDuration;
    private final double minSpeed;
    private final StationaryFilter.StationaryHistory history;

    public StationaryFilter(int maxBearingChange, long minDuration, double minSpeed, StationaryFilter.StationaryHistory cache) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        this.maxBearingChange = maxBearingChange;
        this.minDuration = minDuration;
        this.minSpeed = minSpeed;
        this.history = cache;
    }

    /**
     * Moves the newest sample into second and stores the incoming reading as first. The previous
     * second is dropped.
     */
    private final void recordSample(CoordinateData data) {
        history.setSecond(history.getFirst());
        history.setFirst(new StationaryFilter.StationaryHistory.StationarySample(data.getTimestamp(), data.getLatitude(), data.getLongitude(), data.getSpeed()));
    }

    @Override
    public boolean accept(CoordinateData coordinateData) {
        Intrinsics.checkNotNullParameter(coordinateData, "coordinateData");
        StationaryFilter.StationaryHistory.StationarySample firstSample = history.getFirst();
        if (firstSample == null) {
            recordSample(coordinateData);
            return true;
        } else {
            Double latD = coordinateData.getLatitude();
            // Exact repeats of the newest position are accepted but leave the history unchanged,
            // so later time gaps are still measured from the earlier sample.
            if (latD.equals(firstSample.getLat())) {
                Double lonD = coordinateData.getLongitude();
                if (lonD.equals(firstSample.getLon())) {
                    return true;
                }
            }

            StationaryFilter.StationaryHistory.StationarySample secondSample = history.getSecond();
            if (secondSample == null) {
                recordSample(coordinateData);
                return true;
            } else {
                // Averages the speeds of the incoming reading and the two stored samples.
                double average = (coordinateData.getSpeed() + firstSample.getSpeed() + secondSample.getSpeed()) / 3.0F;
                // Takes the absolute difference between the bearing from the new point to the
                // newest sample and the bearing from the newest sample to the older one.
                double bearingZoomout = Math.abs(GeoMath.companion.bearing(coordinateData.getLatitude(), coordinateData.getLongitude(), firstSample.getLat(), firstSample.getLon())
                        - GeoMath.companion.bearing(firstSample.getLat(), firstSample.getLon(), secondSample.getLat(), secondSample.getLon()));
                // Folds the difference into the range 0 to 180. For example, 350 becomes 10.
                if (bearingZoomout > 180.0F) {
                    bearingZoomout = 360 - bearingZoomout;
                }

                long timeDiff = coordinateData.getTimestamp() - firstSample.getTime();
                short maxTimeZoomOut = 1000;
                // the sharper the turn, the longer the gap required between samples
                double minTimeDiff;
                if (bearingZoomout > maxBearingChange) {
                    minTimeDiff = maxTimeZoomOut;
                } else {
                    // The factor (1000 − minDuration) / maxBearingChange is computed in integer
                    // arithmetic before it is scaled. Example: with minDuration 200 and
                    // maxBearingChange 40, the factor is 20, so a 10° turn needs a gap of 400.
                    // Turns above 40° need a gap of 1000.
                    minTimeDiff = minDuration + ((1000 - minDuration) / maxBearingChange) * bearingZoomout;
                }

                // Above minSpeed the limit is maxBearingChange; below it, it goes linearly from 180
                // at standstill to maxBearingChange at minSpeed.
                double maxBearing = average > minSpeed ? maxBearingChange : 180 + ((maxBearingChange - 180) / minSpeed) * average;
                // Rejects readings that come sooner than minTimeDiff. Readings within 3 ×
                // minDuration are also rejected if they turn more than maxBearing. Example: with
                // maxBearingChange 40, minSpeed 2 and an average speed of 1, maxBearing is 180 −
                // 70 = 110. Readings that pass both tests are recorded.
                if (timeDiff < minTimeDiff) {
                    return false;
                } else if (timeDiff < minDuration * 3 && bearingZoomout > maxBearing) {
                    return false;
                } else {
                    recordSample(coordinateData);
                    return true;
                }
            }
        }
    }

    /**
     * Holds the two latest accepted samples. It is supplied by the caller; clear restarts the
     * filter so the next two readings are accepted.
     */
    public static final class StationaryHistory {
        private StationaryFilter.StationaryHistory.StationarySample first;
        private StationaryFilter.StationaryHistory.StationarySample second;

        public final StationaryFilter.StationaryHistory.StationarySample getFirst() {
            return first;
        }

        public final StationaryFilter.StationaryHistory.StationarySample getSecond() {
            return second;
        }

        public final void clear() {
            first = null;
            second = null;
        }

        public final void setFirst(StationaryFilter.StationaryHistory.StationarySample value) {
            first = value;
        }

        public final void setSecond(StationaryFilter.StationaryHistory.StationarySample value) {
            second = value;
        }

        /**
         * An immutable sample of time, position and speed.
         */
        public static final class StationarySample {
            private final long time;
            private final double lat;
            private final double lon;
            private final double speed;

            public StationarySample(long time, double lat, double lon, double speed) {
                this.time = time;
                this.lat = lat;
                this.lon = lon;
                this.speed = speed;
            }

            public final double getLat() {
                return lat;
            }

            public final double getLon() {
                return lon;
            }

            public final double getSpeed() {
                return speed;
            }

            public final long getTime() {
                return time;
            }

            /**
             * Compares field by field. Because Double.compare is used, NaN equals NaN, while 0.0
             * and −0.0 are different.
             */
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                else if (!(other instanceof StationaryFilter.StationaryHistory.StationarySample)) {
                    return false;
                }
                else {
                    StationaryFilter.StationaryHistory.StationarySample sample = (StationaryFilter.StationaryHistory.StationarySample)other;
                    if (time != sample.time) {
                        return false;
                    }
                    else if (Double.compare(lat, sample.lat) != 0) {
                        return false;
                    }
                    else if (Double.compare(lon, sample.lon) != 0) {
                        return false;
                    } else {
                        return Double.compare(speed, sample.speed) == 0;
                    }
                }
            }

            /**
             * Combines the same four fields as equals, using multiplier 31, so equal samples hash
             * equally.
             */
            public int hashCode() {
                int timeHash = Long.hashCode(time);
                int partial = (timeHash * 31 + Double.hashCode(lat)) * 31;
                int lonHash = Double.hashCode(lon);
                return (partial + lonHash) * 31 + Double.hashCode(speed);
            }

            public String toString() {
                double latValue = lat;
                double lonValue = lon;
                double speedValue = speed;
                return "CoordinateParams(time=" + time + ", lat=" + latValue + ", lon=" + lonValue + ", speed=" + speedValue + ")";
            }
        }
    }

    public static final class StationaryFilterCompanion {
        private StationaryFilterCompanion() {
        }

        public StationaryFilterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
