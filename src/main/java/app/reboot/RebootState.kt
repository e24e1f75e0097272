/*
 * Has one constant, Default, so every row holds the same state.
 */
package app.reboot

/** The device-reboot row of the main screen's status popup. */
enum class RebootState {
    Default
}
