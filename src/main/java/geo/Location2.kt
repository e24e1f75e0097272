/*
 * A read-only view of one fix; parking is nullable, so a source that cannot know it reports null,
 * as LocationRequest2 does.
 */
package geo

/**
 * A location as it is sent to the server.
 */
interface Location2 {
    val dt: Long
    val latitude: Double
    val longitude: Double
    val accuracy: Double
    val speed: Double
    val heading: Double

    // True while pinned to the parking place; null when not known.
    val parking: Boolean?
}
