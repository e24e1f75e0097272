package address

/** The address sent with a location fix. */
sealed class Address {
    /** A resolved address. */
    data class Text(val value: String) : Address()

    /** Sent as "@": the address is still being resolved. */
    data object AtSymbol : Address()

    /** Sent as an empty address. */
    data object Empty : Address()

    /** Nothing to send. */
    data object None : Address()
}
