/*
 * Holds the int that build passes as maxLines when lines mode is on.
 */
package dialog;

public abstract class DefaultLines
{
    public static int lines = 2131493051;
}
