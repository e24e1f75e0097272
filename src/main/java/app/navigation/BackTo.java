/*
 * Carries the target screen of a back-to navigation command, which may be null. Equality and hash
 * depend only on that screen, so two BackTo(null) commands are equal and both hash to 0;
 * Router.replaceWith issues one with null ahead of a Replace.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

/**
 * 回到指定屏幕的命令，屏幕可以为 null.
 */
public final class BackTo
        implements Command
{
    private final Screen screen;

    public BackTo(Screen screen)
    {
        this.screen = screen;
    }

    public final Screen getScreen()
    {
        return this.screen;
    }

    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        } else if (!(other instanceof BackTo))
        {
            return false;
        } else
        {
            BackTo that = (BackTo) other;
            return Intrinsics.areEqual(this.screen, that.screen);
        }
    }

    public int hashCode()
    {
        return this.screen == null ? 0 : this.screen.hashCode();
    }

    public String toString()
    {
        return "BackTo(screen=" + this.screen + ")";
    }
}
