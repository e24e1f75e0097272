/*
 * A two-value choice passed with a location request.
 */
package geo

/**
 * Accuracy asked of a location source: BEST is GPS, LOW the network.
 */
enum class Accuracy {
    BEST,
    LOW,
}
