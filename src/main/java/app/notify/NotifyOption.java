/*
 * Mutable public flags, all starting true, so a fresh option has every form switched on.
 */
package app.notify;

/**
 * How one button event is announced: shown at all, with sound, vibration and light.
 */
public class NotifyOption {
    public boolean state = true;
    public boolean sound = true;
    public boolean vibrate = true;
    public boolean light = true;
}
