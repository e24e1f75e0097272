/*
 * Filters location readings. Readings from the NMEA or LOCATION_API sources are rejected when
 * older than maxAge, when they report fewer than minCount satellites, or, for NMEA only, when
 * their accuracy value exceeds maxDistance. Readings from any other source pass without checks.
 */
package parking.filter;

import location2.CoordinateData;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccuracyFilter implements CoordinateFilter {
    public static final AccuracyFilterCompanion companion = new AccuracyFilterCompanion(null);
    private final int minCount;
    private final double maxDistance;
    private final double maxAge;

    public AccuracyFilter(int minCount, double maxDistance, double maxAge) {
        this.minCount = minCount;
        this.maxDistance = maxDistance;
        this.maxAge = maxAge;
    }

    @Override
    public boolean accept(CoordinateData coordinateData) {
        Intrinsics.checkNotNullParameter(coordinateData, "coordinateData");
        if ((coordinateData.getProvider() == CoordinateData.CoordinateSource.NMEA)
                || (coordinateData.getProvider() == CoordinateData.CoordinateSource.LOCATION_API)) {
            if (coordinateData.getAge() > maxAge) {
                return false;
            }

            // If no satellite count is reported, the check is skipped rather than failing the
            // reading.
            Number satellites = coordinateData.getSatelliteCount();
            if (satellites != null) {
                int number = satellites.intValue();
                if (number < minCount) {
                    return false;
                }
            }

            // A LOCATION_API reading that gets this far passes. An NMEA reading passes only when
            // its accuracy is at most maxDistance.
            return coordinateData.getProvider() != CoordinateData.CoordinateSource.NMEA
                    || !(coordinateData.getAccuracy() > maxDistance);
        }
        return true;
    }

    /**
     * Holds no state; the constructor that takes a marker only builds the static companion
     * instance.
     */
    public static final class AccuracyFilterCompanion {
        private AccuracyFilterCompanion() {
        }

        public AccuracyFilterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
