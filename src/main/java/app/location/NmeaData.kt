package app.location

/**
 * One NMEA sentence from the GNSS receiver, with the time it arrived.
 */
class NmeaData(val timestamp: Long, val nmea: String)
