/*
 * Feeds LocationFilter synthetic motion samples, GPS fixes and NMEA sentences, and records in
 * passed every CoordinateData its listener receives. The instance initializer starts the filter
 * and attaches the listener; JUnit creates a fresh instance per test method, so each test begins
 * with an empty list. The listener returns Unit.INSTANCE because it is a Kotlin function type.
 */
package app.location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import location2.CoordinateData;
import org.junit.Test;

public class LocationFilterTest {
    private final List<CoordinateData> passed = new ArrayList<>();
    private final LocationFilter filter = new LocationFilter(30.0);
    private final long now = System.currentTimeMillis();

    {
        filter.start();
        filter.setListener(d -> {
            passed.add(d);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void stationaryFixIsPassedOnce() {
        // Fifty samples 20 ms apart cover one second with only gravity on the z axis, as for a
        // device lying still.
        for (int i = 0; i < 50; i++) {
            filter.addMotionSample(now + i * 20L, 0f, 0f, 9.81f);
        }
        for (int i = 0; i < 4; i++) {
            // Four identical fixes a second apart with accuracy 5; only two reach the listener,
            // the first not fixed and the second fixed.
            filter.addGpsLocation(now + 1000 + i * 1000L, 55.0, 37.0, 0, 5, 0, 0, false);
        }
        assertEquals(2, passed.size());
        assertFalse(passed.get(0).isFixed());
        assertTrue(passed.get(1).isFixed());
    }

    @Test
    public void voidOrInaccurateNmeaFixIsDropped() {
        filter.addNmea(now, "$GPGGA,120000.00,5500.000,N,03700.000,E,1,08,1.0,150.0,M,14.0,M,,*47");
        // Status V marks this RMC sentence void, so neither it nor the GGA before it produces a
        // coordinate.
        filter.addNmea(now, "$GPRMC,120000.00,V,5500.000,N,03700.000,E,0.0,0.0,010124,,,N*40");
        assertEquals(0, passed.size());
        filter.addNmea(now, "$GPRMC,120000.00,A,5530.000,N,03700.000,W,0.0,0.0,010124,,,A*40");
        assertEquals(1, passed.size());
        // 5530.000 is 55 degrees plus 30 minutes, which is 55.5, and the W hemisphere turns 37
        // into -37.0.
        assertEquals(55.5, passed.get(0).getLatitude(), 1e-9);
        assertEquals(-37.0, passed.get(0).getLongitude(), 1e-9);
        // HDOP 9 is 45 m, over the 30 m limit
        filter.addNmea(now + 5000, "$GPGGA,120005.00,5500.000,N,03700.000,E,1,08,9.0,150.0,M,14.0,M,,*47");
        filter.addNmea(now + 5000, "$GPRMC,120005.00,A,5530.010,N,03700.000,W,0.0,0.0,010124,,,A*40");
        assertEquals(1, passed.size());
    }
}
