/*
 * Three levels, defined by name only.
 */
package geo

/**
 * Accuracy of tracking: BEST for an alert (GPS), AUTO for the tracker (GPS and network), LOW for
 * background determination (network).
 */
enum class Priority {
    BEST,
    AUTO,
    LOW,
}
