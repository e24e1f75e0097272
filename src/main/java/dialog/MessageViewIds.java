/*
 * Holds the view id that the dialog code uses to find its message text.
 */
package dialog;

public abstract class MessageViewIds
{
    public static int messageView = 2131296896;

}
