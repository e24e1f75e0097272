/*
 * Feeds hand-built CoordinateData fixes through the parking location filters one at a time and
 * checks which are accepted. Filters that compare a fix with earlier ones keep that history in a
 * holder passed to the constructor, so each test builds a fresh holder and the order of accept
 * calls matters. All times derive from one NOW taken when the class loads, so fixes aged by
 * subtracting from it count as old against the real clock.
 */
package parking.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.location2.FilterCaches;
import location2.CoordinateData;
import location2.CoordinateData.CoordinateSource;
import location2.CoordinateData.SourceType;
import org.junit.Test;

public class FilterRulesTest {
    private static final long NOW = System.currentTimeMillis();

    private static CoordinateData fix(long t, double lat, double lon, double acc, Integer sats, double speed,
                                      CoordinateSource source, SourceType type) {
        // Only time, position, accuracy, satellites, speed, source and type vary; every other
        // constructor argument is fixed at zero or false.
        return new CoordinateData(t, lat, lon, 0, acc, sats, speed, source, 0, false, type, false);
    }

    private static CoordinateData gps(long t, double lat, double lon, double speed) {
        // These fixes come from the location API with 5 m accuracy and no satellite count.
        return fix(t, lat, lon, 5, null, speed, CoordinateSource.LOCATION_API, SourceType.GPS);
    }

    @Test
    public void accuracyLimitAppliesToNmeaOnlyAndSatellitesAndAgeToBoth() {
        // By the asserts below, 4 is the minimum satellite count, 30 the accuracy limit in metres
        // and 10_000 the maximum age in ms.
        AccuracyFilter filter = new AccuracyFilter(4, 30, 10_000);
        // 50 m exceeds 30 on an NMEA fix, so it is dropped even with 8 satellites.
        assertFalse(filter.accept(fix(NOW, 55, 37, 50, 8, 0, CoordinateSource.NMEA, SourceType.GPS)));
        // The same 50 m from the location API passes, since the accuracy limit applies only to
        // NMEA.
        assertTrue(filter.accept(fix(NOW, 55, 37, 50, null, 0, CoordinateSource.LOCATION_API, SourceType.GPS)));
        assertFalse(filter.accept(fix(NOW, 55, 37, 10, 3, 0, CoordinateSource.NMEA, SourceType.GPS)));
        // A null satellite count is not checked at all.
        assertTrue(filter.accept(fix(NOW, 55, 37, 10, null, 0, CoordinateSource.NMEA, SourceType.GPS)));
        assertFalse(filter.accept(fix(NOW - 60_000, 55, 37, 5, null, 0, CoordinateSource.LOCATION_API, SourceType.GPS)));
        // A WIFI_CELL fix passes despite a 60 s age and zero satellites, so neither limit applies
        // to that source.
        assertTrue(filter.accept(fix(NOW - 60_000, 55, 37, 500, 0, 0, CoordinateSource.WIFI_CELL, SourceType.UNKNOWN)));
    }

    @Test
    public void speedJumpIsDroppedAndLeavesTheReference() {
        // The ReadingHolder keeps the last accepted fix, which serves as the reference for the
        // change in speed.
        SpeedLimitFilter filter = new SpeedLimitFilter(10, new SpeedLimitFilter.ReadingHolder());
        assertTrue(filter.accept(gps(NOW, 55, 37, 0)));
        // 0 to 30 m/s in 1 s is 30 m/s², over the limit of 10, so the fix is dropped and the
        // reference stays at the first fix.
        assertFalse(filter.accept(gps(NOW + 1000, 55, 37, 30)));
        // 18 m/s two seconds after the 0 m/s reference: 9 m/s², under the limit
        assertTrue(filter.accept(gps(NOW + 2000, 55, 37, 18)));
    }

    @Test
    public void voidFixIsDroppedUnlessAllAccepted() {
        // SourceType.NONE marks a fix with no valid position.
        CoordinateData invalid = fix(NOW, 55, 37, 5, 8, 0, CoordinateSource.NMEA, SourceType.NONE);
        assertFalse(new ValidityFilter(false).accept(invalid));
        assertTrue(new ValidityFilter(true).accept(invalid));
        assertTrue(new ValidityFilter(false).accept(gps(NOW, 55, 37, 0)));
    }

    @Test
    public void sharpTurnTooSoonIsDropped() {
        // The first two fixes are accepted and set the heading that later fixes are turned
        // against.
        StationaryFilter filter = new StationaryFilter(90, 200, 1.0, new StationaryFilter.StationaryHistory());
        assertTrue(filter.accept(gps(NOW, 55.0, 37.0, 0)));
        assertTrue(filter.accept(gps(NOW + 1000, 55.001, 37.0, 0)));
        // back where it came from 300 ms later: a 180° turn needs 1000 ms
        assertFalse(filter.accept(gps(NOW + 1300, 55.0, 37.0, 0)));
        // The same position 1000 ms after the last accepted fix is kept, since the 1000 ms a 180°
        // turn needs have now passed.
        assertTrue(filter.accept(gps(NOW + 2000, 55.0, 37.0, 0)));
    }

    @Test
    public void moderateTurnAboveMinSpeedIsKept() {
        StationaryFilter filter = new StationaryFilter(90, 200, 1.0, new StationaryFilter.StationaryHistory());
        assertTrue(filter.accept(gps(NOW, 55.0, 37.0, 10)));
        assertTrue(filter.accept(gps(NOW + 1000, 55.001, 37.0, 10)));
        // a turn of about 30° at 10 m/s, 500 ms later: under the 90° limit and past the 440 ms it needs
        assertTrue(filter.accept(gps(NOW + 1500, 55.002, 37.001, 10)));
    }

    @Test
    public void steadyPositionIsPinnedToParkingStartAndMovingIsNot() {
        FilterCaches caches = new FilterCaches();
        // The detector keeps its state in the caches' general and stop parts, so the test reads
        // the stopped flag from the caches rather than from the detector.
        StopDetector detector = new StopDetector(5000, 0.1, 60_000, 0.0005, caches.getGeneral(), caches.getStop());
        detector.accept(gps(NOW, 55.0, 37.0, 0));
        assertFalse(caches.getGeneral().getStopped());
        CoordinateData second = gps(NOW + 1000, 55.0, 37.0, 0);
        // A second identical position one second later marks the stop, but that fix itself is not
        // pinned.
        detector.accept(second);
        assertTrue(caches.getGeneral().getStopped());
        assertFalse(second.isFixed());
        CoordinateData third = gps(NOW + 2000, 55.000001, 37.000001, 0);
        detector.accept(third);
        // A move of 0.000001° while stopped is pinned: isFixed turns true and the latitude is
        // reset to 55.0, the stop's start.
        assertTrue(third.isFixed());
        assertEquals(55.0, third.getLatitude(), 0);

        // 0.001° of latitude a second is about 111 m/s
        caches.clear();
        // Clearing the caches above forgets the earlier stop, so this run starts with no history,
        // and at about 111 m/s none of its fixes counts as stopped.
        for (int i = 0; i < 3; i++) {
            CoordinateData moving = gps(NOW + i * 1000L, 55.0 + i * 0.001, 37.0, 0);
            detector.accept(moving);
            assertFalse(moving.isFixed());
        }
        assertFalse(caches.getGeneral().getStopped());
    }
}
