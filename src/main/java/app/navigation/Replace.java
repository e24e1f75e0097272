/*
 * Differs from Forward only in its type, which tells the navigator how to apply the screen; a null
 * screen is rejected on construction.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用新屏幕替换当前屏幕的命令.
 */
public final class Replace
        implements Command
{
    private final Screen screen;

    public Replace(Screen screen)
    {
        Intrinsics.checkNotNullParameter(screen, "screen");
        this.screen = screen;
    }

    public final Screen getScreen()
    {
        return this.screen;
    }
}
