/*
 * Lets the screen pick one look for the alert button by matching on the type. Alert also carries
 * whether the alert is silent.
 */
package app.vpn.ui

/** The alert button: idle, counting down ([Error] with the seconds left), or an alert on. */
sealed class MainStateButtonAlert {
    object NotConnected : MainStateButtonAlert()
    data class Alert(val silent: Boolean) : MainStateButtonAlert()
    data class Error(val seconds: Int) : MainStateButtonAlert()
}
