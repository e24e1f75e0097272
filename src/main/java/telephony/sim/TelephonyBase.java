/*
 * Empty abstract class with no members, state or behavior.
 */
package telephony.sim;

public abstract class TelephonyBase {
}
