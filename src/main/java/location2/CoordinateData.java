/*
 * Holds one location fix: time, position, altitude, accuracy, speed, course, satellite count,
 * provider and source type. Most fields are set once in the constructor. Only the position, the
 * fixed flag and the altitude can change later, through setPosition and resetPosition. getAge
 * measures the fix against Logs.now(), and isInvalid flags a fix whose source type is NONE.
 */
package location2;

import logging.Logs;

public final class CoordinateData
{

    public final double getAccuracy()
    {
        return accuracy;
    }
    public final double getCourse()
    {
        return course;
    }

    public final double getSpeed()
    {
        return speed;
    }

    public final double getLatitude()
    {
        return lat;
    }

    public final double getLongitude()
    {
        return lon;
    }

    public final boolean isMultiFrequency()
    {
        return multiFrequency;
    }

    public final boolean isFixed()
    {
        return fixed;
    }
    /**
     * Boxed, so it may be null; unboxing a null into an int throws.
     */
    public final Integer getSatelliteCount()
    {
        return satelliteCount;
    }

    public final double getAltitude()
    {
        return altitude;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final CoordinateSource getProvider()
    {
        return provider;
    }

    /**
     * Meaningful only when the timestamp uses the same time base as Logs.now(); for example,
     * timestamp 1000 and now 4500 give 3500.
     */
    public final long getAge()
    {
        return Logs.now() - timestamp;
    }

    /**
     * Looks only at the source type, so a NONE fix may still carry coordinate values.
     */
    public final boolean isInvalid()
    {
        return sourceType == SourceType.NONE;
    }

    public CoordinateData(long dt, double lat, double lon,
                          double alt, double accuracy, Integer satelliteCount,
                          double speed, CoordinateSource tp,
                          double course, boolean fixed,
                          SourceType stype, boolean multiFrequency)
    {
        this.timestamp = dt;
        this.lat = lat;
        this.lon = lon;
        this.altitude = alt;
        this.accuracy = accuracy;
        this.satelliteCount = satelliteCount;
        this.speed = speed;
        this.provider = tp;
        this.course = course;
        this.fixed=fixed;
        this.sourceType=stype;
        this.multiFrequency=multiFrequency;

    }

    public final void setPosition(double latitude, double longitude)
    {
        lat=latitude;
        lon=longitude;
    }

    /**
     * Unlike setPosition, which changes only latitude and longitude, this also marks the fix as
     * fixed and zeroes the altitude.
     */
    public final void resetPosition(double latitude, double longitude)
    {
        setPosition(latitude,longitude);
        fixed=true;
        altitude=0.0d;
    }

    @Override
    public String toString()
    {
        // Prints only the time and the position.
        return "CoordData[dt=" + this.timestamp + ", lat=" + this.lat + ", lon=" + this.lon + ", ]";
    }

    public enum CoordinateSource
    {
        NMEA,LOCATION_API,WIFI_CELL
    }

    public enum SourceType
    {
        GPS,GLONASS,GALILEO, BEIDOU,MULTI,UNKNOWN,NONE
    }

    private final double accuracy;
    private final double course;
    /**
     * Not final, because setPosition and resetPosition change these values after construction.
     */
    private boolean fixed;
    private double altitude;
    private final double speed;
    private double lat;
    private double lon;
    private final boolean multiFrequency;
    private final Integer satelliteCount;
    private final long timestamp;
    private final CoordinateSource provider;
    private final SourceType sourceType;
}
