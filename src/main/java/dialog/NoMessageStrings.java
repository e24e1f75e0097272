/*
 * Holds the string id that build falls back to when no message was set.
 */
package dialog;

public abstract class NoMessageStrings
{
    public static int noMessage = 2131886676;

}
