/*
 * Immutable value for one fix. All six fields are final and set only by the constructor, and the
 * getters return them unchanged, so a built fix can be shared freely.
 */
package location;

/**
 * One location fix as it is sent to the monitoring server: degrees, Unix milliseconds, metres,
 * metres per second and degrees of bearing.
 */
public final class LocationFix {
    private final double latitude;
    private final double longitude;
    private final long time;
    private final float accuracy;
    private final float speed;
    private final float bearing;

    /**
     * No range check is made and values are stored as given; for example, a latitude of 91 is
     * kept.
     */
    public LocationFix(double latitude, double longitude, long time, float accuracy, float speed, float bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }
}
