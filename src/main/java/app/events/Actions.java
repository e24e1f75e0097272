/*
 * Holds the event name string used for click actions.
 */
package app.events;

public abstract class Actions {
    public static String clickEvent = "click";
}
