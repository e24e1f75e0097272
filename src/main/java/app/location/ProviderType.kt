/*
 * Names the source of a fix: GPS, the network, or any other provider.
 */
package app.location

enum class ProviderType {
    GPS,
    NETWORK,
    OTHER,
}
