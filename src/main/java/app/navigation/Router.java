/*
 * Turns navigation calls into Command objects and hands them to execute. Each method sends one
 * batch; replaceWith puts BackTo(null) and Replace in the same array so the navigator receives
 * them together, in that order.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

/** 路由器核心类：封装导航动作，如前进、后退、替换等. */
public class Router extends BaseRouter
{
    /**
     * 导航到指定页面.
     */
    public final void navigateTo(Screen screen)
    {
        Intrinsics.checkNotNullParameter(screen, "screen");
        this.execute(new Command[]{new Forward(screen)});
    }

    /**
     * 回到指定页面.
     */
    public final void backTo(Screen screen)
    {
        // There is no null check here, since the screen may be null.
        this.execute(new Command[]{new BackTo(screen)});
    }

    /**
     * 回到根屏幕，清除历史记录.
     */
    public final void backToRoot()
    {
        this.execute(new Command[]{new ClearHistory()});
    }

    /**
     * 先执行 BackTo(null)，再将当前页面替换为指定页面.
     */
    public final void replaceWith(Screen screen)
    {
        Intrinsics.checkNotNullParameter(screen, "screen");
        this.execute(new Command[]{new BackTo((Screen) null), new Replace(screen)});
    }
}
