/*
 * Checks the first states LocationStateHolder emits for a fixed LocationSource. A fake source
 * fixes availability, the enabled flag and at most one location request. firstStates takes the
 * first count states of observeState and collects them in a blocking call.
 */
package app.control;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.location3.LocationSource;
import app.vpn.ui.MainCurrentLocation;
import geo.Accuracy;
import geo.Location2;
import geo.LocationOutcome;
import geo.LocationRequest2;
import geo.Priority;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationStateHolderTest {

    /**
     * The other source calls return empty flows or NotFound, so only the three arguments shape the
     * states.
     */
    private static LocationSource source(boolean available, boolean enabled, Location fix) {
        return new LocationSource() {
            public boolean isAvailable() { return available; }
            public boolean isEnabled() { return enabled; }
            public Flow<Boolean> observeStatus() { return FlowKt.emptyFlow(); }
            public Flow observeLocations(Priority p) { return FlowKt.emptyFlow(); }
            public Object getCurrentLocation(Accuracy a, boolean f, Continuation<? super LocationOutcome> c) { return LocationOutcome.NotFound.INSTANCE; }
            public Object saveHouse(Location2 l, Continuation c) { return null; }
            // With a fix, exactly one request is emitted; without one, the flow is empty.
            public Flow<LocationRequest2> observeRequests(Accuracy a) { return fix == null ? FlowKt.emptyFlow() : FlowKt.flowOf(new LocationRequest2(fix)); }
            public Object reverseLookup(LocationRequest2 r, Continuation<? super String> c) { return null; }
        };
    }

    private static List<Object> firstStates(LocationSource source, int count) throws Exception {
        // take bounds the flow, so toList ends even if the state flow never completes.
        Flow<?> flow = FlowKt.take(new LocationStateHolder(source).observeState(), count);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FlowKt.toList(flow, new ArrayList<>(), (Continuation) cont));
    }

    @Test
    public void blockedLocationNamesWhatBlocksIt() throws Exception {
        // An unavailable source gives Status(true, false); an available but disabled one gives
        // Status(false, true).
        assertEquals(new MainCurrentLocation.Status(true, false), firstStates(source(false, true, null), 1).get(0));
        assertEquals(new MainCurrentLocation.Status(false, true), firstStates(source(true, false, null), 1).get(0));
    }

    @Test
    public void fixIsShownAfterIdleWithoutPlace() throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(55.75);
        fix.setLongitude(-37.5);
        fix.setAccuracy(12f);
        fix.setSpeed(3.6f);
        List<Object> states = firstStates(source(true, true, fix), 2);
        // Idle comes first, before the fix is turned into a shown location.
        assertEquals(MainCurrentLocation.Idle.INSTANCE, states.get(0));
        MainCurrentLocation.Location shown = (MainCurrentLocation.Location) states.get(1);
        assertEquals(55.75, shown.getLatitude(), 1e-9);
        assertEquals(-37.5, shown.getLongitude(), 1e-9);
        assertEquals(12.0, shown.getAccuracy(), 1e-6);
        // Speed 3.6 is shown as 3: the fraction is cut off, not rounded to 4.
        assertEquals(3, shown.getSpeed());
        // The fake's reverseLookup returns null, so the shown state has no place.
        assertEquals(null, shown.getPlace());
    }
}
