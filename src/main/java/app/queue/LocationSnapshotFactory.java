/*
 * Turns a CoordinateData reading into a Location2 snapshot. create delegates to a private builder,
 * which returns an anonymous Location2 whose getters only return values copied once at
 * construction. Because every stored value is a primitive, later changes to the source are not
 * seen through the snapshot.
 */
package app.queue;

import location2.CoordinateData;
import geo.Location2;

public abstract class LocationSnapshotFactory {
    public static final Location2 create(CoordinateData location) {
        return createLocationInfo(location);
    }

    private static final Location2 createLocationInfo(final CoordinateData location) {
        return new Location2() {
            private final double latitude;
            private final double longitude;
            private final long dt;
            private final double accuracy;
            private final double speed;
            private final double heading;
            // Stored as a primitive, so getParking boxes it and never returns null.
            private final boolean parking;

            {
                // Each source getter is read exactly once, here in the initializer.
                this.latitude = location.getLatitude();
                this.longitude = location.getLongitude();
                // The source timestamp becomes dt.
                this.dt = location.getTimestamp();
                this.accuracy = location.getAccuracy();
                this.speed = location.getSpeed();
                // The source course becomes heading, and isFixed becomes parking.
                this.heading = location.getCourse();
                this.parking = location.isFixed();
            }

            @Override
            public long getDt() {
                return this.dt;
            }

            @Override
            public double getLatitude() {
                return this.latitude;
            }

            @Override
            public double getSpeed() {
                return this.speed;
            }

            @Override
            public double getLongitude() {
                return this.longitude;
            }

            @Override
            public Boolean getParking() {
                return this.parking;
            }

            @Override
            public double getHeading() {
                return this.heading;
            }

            @Override
            public double getAccuracy() {
                return this.accuracy;
            }

            public String toString() {
                // Only dt, coordinates and parking are printed; accuracy, speed and heading are
                // left out, and the text ends with a comma and a space before the bracket.
                return "LocationInfo[dt=" + this.getDt() + ", latitude=" + this.getLatitude() + ", longitude=" + this.getLongitude() + ", parking=" + this.getParking() + ", ]";
            }
        };
    }
}
