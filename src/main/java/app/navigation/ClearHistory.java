package app.navigation;

/**
 * 清除历史记录到根水平的命令.
 */
public final class ClearHistory
        implements Command
{
}
