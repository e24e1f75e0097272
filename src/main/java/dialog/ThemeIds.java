/*
 * Holds one public, changeable static int used as a theme id.
 */
package dialog;

public abstract class ThemeIds
{
    public static int theme = 2131952787;
}
