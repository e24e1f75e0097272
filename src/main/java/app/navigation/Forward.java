/*
 * Holds one Screen that never changes; the constructor rejects a null screen through Kotlin's
 * Intrinsics check.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

/**
 * 打开新屏幕并加入历史记录的命令.
 */
public final class Forward
        implements Command
{
    private final Screen screen;

    public Forward(Screen screen)
    {
        Intrinsics.checkNotNullParameter(screen, "screen");
        this.screen = screen;
    }

    public final Screen getScreen()
    {
        return this.screen;
    }
}
