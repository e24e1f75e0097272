/*
 * Declares what a location backend offers: availability and enabled checks, flows for status,
 * locations per Priority and requests per Accuracy, and Continuation-taking calls for a current
 * fix, storing a Location2 and turning a request into a String. DefaultImpls bridges calls to
 * getCurrentLocation that omit the force argument.
 */
package app.location3;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import geo.Accuracy;
import geo.Location2;
import geo.Priority;
import geo.LocationRequest2;
import geo.LocationOutcome;

public interface LocationSource {
    boolean isAvailable();
    boolean isEnabled();

    Flow<Boolean> observeStatus();
    Flow observeLocations(Priority priority);

    Object getCurrentLocation(Accuracy accuracy, boolean force, Continuation<? super LocationOutcome> continuation);

    Object saveHouse(Location2 location, Continuation continuation);

    Flow<LocationRequest2> observeRequests(Accuracy accuracy);
    Object reverseLookup(LocationRequest2 locationRequest, Continuation<? super String> continuation);

    abstract class DefaultImpls {
        // Bit 1 of the mask means "force" was omitted and defaults to false.
        public static Object getCurrentLocation$default(LocationSource source, Accuracy accuracy, boolean force, Continuation continuation, int mask, Object marker) {
            // A non-null marker signals a call routed through a super implementation, which this
            // bridge cannot serve, so it fails at once.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCurrentLocation");
            }
            // Example: mask 2 passes force as false whatever value came in, while mask 0 passes
            // the caller's force through unchanged.
            return source.getCurrentLocation(accuracy, (mask & 2) != 0 ? false : force, continuation);
        }
    }
}
