/*
 * Only Found carries data; the other four are singletons, so a when over this sealed class can
 * match them directly.
 */
package geo

/**
 * Result of asking for the current location.
 */
sealed class LocationOutcome {
    object NoPermission : LocationOutcome()
    object Disabled : LocationOutcome()
    object NotFound : LocationOutcome()
    object Failure : LocationOutcome()
    class Found(val location: LocationRequest2) : LocationOutcome()
}
